/*
 * Shows every job posted by one company, whose id comes in as the "cid" intent extra, in a
 * checkable list where the user can apply for or bookmark the ticked jobs. Each network call is
 * built on a new background thread by Threads and queued with Volley. Volley delivers its listener
 * callbacks on the main thread by default, and they report back by sending numbered messages to
 * the Handler made in inits, which updates the adapter and the progress dialog. Loaded rows
 * accumulate in temp, and isSelected maps each row position in temp to its checked state. getIds
 * turns the checked rows into the ids string that the apply and bookmark requests send, and after
 * a reply result and postNum update a per-user counter in SharedPreferences.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.adapter.CompanyJobsAdapter;
import com.seldetor.kfgrapp.bean.CompanyJobsBean;
import com.seldetor.kfgrapp.bean.OperateBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.pull_to_refresh_view.PullRefreshView;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Hosts the job list, reacts to the back, apply and bookmark buttons, and receives pull-to-refresh
 * callbacks from PullRefreshView.
 */
public class GetCompanyJobsActivity extends Activity implements
        View.OnClickListener, PullRefreshView.OnHeaderRefreshListener, PullRefreshView.OnFooterRefreshListener {
    private ListView read_list;
    /**
     * Rows of the most recently parsed page, as stored under "list" in map; the rows shown are
     * copied into temp.
     */
    private List<CompanyJobsBean> list;
    private List<CompanyJobsBean> num;
    /**
     * All rows currently displayed, in adapter order; item-click positions and the keys of
     * isSelected both index into this list.
     */
    private List<CompanyJobsBean> temp = new ArrayList<CompanyJobsBean>();
    private CompanyJobsBean beanNum;
    public CompanyJobsAdapter adapter;
    /**
     * Last result of PullUtil.getCompanyJobs, read under the keys "list" and "num".
     */
    public Map<String, List<CompanyJobsBean>> map;
    private CompanyJobsBean bean;
    private OperateBean operatebean;
    /**
     * Static, but replaced by a new queue each time inits runs.
     */
    private static RequestQueue mRequestQueue;
    /**
     * Row position in temp to checked state, handed to the adapter; being static, it outlives a
     * single activity instance.
     */
    public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private Button back_btn;
    private TextView top_text;
    private Button imgebtn_notice, imgebtn_OfficeManage, imgebtn_CaseManage;
    /**
     * Next page to request when paging, since the first load asks for page 1; handler case 2
     * increments it and case 3 resets it to 2. As a byte it holds page numbers up to 127.
     */
    private byte pageIndex = 2;
    /**
     * Selected job ids, each followed by a comma, e.g. "a,c,"; request codes 4 and 5 drop the last
     * character, so it must be non-empty by then.
     */
    private String ids = "";
    /**
     * Suffix texts that result() appends after the server's success and failure counts.
     */
    private String sucess = "";
    private String fail = "";
    private CentreProgressDialog progressDialogs = null;
    /**
     * Action in progress: 1 apply, 2 bookmark, 3 the "gzcount" counter; result() uses it to pick
     * the counter key and the duplicate message.
     */
    private int flag = 0;
    private SharedPreferences biaoshi;
    private List<String> lid;
    private Handler hands;
    private Intent intents;
    private PullRefreshView mPullToRefreshView;

    /**
     * inits must run before the thread starts, because the request listeners post to hands, which
     * inits creates; the dialog is dismissed by whichever message the load ends with.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_result_activity);
        inits();
        startProgressDialog();
        new Thread(new Threads(Api.BASE_URI + Api.COMPANY_JOBS.toString()
                , 1)).start();

    }

    private void inits() {

        back_btn = (Button) findViewById(R.id.back_btn);
        read_list = (ListView) findViewById(R.id.read_list);
        top_text = (TextView) this.findViewById(R.id.top_text);
        top_text.setText("该公司所有职位");
        imgebtn_notice = (Button) findViewById(R.id.imgebtn_notice);
        imgebtn_OfficeManage = (Button) findViewById(R.id.imgebtn_OfficeManage);
        imgebtn_notice.setOnClickListener(this);
        imgebtn_OfficeManage.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        mPullToRefreshView = (PullRefreshView) findViewById(R.id.com_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Requests queued by Threads run on this queue.
        mRequestQueue = Volley.newRequestQueue(this);
        intents = getIntent();
        read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                System.out.println("dianjishijian+++++++++++++");
                // temp is the list given to adapter.setList, so the clicked position maps to the
                // same row; its ACB210 value is passed on to JobsDetailsActivity.
                CompanyJobsBean bean = temp.get(position);
                Intent intent = new Intent(GetCompanyJobsActivity.this, JobsDetailsActivity.class);
                intent.putExtra("ACB210", bean.getACB210());
                startActivity(intent);
            }
        });
        // list is still null here; rows appear only once the handler calls setList(temp).
        adapter = new CompanyJobsAdapter(GetCompanyJobsActivity.this, list,
                isSelected);
        read_list.setAdapter(adapter);

        // Message codes: 1 first load done, 2 next page done, 3 refresh done, 4 apply or bookmark
        // result ready, 5 network or empty reply, 6 no more results, 8 no jobs at all, 11 empty
        // the list.
        hands = new Handler() {
            // Runs on the main thread because the Handler was built there with the no-argument
            // constructor, so it may touch views and the adapter.
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        stopProgressDialog();
                        // Requires the parse to have produced a non-empty "num" list, since get(0)
                        // throws on an empty one.
                        num = map.get("num");
                        beanNum = num.get(0);
                        // After the clear the loop starts at 0, so every row gets false, e.g. 10
                        // rows give keys 0 to 9. Message 1 also follows message 4, so a finished
                        // apply or bookmark unticks every row.
                        isSelected.clear();
                        for (int i = isSelected.size(); i < temp.size(); i++) {
                            isSelected.put(i, false);
                        }
                        adapter.setIsSelected(isSelected);
                        adapter.setList(temp);
                        adapter.notifyDataSetChanged();
                        break;
                    case 11:
                        // A new empty list replaces temp, and later loads append into this new
                        // list.
                        temp = new ArrayList<CompanyJobsBean>();
                        adapter.setIsSelected(isSelected);
                        adapter.setList(temp);
                        adapter.notifyDataSetChanged();
                        break;
                    case 5:
                        stopProgressDialog();
                        ToastUtils.getInstance(GetCompanyJobsActivity.this)
                                .makeText(R.string.toast_network_null);
                        break;
                    case 8:
                        stopProgressDialog();
                        findViewById(R.id.no_context).setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        stopProgressDialog();
                        mPullToRefreshView.onFooterRefreshComplete();
                        ToastUtils.getInstance(GetCompanyJobsActivity.this)
                                .makeText("结果已到最后");
                        break;
                    case 2:
                        stopProgressDialog();
                        pageIndex++;
                        // This loop pads isSelected only up to the page size, and the clear below
                        // discards it. The net effect, as in case 1, is every row of temp
                        // unchecked, so ticks made before paging are lost.
                        for (int i = isSelected.size(); i < list.size(); i++) {
                            isSelected.put(i, false);
                        }
                        adapter.setIsSelected(isSelected);
                        isSelected.clear();
                        for (int i = isSelected.size(); i < temp.size(); i++) {
                            isSelected.put(i, false);
                        }
                        adapter.setIsSelected(isSelected);
                        adapter.setList(temp);
                        adapter.notifyDataSetChanged();
                        mPullToRefreshView.onFooterRefreshComplete();
                        break;
                    case 3:
                        stopProgressDialog();
                        // A refresh reloads page 1, so the next page to ask for is 2 again.
                        pageIndex = 2;
                        isSelected.clear();
                        for (int i = isSelected.size(); i < temp.size(); i++) {
                            isSelected.put(i, false);
                        }
                        adapter.setIsSelected(isSelected);
                        adapter.setList(temp);
                        adapter.notifyDataSetChanged();
                        mPullToRefreshView.onHeaderRefreshComplete();
                        break;
                    case 4:
                        stopProgressDialog();
                        // The server result must be a numeric string, or Integer.parseInt throws;
                        // a value above zero counts as success in result().
                        int i = Integer.parseInt(operatebean.getResult());
                        result(i);
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.imgebtn_notice://申请
                sucess = "个职位申请成功";
                fail = "个职位申请失败";
                ids = "";
                biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
                SharedPreferences resume_check = getSharedPreferences("resume_invalid", MODE_PRIVATE);
                // A user who is not logged in only gets a prompt here.
                if (biaoshi.getString("mid", "").equals("")) {
                    Intent intent = new Intent(GetCompanyJobsActivity.this, DialogActivity.class);
                    intent.putExtra("hint", "登录之后才能申请职位哦！");
                    intent.putExtra("mark", "0");
                    startActivity(intent);
                    break;
                }
                // flag is set before the request so that result() can tell apply from bookmark
                // when message 4 arrives.
                flag = 1;
                // getIds appends to ids, which was reset to "" just above.
                getIds();
                if (ids.equals("")) {
                    ToastUtils.getInstance(getApplicationContext())
                            .makeText("选择要申请的职位");

                } else if (resume_check.getString("resume_config", "").equals("无效")) {
                    ToastUtils.getInstance(getApplicationContext())
                            .makeText("简历无效请完善个人简历");
                } else if (resume_check.getString("resume_config", "").equals("冻结")) {
                    ToastUtils.getInstance(getApplicationContext())
                            .makeText("简历被冻结，需要修改简历设置解冻");
                } else {
                    startProgressDialog();
                    // Code 4 posts mid plus the joined ids, and the background thread clears ids
                    // once the request is built.
                    new Thread(new Threads(Api.BASE_URI + Api.SHENQING.toString()
                            , 4)).start();
                }
                break;
            case R.id.imgebtn_OfficeManage://收藏
                sucess = "个职位收藏成功";
                fail = "个职位收藏失败";
                ids = "";
                biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
                if (biaoshi.getString("mid", "").equals("")) {
                    Intent intent = new Intent(GetCompanyJobsActivity.this, DialogActivity.class);
                    intent.putExtra("hint", "登录之后才能收藏职位哦！");
                    intent.putExtra("mark", "0");
                    startActivity(intent);
                    break;
                }
                flag = 2;
                getIds();
                if (ids.equals("")) {
                    ToastUtils.getInstance(getApplicationContext())
                            .makeText("选择要收藏的职位");
                } else {
                    startProgressDialog();
                    new Thread(new Threads(Api.BASE_URI + Api.SHOUCANG.toString()
                            , 4)).start();
                }
                break;
        }
    }

    @Override
    public void onFooterRefresh(PullRefreshView view) {
        // A footer pull sends no request: message 6 ends the footer animation and shows the
        // end-of-results toast straight away.
        hands.sendEmptyMessage(6);

    }

    @Override
    public void onHeaderRefresh(PullRefreshView view) {

        // A header pull only ends the refresh animation; no page is reloaded.
        mPullToRefreshView.onHeaderRefreshComplete();

    }

    /**
     * Takes the server's result code. Above zero, it bumps the counter chosen by flag and toasts
     * the counts; e.g. an apply with getSucess "2" and getFail "1" shows "2个职位申请成功1个职位申请失败". Zero
     * or less shows the duplicate message for apply or bookmark, and nothing for flag 3.
     */
    private void result(int i) {

        if (i > 0) {
            switch (flag) {
                case 1:
                    postNum("zwsq");
                    break;
                case 2:
                    postNum("scj");
                    break;
                case 3:
                    postNum("gzcount");
                    break;
            }

            ToastUtils
                    .getInstance(this)
                    .makeText(operatebean.getSucess() + sucess
                            + operatebean.getFail() + fail);
        } else {
            switch (flag) {
                case 1:
                    ToastUtils.getInstance(this).makeText("已申请过该职位,重复申请无效");
                    break;
                case 2:
                    ToastUtils.getInstance(this).makeText("已收藏过该职位,重复收藏无效");
                    break;
                case 3:
                    break;
            }

        }


    }

    /**
     * Adds the server's success count to the stored counter; e.g. "3" stored under "zwsq" plus a
     * success count of "2" writes "5". The key must already hold an integer string, because
     * parsing the default "" throws NumberFormatException. commit writes synchronously, so the
     * value is saved before the "datachanges" broadcast goes out.
     */
    private void postNum(String s) {
        biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
        int local = Integer.parseInt(biaoshi.getString(s, ""));
        int sps = Integer.parseInt(operatebean.getSucess());
        SharedPreferences.Editor editor = biaoshi.edit();
        editor.putString(s, (local + sps) + "");
        editor.commit();
        Intent intent = new Intent();
        intent.setAction("datachanges");
        sendBroadcast(intent);

    }

    /**
     * Collects the ACB210 of every row marked true in isSelected and appends each with a trailing
     * comma. HashMap iteration order does not promise row order, so rows 0 and 2 with ids "a" and
     * "c" may give "a,c," or "c,a,".
     */
    private void getIds() {
        lid = new ArrayList<String>();
        Iterator<Map.Entry<Integer, Boolean>> iter = isSelected.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iter.next();
            Integer i = entry.getKey();
            boolean b = entry.getValue();
            if (b) {
                CompanyJobsBean job = temp.get(i);
                lid.add(job.getACB210());
            }
        }
        for (int i = 0; i < lid.size(); i++) {
            ids += lid.get(i) + ",";
        }
    }

    /**
     * Builds the dialog lazily, stretched to the display width, and shows the same instance until
     * stopProgressDialog drops it.
     */
    private void startProgressDialog() {
        if (progressDialogs == null) {
            progressDialogs = CentreProgressDialog.createDialog(this);
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
            lp.width = display.getWidth();
            progressDialogs.getWindow().setAttributes(lp);
            String message = getString(R.string.loading);
            progressDialogs.setMessage(message);
        }
        progressDialogs.show();

    }

    private void stopProgressDialog() {

        // Nulling the field makes the next start build a fresh dialog; if no dialog is showing,
        // this does nothing.
        if (progressDialogs != null) {
            progressDialogs.dismiss();
            progressDialogs = null;
        }
    }

    /**
     * Builds one Volley POST chosen by code and queues it: 1 first load, 2 next page, 3 refresh
     * from page 1, 4 apply or bookmark by mid, 5 the same by baseid.
     */
    class Threads implements Runnable {
        protected static final String TAG = "test";
        private String url = "";
        private int code;
        private Request<JSONObject> request;
        private Map<String, String> params;

        public Threads(String url, int code) {
            super();
            this.url = url;
            this.code = code;
        }

        @Override
        public void run() {
            // Base parameters ask for 10 rows of page 1 for the company cid; codes 2 and 3 set
            // page, and codes 4 and 5 send maps of their own.
            params = new HashMap<String, String>();
            params.put("pagenum", "10");
            params.put("page", "1");
            params.put("cid", intents.getStringExtra("cid"));
            switch (code) {

                case 1:
                    request = new NormalPostRequest(url, params,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject arg0) {
                                    System.out.println("++++++++" + arg0.toString());
                                    if (!arg0.toString().equals("") && arg0.toString() != null) {
                                        // A null or empty "list" means the company has no jobs,
                                        // and message 8 shows the empty view; otherwise the rows
                                        // are appended to temp.
                                        map = PullUtil.getCompanyJobs(arg0.toString());
                                        list = map.get("list");
                                        if (list == null) {
                                            hands.sendEmptyMessage(8);
                                        } else if (list.size() > 0) {
                                            for (CompanyJobsBean job : list) {
                                                temp.add(job);
                                            }
                                            hands.sendEmptyMessage(1);
                                        } else {
                                            hands.sendEmptyMessage(8);
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            hands.sendEmptyMessage(5);
                            Log.e(TAG, arg0.getMessage(), arg0);
                        }
                    });
                    break;
                case 2:
                    params.put("page", pageIndex + "");
                    request = new NormalPostRequest(url, params,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject arg0) {
                                    if (list != null) {
                                        // Clears the previous page's list; temp keeps its own
                                        // references, so the rows already shown stay.
                                        list.clear();
                                    }
                                    if (!arg0.toString().equals("") && arg0.toString() != null) {
                                        map = PullUtil.getCompanyJobs(arg0.toString());
                                        list = map.get("list");
                                        if (list == null) {
                                            hands.sendEmptyMessage(9);
                                        } else if (list.size() == 0) {
                                            hands.sendEmptyMessage(6);
                                        } else if (list.size() > 0) {
                                            for (CompanyJobsBean job : list) {
                                                temp.add(job);
                                            }
                                            System.out.println("list+++++++++" + list);
                                            // Message 2 advances pageIndex only after a page
                                            // actually arrived.
                                            hands.sendEmptyMessage(2);
                                        } else {
                                            hands.sendEmptyMessage(9);
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            hands.sendEmptyMessage(5);
                            Log.e(TAG, arg0.getMessage(), arg0);
                        }
                    });
                    break;
                case 3:
                    params.put("page", "1");
                    request = new NormalPostRequest(url, params,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject arg0) {
                                    // temp is emptied before parsing, so the refreshed page
                                    // replaces all earlier rows instead of adding to them.
                                    temp.clear();
                                    if (!arg0.toString().equals("") && arg0.toString() != null) {
                                        map = PullUtil.getCompanyJobs(arg0.toString());
                                        list = map.get("list");
                                        if (list == null) {
                                            // A null or empty page on refresh is reported with the
                                            // same toast as a network failure.
                                            hands.sendEmptyMessage(5);
                                        } else if (list.size() > 0) {
                                            for (CompanyJobsBean job : list) {
                                                temp.add(job);
                                            }
                                            hands.sendEmptyMessage(3);
                                        } else {
                                            hands.sendEmptyMessage(5);
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            hands.sendEmptyMessage(5);
                            Log.e(TAG, arg0.getMessage(), arg0);
                        }
                    });
                    break;
                case 4:
                    biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
                    Map<String, String> params1 = new HashMap<>();
                    params1.put("mid", biaoshi.getString("mid", ""));
                    // Drops the trailing comma, e.g. "a,c," becomes "a,c".
                    params1.put("jobid", ids.substring(0, ids.length() - 1));
                    System.out.println("++++++++++++++" + ids.substring(0, ids.length() - 1) + "----" + biaoshi.getString("mid", ""));
                    request = new NormalPostRequest(url, params1,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject arg0) {
                                    System.out.println("response+++++++++++++++++" + arg0.toString());
                                    // An empty JSON object counts as failure (message 5);
                                    // otherwise message 4 reports the result and message 1 then
                                    // unticks every row.
                                    if (arg0.toString().equals("{}")) {
                                        hands.sendEmptyMessage(5);
                                    } else {
                                        operatebean = PullUtil.getOperate(arg0
                                                .toString());
                                        hands.sendEmptyMessage(4);
                                        hands.sendEmptyMessage(1);
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            hands.sendEmptyMessage(5);
                            Log.e(TAG, arg0.getMessage(), arg0);
                        }
                    });
                    // ids is cleared right after the request is built, before any reply comes
                    // back.
                    ids = "";
                    break;
                case 5:
                    biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
                    Map<String, String> params2 = new HashMap<>();
                    params2.put("baseid", biaoshi.getString("baseid", ""));
                    // Same trailing-comma removal as code 4, sent as jobids along with the stored
                    // baseid.
                    params2.put("jobids", ids.substring(0, ids.length() - 1));
                    request = new NormalPostRequest(url, params2,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject arg0) {
                                    // Unlike code 4, only an empty string counts as failure here.
                                    if (arg0.toString().equals("")) {
                                        hands.sendEmptyMessage(5);
                                    } else {
                                        operatebean = PullUtil.getOperate(arg0
                                                .toString());
                                        hands.sendEmptyMessage(4);
                                        hands.sendEmptyMessage(1);

                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            hands.sendEmptyMessage(5);
                            Log.e(TAG, arg0.getMessage(), arg0);
                        }
                    });
                    ids = "";
                    break;

            }
            // The request runs on Volley's own threads, so this thread ends as soon as it is
            // queued.
            mRequestQueue.add(request);
        }
    }

}

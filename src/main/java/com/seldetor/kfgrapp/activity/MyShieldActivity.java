/*
 * Lists the companies the logged-in user has shielded and lets the user remove the checked ones.
 * init reads the user's baseid from the "denglu" preferences and starts a Threads task that posts
 * a list request. The response fills the ListView through GetShieldAdapter, which shares the
 * static isSelected map of checked rows. The delete button collects the checked rows in getIds and
 * posts a delete request. On success the Handler refetches the list, and postnum stores the new
 * count in preferences and broadcasts "datachanges".
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.adapter.GetShieldAdapter;
import com.seldetor.kfgrapp.bean.ShieldBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.NetworkControl;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyShieldActivity extends Activity implements View.OnClickListener {
    /**
     * Keyed by list position, with the value telling whether that row is checked. The same map
     * instance is handed to GetShieldAdapter, and getIds reads it to pick rows for deletion. Being
     * static it outlives any one activity instance, which is why init clears it.
     */
    public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();	//标识当前选中与否
    private GetShieldAdapter adapter;
    private Button back_btn, shield_but;
    private ListView shieldView;
    private List<ShieldBean> list;
    /**
     * Parsed list response; only its "list" entry is read.
     */
    private Map<String, List<ShieldBean>> map;
    private static RequestQueue mRequestQueue;
    private Handler hands;// 线程间传递消息
    /**
     * One map shared by every request this activity sends: each run adds baseid to it, and a
     * delete also leaves its cyid entry in it.
     */
    private Map<String, String> params = new HashMap<String, String>();
    private RelativeLayout no_shield;
    private TextView top_text;
    /**
     * Comma-separated AAB001 values of the checked rows, built by getIds and sent as cyid.
     */
    private String ids = "";
    private List<String> lid;
    private SharedPreferences biaoshi;
    // 保存基础ID
    private String baseid;
    /**
     * Set from the size of the last list response; postnum subtracts delnum from it before
     * storing.
     */
    private int num = 0;// 用来标示有几个企业被屏蔽
    private int delnum = 0;// 用来保存要删除的id数
    private CentreProgressDialog progressDialogs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shield);
        init();
        hands();
    }

    private void init() {
        mRequestQueue = Volley.newRequestQueue(this);
        no_shield = (RelativeLayout) findViewById(R.id.no_shield);
        top_text = (TextView) findViewById(R.id.top_text);
        shieldView = (ListView) findViewById(R.id.shield_view);
        back_btn = (Button) findViewById(R.id.back_btn);
        shield_but = (Button) findViewById(R.id.right_btn);
        shield_but.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
        baseid = biaoshi.getString("baseid", "");
        // 判断是不是有屏蔽的企业
        String hmdcount = biaoshi.getString("hmdcount", "");
        // Only the exact string "0" shows the empty-state layout; a missing value reads as "" and
        // leaves it hidden.
        if (hmdcount.equals("0")) {
            no_shield.setVisibility(View.VISIBLE);
            top_text.setText("屏蔽的企业");
        }
        // Rows are re-added as unchecked from the map's current size upward when the list arrives,
        // so stale entries must be removed first.
        isSelected.clear();
        if (!NetworkControl.getNetworkState(getApplicationContext())) {
            ToastUtils.getInstance(this).makeText(R.string.toast_network);
        } else {
            startProgressDialog();
            // The thread only builds the request and queues it. Volley does the network work and
            // by default delivers the listener callbacks on the main thread, which is why they can
            // touch views directly.
            new Thread(new Threads(Api.BASE_URI + Api.GET_SHIELD.toString(), params, 1)).start();
        }
    }

    private void hands() {
        // Created on the main thread during onCreate, so messages sent from the Volley listeners
        // are handled there. what = 2 means a delete succeeded, 3 means a request failed or
        // returned an empty body, and 1 only closes the dialog.
        hands = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        stopProgressDialog();
                        break;
                    case 2:
                        // 删除成功，重新获取列表
                        isSelected.clear();
                        // The dialog opened for the delete stays up here; the list response that
                        // follows closes it.
                        new Thread(new Threads(Api.BASE_URI + Api.GET_SHIELD.toString(), params, 1)).start();
                        // postnum runs before delnum is reset because it stores num - delnum. num
                        // still holds the count from before the refetch, since that response has
                        // not arrived yet. Example: with 5 shielded and 2 deleted, it stores "3".
                        postnum();
                        delnum = 0;
                        break;
                    case 3:
                        stopProgressDialog();
                        ToastUtils.getInstance(MyShieldActivity.this).makeText(R.string.toast_network_null);
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back_btn:
                // After a successful delete delnum is already 0, so this stores num, the refreshed
                // list size.
                postnum();
                finish();
                break;
            case R.id.right_btn:
                // getIds fills ids and delnum from isSelected; a delnum of 0 means nothing is
                // checked, so no request is sent.
                getIds();
                //如果没有选中任何企业，不进行操作
                if (delnum == 0) {
                    ToastUtils.getInstance(this).makeText("请选择要删除的项");
                    break;
                }
                startProgressDialog();
                new Thread(new Threads(Api.BASE_URI + Api.DEL_SHIELD.toString(), params, 2)).start();
                break;
        }
    }

    /**
     * Runnable whose run picks a request by code (1 fetches the shielded list, 2 deletes the ids
     * in cyid), attaches baseid, and adds the request to the shared queue.
     */
    class Threads implements Runnable {
        protected static final String TAG = "test";
        private String url = "";
        private Map<String, String> params;
        private Request<JSONObject> request;
        private int i;
        private int code;

        public Threads(String url, Map<String, String> params,
                       int code) {
            this.url = url;
            this.params = params;
            this.code = code;
        }

        @Override
        public void run() {
            // Added here rather than at construction, so the baseid read in init goes with every
            // request.
            params.put("baseid", baseid);
            switch (code) {
                case 1:
                    request = new NormalPostRequest(url, params,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    if (response.toString() != null && !response.toString().equals("")) {
                                        stopProgressDialog();
                                        map = PullUtil
                                                .getShield(response
                                                        .toString());
                                        list = map.get("list");
                                        // num drives postnum and the delete button; an empty list
                                        // leaves the button as it was.
                                        num = list.size();
                                        // 判断是不是有屏蔽的企业,若果有的话显示删除按钮
                                        if (num > 0) {
                                            shield_but
                                                    .setVisibility(View.VISIBLE);
                                        }
                                        // Only positions not yet in isSelected are added, as
                                        // false; after clear() this covers every row, so a
                                        // refreshed list starts with nothing checked.
                                        for (int i = isSelected.size(); i < list
                                                .size(); i++) {
                                            isSelected
                                                    .put(i, false);
                                        }
                                        adapter = new GetShieldAdapter(
                                                MyShieldActivity.this,
                                                list, isSelected);
                                        shieldView.setAdapter(adapter);
                                    } else {
                                        // An empty body goes to the Handler as a failure, which
                                        // closes the dialog and shows the network toast.
                                        hands.sendEmptyMessage(3);
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // 请求失败做什么
                            hands.sendEmptyMessage(3);
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;
                case 2:
                    // cyid carries the comma-joined ids from getIds, so getIds must run before
                    // this task starts.
                    params.put("cyid", ids);
                    request = new NormalPostRequest(url, params,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    String result = PullUtil
                                            .getResult(response.toString());
                                    // Only the exact results "true" and "false" send a message;
                                    // any other result sends nothing.
                                    if (result.equals("true")) {
                                        hands.sendEmptyMessage(2);
                                    } else if (result.equals("false")) {
                                        hands.sendEmptyMessage(3);
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // 请求失败做什么
                            hands.sendEmptyMessage(3);
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;
            }
            // Queuing returns at once; results arrive later through the listeners above.
            mRequestQueue.add(request);
        }
    }

    private void postnum() {
        // Nothing is written or broadcast while num is 0, so an empty list leaves the stored
        // hmdcount unchanged.
        if (num > 0) {
            System.out.println("///////////" + num);
            biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = biaoshi.edit();
            // Stored as a string because init compares it with "0". Example: num 4 and delnum 1
            // write "3".
            edit.putString("hmdcount", num - delnum + "");
            edit.commit();
            //发送广播
            Intent intent = new Intent();
            // The broadcast carries no extras; receivers registered for "datachanges" get only the
            // action.
            intent.setAction("datachanges");
            sendBroadcast(intent);
        }
    }

    // 按钮的选择与否通过isSelected来定，所以只要把选中的id获取到就ok了
    private void getIds() {
        // Reset on each call so ids from an earlier selection are not sent again.
        ids = "";
        lid = new ArrayList<String>();
        Iterator<Map.Entry<Integer, Boolean>> iter = isSelected.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iter.next();
            Integer i = entry.getKey();// 相当于listview的下标
            boolean b = entry.getValue();
            if (b) {
                // Keys are list positions, so isSelected must match the current list. Example:
                // {0=true, 1=false, 2=true} over AAB001 values a, b, c gives ids "a,c" and delnum
                // 2. HashMap iteration order is not position order, so ids may not follow row
                // order.
                ShieldBean company = list.get(i);
                lid.add(company.getAAB001());
            }
        }
        // 取得要删除的id
        for (int j = 0; j < lid.size(); j++) {
            ids += lid.get(j) + ",";
        }
        // Drops the trailing comma; skipped when nothing is selected, so ids stays empty.
        if (lid.size() > 0)
            ids = ids.substring(0, ids.length() - 1);
        System.out.println("id ===" + ids);
        // 取得要删除的企业数
        delnum = lid.size();
    }

    /**
     * 显示进度条对话框
     */
    private void startProgressDialog() {

        // Built at most once per show cycle: stopProgressDialog sets it back to null, so the next
        // call builds and sizes a new one.
        if (progressDialogs == null) {
            progressDialogs = CentreProgressDialog.createDialog(this);

            // 设置进度条宽度为屏幕宽度
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
            // The dialog width is set to the display's width in pixels, read with the older
            // Display.getWidth call.
            lp.width = display.getWidth(); // 设置宽度
            progressDialogs.getWindow().setAttributes(lp);

            String s = getString(R.string.loading);
            progressDialogs.setMessage(s);

        }
        progressDialogs.show();
    }

    /**
     * 隐藏进度条对话框
     */
    private void stopProgressDialog() {
        if (progressDialogs != null) {
            progressDialogs.dismiss();
            // Nulling lets startProgressDialog rebuild the dialog and makes a second stop do
            // nothing.
            progressDialogs = null;
        }
    }
}

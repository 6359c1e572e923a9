/*
 * Runs a job-search home screen with a grid of shortcuts, three search conditions and one
 * scrolling line about a nearby job. The position, industry and salary conditions are picked in
 * separate activities started for a result. onActivityResult stores each returned name and its
 * ids, and the search and text buttons send those ids on as intent extras. A location broadcast,
 * registered in onStart and removed in onDestroy, carries lat and lng to a background Runnable
 * that posts them through Volley. The response fills list, nearid and result; the t_location
 * button then steps through list and the scrolling text opens the current job's details.
 */
package com.seldetor.kfgrapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.activity.CaptureActivity;
import com.seldetor.kfgrapp.activity.DialogActivity;
import com.seldetor.kfgrapp.activity.JobsDetailsActivity;
import com.seldetor.kfgrapp.activity.MyApplyActivity;
import com.seldetor.kfgrapp.activity.MyMatchingActivity;
import com.seldetor.kfgrapp.activity.PopularInformationActivity;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.activity.RecruitmentActivity;
import com.seldetor.kfgrapp.activity.SearchActivity;
import com.seldetor.kfgrapp.activity.SelcetIndustryActivity;
import com.seldetor.kfgrapp.activity.SelectCraftActivity;
import com.seldetor.kfgrapp.activity.SelectResultActivity;
import com.seldetor.kfgrapp.activity.SelectSalaryActivity;
import com.seldetor.kfgrapp.activity.ShakeActivity;
import com.seldetor.kfgrapp.adapter.MainAdapter;
import com.seldetor.kfgrapp.bean.NearbyBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.pull_to_refresh_view.AutoScrollTextView;
import com.seldetor.kfgrapp.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 就业搜索
 * 首页功能：
 * 1. 搜索下面的职位条件
 * 2. 附近的职位
 * 3. 功能区按钮
 */
public class JobSearchFragment extends Fragment implements View.OnClickListener
{


    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell which condition
     * screen returned, so each must stay distinct.
     */
    public static final int ZHIWEI = 1;
    public static final int HANGYE = 2;
    public static final int XINZI = 3;
    /**
     * Set from the extras of each location broadcast and sent as the request parameters.
     */
    public String lat, lng;

    /**
     * Nearby jobs parsed from the latest location response; it is replaced whole on each non-empty
     * response.
     */
    private List<NearbyBean> list;
    private NearbyBean nearby;
    private WindowManager winMan;

    /**
     * Login preferences, read again on each grid tap that needs a login.
     */
    private SharedPreferences biaoshi;

    // 功能按钮
    private GridView _gridView1;
    /**
     * Parallel to home_pic_text: index n gives the icon and label of grid cell n, and the click
     * handler maps cell n to a screen by position.
     */
    private Integer[] ImageIds = {R.drawable.new_shake, R.drawable.new_recruitment,
            R.drawable.new_matching, R.drawable.qrcode,
            R.drawable.new_applicatiorecord, R.drawable.new_popularinformation};
    private String[] home_pic_text = {"摇一摇", "招聘会", "每日推荐", "二维码", "申请记录", "热门资讯"};

    // 附近招聘
    private String nearid; // 附近的id

    // 职位条件
    private TextView position_term, industry_term, salary_term;
    /**
     * Empty names and ids mean no filter; salaryIds starts at "9" and returns to "9" after a
     * search.
     */
    private String positionName = "", industryName = "", salaryName = "";
    /**
     * result holds the text shown in the scrolling line, or the fallback message set in onStart.
     */
    private String positionIds = "", industryIds = "", salaryIds = "9", result = "";

    // 点击事件
    private RelativeLayout relative_position_name, relative_industry_name,
            relative_salary_name;
    private Button search_button;
    private TextView t_location;
    private AutoScrollTextView autoScrollTextView;
    private TextView btn_text;

    private Intent intent;


    /**
     * Shared by the fragment and DocketUpThread; a new queue replaces it each time a view is
     * created.
     */
    private static RequestQueue mRequestQueue;

    // 保留一位小数
    DecimalFormat df = new DecimalFormat("######0.0");
    /**
     * Nearby distance formatted to one decimal place by df.
     */
    private String distance;
    /**
     * Index of the next nearby job to show in the scrolling text; the first entry shown after a
     * location response is list.get(0).
     */
    private int i = 0;


    @Override
    public void onDestroy() {
        // Removes the receiver that registerAction registered in onStart.
        super.onDestroy();

        getActivity().unregisterReceiver(LatlngReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View chatView = inflater.inflate(R.layout.activity_tab_chat, container, false);

        _gridView1 = (GridView) chatView.findViewById(R.id.gridView1);

        // 附近职位
        autoScrollTextView = (AutoScrollTextView) chatView.findViewById(R.id.text_location_job);
        autoScrollTextView.setOnClickListener(this);

        // 职位条件的点击监听
        relative_position_name = (RelativeLayout) chatView.findViewById(R.id.relative_position_name);
        relative_position_name.setOnClickListener(this);
        relative_industry_name = (RelativeLayout) chatView.findViewById(R.id.relative_industry_name);
        relative_industry_name.setOnClickListener(this);
        relative_salary_name = (RelativeLayout) chatView.findViewById(R.id.relative_salary_name);
        relative_salary_name.setOnClickListener(this);

        // 查询按钮监听
        search_button = (Button) chatView.findViewById(R.id.search_button);
        search_button.setOnClickListener(this);

        // 附近职位向下的小图标
        t_location = (TextView) chatView.findViewById(R.id.t_location);
        t_location.setOnClickListener(this);

        btn_text = (TextView) chatView.findViewById(R.id.btn_text);
        btn_text.setOnClickListener(this);

        // The queue needs a Context, so it is built here and not in a field initializer.
        mRequestQueue = Volley.newRequestQueue(getActivity());

        // 显示条件信息
        position_term = (TextView) chatView.findViewById(R.id.position_term);
        industry_term = (TextView) chatView.findViewById(R.id.industry_term);
        salary_term = (TextView) chatView.findViewById(R.id.salary_term);
        position_term.setText(positionName);
        industry_term.setText(industryName);
        salary_term.setText(salaryName);

        // Kept so the response listener can restart the scroll text without going through
        // getActivity().
        winMan = getActivity().getWindowManager();

        adapter = new MainAdapter(getActivity(), ImageIds, home_pic_text);
        _gridView1.setAdapter(adapter);
        _gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Shifts the zero-based grid position so that case n matches the nth entry of
                // ImageIds and home_pic_text.
                int picnum = position + 1;
                switch (picnum) {
                    case 1:
                        intent = new Intent(getActivity(), ShakeActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), RecruitmentActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        //要登录后才可以查询
                        biaoshi = getActivity().getSharedPreferences("denglu", Context.MODE_PRIVATE);
                        // An empty or absent "mid" counts as logged out; the dialog is shown
                        // instead of the matching screen.
                        if (biaoshi.getString("mid", "").equals("")) {
                            Intent intent = new Intent(getActivity(),
                                    DialogActivity.class);
                            intent.putExtra("hint", "您还没有登录，是否现在登录?");
                            intent.putExtra("mark", "0");
                            startActivity(intent);
                        } else {
                            intent = new Intent(getActivity(), MyMatchingActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        //扫描二维码
                        intent = new Intent(getActivity(), CaptureActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        //要登录后才可以查询
                        biaoshi = getActivity().getSharedPreferences("denglu", Context.MODE_PRIVATE);
                        // Same login check as case 3, here guarding the apply record screen.
                        if (biaoshi.getString("mid", "").equals("")) {
                            Intent intent = new Intent(getActivity(),
                                    DialogActivity.class);
                            intent.putExtra("hint", "您还没有登录，是否现在登录?");
                            intent.putExtra("mark", "0");
                            startActivity(intent);
                        } else {
                            intent = new Intent(getActivity(),
                                    MyApplyActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 6:
                        intent = new Intent(getActivity(), PopularInformationActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });

        return chatView;

    }


    @Override
    public void onStart() {
        registerAction();

        // Without a location response result is still empty, so the fallback message keeps the
        // scrolling line from being blank.
        if (StringUtil.isBlank(result)) {
            result = "未获取到数据，请检查网络连接或重启客户端试试";
        }
        // Restarted on each onStart so the text shows the latest result after the fragment comes
        // back.
        autoScrollTextView.initScrollTextView(getActivity().getWindowManager(), result);
        autoScrollTextView.starScroll();
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A condition screen closed without data leaves the stored name and ids as they were.
        if (data != null) {
            // 点击选择后对应显示
            switch (requestCode) {
                case ZHIWEI:
                    positionName = data.getStringExtra("data");
                    // Drops the last character of the returned position names; a 4-character
                    // string becomes 3 characters. The ids keep their last character until a
                    // search trims it.
                    positionName = positionName.substring(0, positionName.length() - 1);
                    position_term.setText(positionName);

                    // 处理“不限”这项，“不限”不需要ID
                    positionIds  = NoSearch(positionName, data.getStringExtra("ids"));
                    break;
                case HANGYE:
                    industryName = data.getStringExtra("data");
                    industry_term.setText(industryName);

                    // 处理“不限”这项，“不限”不需要ID
                    industryIds = NoSearch(industryName, data.getStringExtra("ids"));
                    break;
                case XINZI:
                    salaryName = data.getStringExtra("data");
                    salary_term.setText(salaryName);

                    // 处理“不限”这项，“不限”不需要ID
                    salaryIds = NoSearch(salaryName, data.getStringExtra("ids"));
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 查询显示搜索结果
            case R.id.search_button:
                intent = new Intent(getActivity(), SelectResultActivity.class);
                // Logs the length of the position ids before they are trimmed.
                System.out.println("+++++++++++++++"+positionIds.length());
                // Drops the last character of the position ids, as with the name; an id string of
                // length 0 or 1 is sent unchanged.
                if (positionIds.length()>1) {
                    intent.putExtra("jobtype", positionIds.substring(0, positionIds.length() - 1));
                }else{
                    intent.putExtra("jobtype", positionIds);
                }
                intent.putExtra("hangye", industryIds);
                intent.putExtra("xinzi", salaryIds);
                intent.putExtra("keywords", "");
                // Started through the host activity, so no result comes back to this fragment.
                getActivity().startActivity(intent);

                // After the search starts, each condition that was shown is cleared, with the name
                // that a new view would show, and its ids go back to their default: empty for
                // position and industry, "9" for salary. The next search then begins with no
                // filters.
                if(!StringUtil.isBlank(position_term.getText().toString().trim())){
                    position_term.setText("");
                    positionName = "";
                    positionIds = "";
                }
                if(!StringUtil.isBlank(salary_term.getText().toString().trim())){
                    salary_term.setText("");
                    salaryName = "";
                    salaryIds = "9";
                }
                if(!StringUtil.isBlank(industry_term.getText().toString().trim())){
                    industry_term.setText("");
                    industryName = "";
                    industryIds = "";
                }

                break;

            // 职位条件的点击监听
            case R.id.relative_position_name:
                // The matching request code decides which field onActivityResult fills.
                intent = new Intent(getActivity(), SelectCraftActivity.class);
                startActivityForResult(intent, ZHIWEI);
                break;
            case R.id.relative_industry_name:
                intent = new Intent(getActivity(), SelcetIndustryActivity.class);
                startActivityForResult(intent, HANGYE);
                break;
            case R.id.relative_salary_name:
                intent = new Intent(getActivity(), SelectSalaryActivity.class);
                startActivityForResult(intent, XINZI);
                break;


            // Sends the same extras as the search button but to SearchActivity, and leaves the
            // conditions in place.
            case R.id.btn_text:
                intent = new Intent(getActivity(), SearchActivity.class);
                if (positionIds.length()>1) {
                    intent.putExtra("jobtype", positionIds.substring(0, positionIds.length() - 1));
                }else{
                    intent.putExtra("jobtype", positionIds);
                }
                intent.putExtra("hangye", industryIds);
                intent.putExtra("xinzi", salaryIds);
                intent.putExtra("keywords", "");
                getActivity().startActivity(intent);
                break;
            case R.id.t_location:
                //想下的图标点击
                //判断附近职位是不是要点击的地方
                if (!StringUtil.isBlank(nearid)) {
                    // Moves to the next nearby job in a loop. If the list has 10 or more entries,
                    // i runs from 0 to 9 and then goes back to 0. If it is shorter, for example 5
                    // entries, i runs from 0 to 4 and goes back to 0 once it reaches 5.
                    if (list.size() >= 10 || i != list.size()) {
                        if (i == 10) {
                            i = 0;
                        }
                    } else {
                        i = 0;
                    }
                    // With i from the previous tap, list.get(i) picks the entry; after a response
                    // i is 1, so the first tap shows the second entry.
                    nearby = list.get(i);
                    nearid = nearby.getACB210();
                    // Formats the distance text with df; for example 3.456 becomes "3.5" and 12
                    // becomes "12.0".
                    distance = df.format(Double.valueOf(nearby.getDistance()));
                    result = "距您" + distance + "公里的" + nearby.getAAB004()
                            + "真诚邀请您投递" + nearby.getCCA113() + "职位";
                    // The scroll view is set up again with the new text and restarted.
                    autoScrollTextView.initScrollTextView(getActivity().getWindowManager(), result);
                    autoScrollTextView.starScroll();
                    // Moves on to the next index; the checks above wrap it on the next tap.
                    i++;
                }
                break;
            //附近的职位
            case R.id.text_location_job:
                // Opens the job whose id is in nearid, which is the entry shown last, either by
                // the response or by the t_location button.
                if (!StringUtil.isBlank(nearid)) {
                    Intent intent = new Intent(getActivity(), JobsDetailsActivity.class);
                    intent.putExtra("ACB210", nearid);
                    startActivity(intent);
                }
                break;
        }
    }

    private MainAdapter adapter;
//1为广播传进来的
    private BroadcastReceiver LatlngReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 经度与纬度的传值
            Map< String, String> params = new HashMap< String, String>();
            lat = intent.getStringExtra("lat");
            lng = intent.getStringExtra("lng");
            // Only the "com.seldetor.sendlocation" action starts the request, and that is the same
            // action registerAction() filters on.
            if (intent.getAction().equals("com.seldetor.sendlocation")) {
                params.put("lat", lat);
                params.put("lng", lng);
                System.out.println("*********"+params);
                // Code 1 tells DocketUpThread to build the location request.
                new Thread(new DocketUpThread(Api.BASE_URI + Api.FIND_JOB_MAP
                        .toString(), params, 1)).start();
            }
        }
    };

    // 注册接收位置的广播
    public void registerAction() {
        // Filters on the one action that onReceive checks.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.seldetor.sendlocation");
        getActivity().registerReceiver(LatlngReceiver, intentFilter);
    }

    /**
     * 处理搜索条件下的“不限”
     */
    public String NoSearch(String name, String ids) {
        // "不限" (no limit) maps to empty ids; any other name keeps the ids as returned.
        if (name.equals("不限")) {
            return "";
        } else {
            return ids;
        }
    }

    /**
     * Builds a Volley request on its own thread and adds it to the shared queue. Volley delivers
     * the listener callbacks on the main thread, so they can update the views.
     */
    class DocketUpThread implements Runnable
    {
        private String url;
        Map< String, String > params;
        public Request< JSONObject > request;
        /**
         * Selects the kind of request in run; only code 1 is handled.
         */
        private int code;

        public DocketUpThread(String url, Map< String, String > params, int
                code)
        {
            this.url = url;
            this.params = params;
            this.code = code;
        }

        @Override
        public void run()
        {
            // Each case must assign request before the add at the end of run.
            switch (code)
            {
                case 1:   //根据经纬度获取数据
                    request = new NormalPostRequest
                            (url, params,
                                    new Response.Listener< JSONObject >()
                                    {
                                        @Override
                                        public void onResponse
                                                (JSONObject response)
                                        {
                                                // A response that is blank or just "{}" is only
                                                // logged and leaves list, nearid and result
                                                // unchanged.
                                                if (!StringUtil.isBlank(response
                                                        .toString()) && !response
                                                        .toString().equals("{}")) {
                                                    // 将所有的后台数据转化为对象
                                                    list = PullUtil.getnearby(
                                                            response.toString());
                                                    // Shows the first (nearest) entry; the next tap on
                                                    // t_location shows the second.
                                                    if (list.size() != 0) {
                                                        // 显示多条数据
                                                        nearby = list.get(0);
                                                        // Entry 0 is shown now, so the next tap on
                                                        // t_location starts from index 1.
                                                        i = 1;
                                                        nearid = nearby.getACB210();
                                                        distance = df.format(Double
                                                                .valueOf(nearby.getDistance()));
                                                        result = "距您" + distance + "公里的" + nearby.getAAB004()
                                                                + "真诚邀请您投递" + nearby.getCCA113() + "职位";
                                                        // Same text layout as the t_location button, built
                                                        // with the saved WindowManager.
                                                        autoScrollTextView.initScrollTextView(winMan, result);
                                                        autoScrollTextView.starScroll();
                                                    }
                                                } else {
                                                    System.out.println("----------- no result!");
                                                }
                                        }
                                    }, new Response.ErrorListener()
                    {
                        // Errors are ignored, so the scrolling line keeps its earlier text.
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                        }
                    });
                    // Logs the request object that is about to be queued.
                    Log.e("返回值：", "" + request);
                    break;
            }
            // Sends the request; the listener above handles the reply.
            mRequestQueue.add(request);
        }
    }
}

/*
 * Shows one job posting, fetched by the id in the launching intent's "ACB210" extra, and lets the
 * user dial the contact phone, open the address, list the company's jobs, apply for the job or
 * save it. Every network call goes the same way: a Threads runnable builds a NormalPostRequest
 * chosen by its code and adds it to this screen's Volley queue. Its callbacks store the parsed
 * bean or operatebean in a field and post a message to the hands Handler, which fills the views or
 * shows a toast. The flag, sucess and fail fields are set in onClick before an apply or save
 * request starts, because the handler's result step reads them when the reply arrives. A progress
 * dialog is shown before each request, and handler cases 1, 2, 4 and 5 dismiss it.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.bean.JobDetailsBean;
import com.seldetor.kfgrapp.bean.OperateBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.StringUtil;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
  * 职位详情
  */ 
public class JobsDetailsActivity extends Activity implements View.OnClickListener{
    private Button back_btn,imgebtn_notice,imgebtn_OfficeManage,all_job;//返回，职位申请，职位收藏，显示本公司所有职位
    private CentreProgressDialog progressDialogs = null;
    private LinearLayout context;//有数据时显示的内容布局
    private RelativeLayout no_context;//如果数据为空，则显示本页面/
    private RelativeLayout dianhua,contact_address;//联系电话，公司地址
    private TextView top_text;//标题
    private TextView text_company_introduce,text_scan,text_job_name,text_time,monthly_pay,company_name_1,workplace_1,recruitment_conditions_1;
    private TextView lianxiren_1,dianhua_1,contact_address_1,dianhua_2,contact_address_2;//联系人，联系电话，公司地址，联系电话按钮，公司地址按钮
    /**
     * intent is reused for every screen launched from onClick; intents keeps the launching intent,
     * which Threads.run reads again for the job id.
     */
    private Intent intent,intents;
    /**
     * Set by the detail response callback just before message 1 is sent; handler case 1 and the
     * all-jobs button read it.
     */
    private JobDetailsBean bean;
    /**
     * Job key from the "ACB210" extra, sent as "jobid" by the code 4 apply/save request and as
     * "jobids" by code 5.
     */
    private String id;
    /**
     * Created in inits on the thread that runs onCreate, so its messages are handled on the UI
     * thread. What: 1 fills the details, 2 shows the empty layout, 4 reports an apply/save result,
     * 5 reports a network error.
     */
    private Handler hands;
    private RequestQueue mRequestQueue;
    private SharedPreferences biaoshi;//会话
    /**
     * The success text is shown by result when the server reports a positive count.
     */
    private String sucess="",fail="";//提示语
    /**
     * Read back by result when message 4 arrives, to pick which stored counter to bump and which
     * duplicate toast to show; onClick sets 1 or 2.
     */
    private int flag=0;//判断哪个按钮操作，1为职位申请2为收藏职位，3为浏览过的招聘
    /**
     * Parsed reply of an apply/save request; handler case 4 parses its result string as an int.
     */
    private OperateBean operatebean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobs_details);
        // inits must run before the thread starts, because Threads.run reads intents and posts to
        // hands, both set there.
        inits();
        // The dialog stays up until the handler gets message 1, 2 or 5.
        startProgressDialog();
        new Thread(new Threads(Api.BASE_URI+Api.JOB_INFO.toString(),1)).start();//职位详情
    }
    
    private void inits() {
        back_btn=(Button)this.findViewById(R.id.back_btn);//返回
        back_btn.setOnClickListener(this);
        imgebtn_notice=(Button)this.findViewById(R.id.imgebtn_notice);//职位申请
        imgebtn_notice.setOnClickListener(this);
        imgebtn_OfficeManage=(Button)this.findViewById(R.id.imgebtn_OfficeManage);//职位收藏
        imgebtn_OfficeManage.setOnClickListener(this);
        all_job=(Button)this.findViewById(R.id.all_job);//显示本公司所有职位
        all_job.setOnClickListener(this);
        top_text=(TextView)this.findViewById(R.id.top_text);//标题
        top_text.setText("职位详情 ");
        context=(LinearLayout)this.findViewById(R.id.context);//详情内容
        // The content stays hidden until details arrive; if the reply is empty, no_context is
        // shown instead.
        context.setVisibility(View.GONE);
        no_context=(RelativeLayout)this.findViewById(R.id.no_context);//布局空
        dianhua=(RelativeLayout)this.findViewById(R.id.dianhua);//联系电话
        contact_address=(RelativeLayout)this.findViewById(R.id.contact_address);//公司地址
        dianhua.setOnClickListener(this);
        contact_address.setOnClickListener(this);
        text_job_name=(TextView)this.findViewById(R.id.text_job_name);//职位名称
        text_time=(TextView)this.findViewById(R.id.text_time);//发布时间
        text_scan=(TextView)this.findViewById(R.id.text_scan);//浏览量
        monthly_pay=(TextView)this.findViewById(R.id.monthly_pay);//月薪
        company_name_1=(TextView)this.findViewById(R.id.company_name_1);//公司
        workplace_1=(TextView)this.findViewById(R.id.workplace_1);//工作地点
        recruitment_conditions_1=(TextView)this.findViewById(R.id.recruitment_conditions_1);//招聘条件
        
        text_company_introduce=(TextView)this.findViewById(R.id.text_company_introduce);//公司简介
        lianxiren_1=(TextView)this.findViewById(R.id.lianxiren_1);//联系人
        dianhua_1=(TextView)this.findViewById(R.id.dianhua_1);//电话
        contact_address_1=(TextView)this.findViewById(R.id.contact_address_1);//地址
        dianhua_2=(TextView)this.findViewById(R.id.dianhua_2);//电话按钮
        contact_address_2=(TextView)this.findViewById(R.id.contact_address_2);//地址按钮
        dianhua_2.setOnClickListener(this);
        contact_address_2.setOnClickListener(this);
        // Each instance of this screen has its own queue, stopped in onDestroy.
        mRequestQueue = Volley.newRequestQueue(this);//网络请求
        intents=getIntent();
        // Kept in a field so the apply/save request can send it without reading the intent again.
        id=intents.getStringExtra("ACB210");
        hands=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what){
                case 1:
                    stopProgressDialog();
                    context.setVisibility(View.VISIBLE);
                    // Each text field falls back to "无" when its value is blank; the dial button
                    // later treats "无" as no number.
                    if (StringUtil.isBlank(bean.getCCA113())) {//职位名称
                        text_job_name.setText("无");
                    } else {
                        text_job_name.setText(bean.getCCA113());
                    }
                    if (StringUtil.isBlank(bean.getAAE030())) {//发布日期
                        text_time.setText("无");
                    } else {
                        // The raw date goes through StringUtil.date before display.
                        text_time.setText(StringUtil.date(bean.getAAE030()));
                    }
                    // Salary shows "面议" both when blank and when the server sends "未说明"; any other
                    // value is shown as sent.
                    if (!StringUtil.isBlank(bean.getACC034N())&&!bean.getACC034N().equals("未说明")) {
                            monthly_pay.setText(bean.getACC034N());
                    } else {
                        monthly_pay.setText("面议");
                    }
                    if (StringUtil.isBlank(bean.getAAB004())) {//公司名称
                        company_name_1.setText("无");
                    } else {
                        company_name_1.setText(bean.getAAB004());
                    }
                    if (StringUtil.isBlank(bean.getBCB202())) {//工作地点
                        workplace_1.setText("无");
                    } else {
                        workplace_1.setText(bean.getBCB202());
                    }
                    if (StringUtil.isBlank(bean.getAAC011N())) {//学历要求
                        recruitment_conditions_1.setText("无");
                    } else {
                        recruitment_conditions_1.setText(bean.getAAC011N());
                    }
                    if (StringUtil.isBlank(bean.getCCA114())) {//其他要求
                        text_company_introduce.setText("无");
                    } else {
                        text_company_introduce.setText(bean.getCCA114());
                    }
                    if (StringUtil.isBlank(bean.getAAE004())) {//联系人
                        lianxiren_1.setText("无");
                    } else {
                        lianxiren_1.setText(bean.getAAE004());
                    }
                    // Phone precedence example: AAE139 blank and AAE005 "12345" shows 12345;
                    // AAE139 set shows AAE139 whatever AAE005 is; both blank shows "无".
                    if (!StringUtil.isBlank(bean.getAAE139())) {//联系电话，优先使用AAE139
                        dianhua_1.setText(bean.getAAE139());
                    } else {
                        if (StringUtil.isBlank(bean.getAAE005())) {//电话
                            dianhua_1.setText("无");
                        } else {
                            dianhua_1.setText(bean.getAAE005());
                        }
                    }
                    if (StringUtil.isBlank(bean.getACB204())) {//联系地址
                        contact_address_1.setText("无");
                    } else {
                        contact_address_1.setText(bean.getACB204());
                    }
                    if (StringUtil.isBlank(bean.getCCZY08())) {//浏览人数
                        text_scan.setText("无");
                    } else {
                        // For example, CCZY08 "15" is shown as "已有15查看".
                        text_scan.setText("已有"+bean.getCCZY08()+"查看");
                    }
                    
                    break;
                case 2:
                    stopProgressDialog();
                    no_context.setVisibility(View.VISIBLE);
                    break;
                case 4://（收藏，申请公用）
                    stopProgressDialog();
                  
                    // The count comes from the apply/save reply; result treats any value above
                    // zero as success.
                    int results=Integer.parseInt(operatebean.getResult());
                    result(results);
                    break;
                case 5://网络有误
                    stopProgressDialog();
                    ToastUtils.getInstance(JobsDetailsActivity.this).makeText(R.string.toast_network_null);//网络有误
                    break;
                default:
                    break;
                }
            }};
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn://返回
            this.finish();            
            break;
        case R.id.dianhua://联系电话
            // The check rules out the "无" placeholder written by the handler, so the dialer only
            // opens with a real number.
            if (!StringUtil.isBlank(dianhua_1.getText().toString().trim())&&!dianhua_1.getText().toString().trim().equals("无")){
                // ACTION_DIAL only fills in the dialer; the user still places the call.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+dianhua_1.getText().toString().trim()));
                this.startActivity(intent);
            } else {
                ToastUtils.getInstance(getApplicationContext()).makeText("该公司没有预留联系电话");
            }
            break;
        case R.id.contact_address://公司地址
            // The displayed address text is passed to SelfSigenActivity under the "date" extra.
            if (!StringUtil.isBlank(contact_address_1.getText().toString().trim())) {
                intent=new Intent(this,SelfSigenActivity.class);
                intent.putExtra("date", contact_address_1.getText().toString().trim());
                startActivity(intent);
            } else {
                ToastUtils.getInstance(getApplicationContext()).makeText("该公司没有预留公司地址");
            }
            break;
        case R.id.all_job://显示本公司所有职位
            intent=new Intent(this,CompanyDetailActivity.class);
            // The company key AAB001 from the loaded bean is passed under the extra key "ACBOO1".
            intent.putExtra("ACBOO1",bean.getAAB001());
            startActivity(intent);
            break;
        case R.id.imgebtn_notice://申请职位
            // Texts and flag are set before the login check, so they are already in place when
            // result runs for this request.
            sucess="职位申请成功";
            fail="职位申请失败";
            flag=1;
            biaoshi=getSharedPreferences("denglu", Context.MODE_PRIVATE);
            SharedPreferences resume_check = getSharedPreferences("resume_invalid",Context.MODE_PRIVATE);
            // The user counts as logged in when "mid" in the "denglu" preferences is non-empty;
            // otherwise DialogActivity opens with a hint and mark "0".
            if(biaoshi.getString("mid", "").equals("")){
               intent=new Intent(this,DialogActivity.class);
               intent.putExtra("hint", "登录之后才能申请职位哦！");
               intent.putExtra("mark", "0");
               startActivity(intent);
            }else{
                // A resume_config of "无效" or "冻结" blocks the application with a toast; any other
                // value, including an absent one, sends the request.
                if("无效".equals(resume_check.getString("resume_config", ""))){
                    ToastUtils.getInstance(getApplicationContext()).makeText("简历无效请完善个人简历");
                }else if("冻结".equals(resume_check.getString("resume_config", ""))){
                    ToastUtils.getInstance(getApplicationContext()).makeText("简历被冻结，需要修改简历设置解冻");
                }else{
            startProgressDialog();
            // Code 4 posts mid and jobid to the apply URL; the reply comes back as message 4.
            new Thread(new Threads(Api.BASE_URI+Api.SHENQING.toString(),4)).start();//职位申请
                }
            }
            break;
        case R.id.imgebtn_OfficeManage://收藏
            sucess="职位收藏成功";
            fail="职位收藏失败";
            flag=2;
            // Saving checks only the login, not the resume state.
            biaoshi=getSharedPreferences("denglu", Context.MODE_PRIVATE);
            if(biaoshi.getString("mid", "").equals("")){
                intent=new Intent(this,DialogActivity.class);
                intent.putExtra("hint", "登录之后才能收藏职位哦！");
                intent.putExtra("mark", "0");
                startActivity(intent);
            }else{
            startProgressDialog();
            // Same code 4 with the save URL; message 4 does not say which action replied, so
            // result relies on flag.
            new Thread(new Threads(Api.BASE_URI+Api.SHOUCANG.toString(),4)).start();//职位收藏
            }
            break;
        default:
            break;
        }
    }

    private void result(int results) {//显示提示语
        // Example: flag 2 and result 1 calls postNum("scj"), then toasts "职位收藏成功". Result 0 shows
        // the duplicate-save toast. With flag 3, a failed result shows no toast.
        if(results>0){
            switch (flag) {
            case 1:
                postNum("zwsq");//保存申请数量
                break;
            case 2:
                postNum("scj");//保存收藏数量
                break;
            case 3:
                postNum("gzcount");//保存浏览过的招聘数量
                break;
            default:
                break;
            } 
            ToastUtils.getInstance(this).makeText(sucess);
        }else{
            switch (flag) {
            case 1:
                ToastUtils.getInstance(this).makeText("已申请过该职位,重复申请无效");
                break;
            case 2:
                ToastUtils.getInstance(this).makeText("已收藏过该职位,重复收藏无效");
                break;
            default:
                break;
            } 
        }
        
    }
    
    /**
     * Counters are stored as strings in "denglu"; for example, key "scj" holding "3" is rewritten
     * as "4".
     */
    private void postNum(String key) {//保存查看的数量
        biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);

        int fav=Integer.parseInt(biaoshi.getString(key, ""));
        fav=fav+1;
        SharedPreferences.Editor edit = biaoshi.edit();
        edit.putString(key,fav+"");
        // commit writes before the broadcast goes out, so receivers of "datachanges" read the new
        // count.
        edit.commit();
        Intent intent=new Intent();
        intent.setAction("datachanges");
        sendBroadcast(intent);
        System.out.println("************"+fav);
        
    }
    
    private void startProgressDialog() {//显示浮动进度
        // The dialog is built only when none exists; stopProgressDialog nulls it, so the next
        // start builds a fresh one sized to the display width.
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
    private void stopProgressDialog() {//消失浮动进度
        if (progressDialogs != null) {
            progressDialogs.dismiss();
            progressDialogs = null;
        }
    }
    /**
     * Runs on a plain thread only to build the request and add it to the queue. The callbacks set
     * the activity's bean or operatebean and signal the UI through hands.
     */
    class Threads implements Runnable{
        private String url="";
        private Request<JSONObject> request; 
        private Map<String,String> params;
        protected static final String TAG = "test";
        private int code;
        /**
         * code chooses the request: 1 loads details with "id", 2 and 4 send "mid" and "jobid", 5
         * sends "baseid" and "jobids".
         */
        public Threads(String url,int code){
            this.url=url;
            this.code=code;
        }
        @Override
        public void run() {
            params = new HashMap<String, String>();
            // Used only by code 1; the other codes build their own maps.
            params.put("id", intents.getStringExtra("ACB210"));//主键
            switch (code) {
            case 1://职位详情
                request = new NormalPostRequest(url, params,new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("1111111111111"+response);
                        // An empty JSON object means no job was found, so message 2 shows the
                        // empty layout instead of parsing.
                        if(response.toString().equals("{}")){//验证数据是否为空
                            hands.sendEmptyMessage(2);
                        }else{
                            // bean is assigned before the message is sent, so handler case 1 reads
                            // the parsed details.
                            bean=PullUtil.getJobDetails(response.toString());
                            hands.sendEmptyMessage(1);
                        }

                    }
                } , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hands.sendEmptyMessage(5);
                        Log.e(TAG, error.getMessage(), error);
                    }
                });
                break;
            case 2://申请职位
                biaoshi=getSharedPreferences("denglu", Context.MODE_PRIVATE);
                // This local map shadows the field; its jobid comes from the intent extra, the
                // same value that is kept in id.
                Map<String,String> params=new HashMap<String,String>();
                params.put("mid", biaoshi.getString("mid", ""));//得到人员编号
                params.put("jobid", intents.getStringExtra("ACB210"));//得到职位编号
                request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("response+++++++++++++++++"+response.toString());
                        // An empty reply is reported as a network error (message 5); otherwise the
                        // parsed result goes to handler case 4.
                        if(response.toString().equals("")){
                            hands.sendEmptyMessage(5);
                        }else{
                            operatebean=PullUtil.getOperate(response.toString());
                            hands.sendEmptyMessage(4);
                        }
                        
                    }
                } , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hands.sendEmptyMessage(5);
                        Log.e(TAG, error.getMessage(), error);
                    }
                });
                break;
            case 4://职位申请,收藏
                biaoshi=getSharedPreferences("denglu", Context.MODE_PRIVATE);
                Map<String,String> params2=new HashMap<String,String>();
                params2.put("mid", biaoshi.getString("mid", ""));//得到人员编号
                // jobid is the id field read from the intent in inits.
                params2.put("jobid",id);//得到职位编号
                System.out.println("++++++++++++++"+params2);
                request = new NormalPostRequest(url, params2, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("response+++++++++++++++++"+response.toString());
                        if(response.toString().equals("")){
                            hands.sendEmptyMessage(5);
                        }else{
                            // operatebean is assigned before message 4, which parses its result in
                            // the handler.
                            operatebean=PullUtil.getOperate(response.toString());
                            hands.sendEmptyMessage(4);
                        }
                        
                    }
                } , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hands.sendEmptyMessage(5);
                        Log.e(TAG, error.getMessage(), error);
                    }
                });
                break;
            case 5://个人收藏
                biaoshi=getSharedPreferences("denglu", Context.MODE_PRIVATE);
                Map<String,String> paramB=new HashMap<String,String>();
                // Sends the "baseid" stored in "denglu" with the job key as "jobids"; the reply
                // goes through the same message 4 path.
                paramB.put("baseid", biaoshi.getString("baseid", ""));//得到基本信息
                paramB.put("jobids", id);//得到职位主键
                request = new NormalPostRequest(url, paramB, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if(response.toString().equals("")){
                            hands.sendEmptyMessage(5);
                        }else{
                            operatebean=PullUtil.getOperate(response.toString());
                            hands.sendEmptyMessage(4);
                        }
                        
                    }
                } , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hands.sendEmptyMessage(5);
                        Log.e(TAG, error.getMessage(), error);
                    }
                });
                break;
            default:
                break;
            }
            
            // The queue runs the request on Volley's own threads, so the plain thread that built
            // it ends here.
            mRequestQueue.add(request);
            
        }
        
    }

    @Override
    protected void onDestroy() {
        // the queue's threads go with the screen
        mRequestQueue.stop();
        super.onDestroy();
    }
}

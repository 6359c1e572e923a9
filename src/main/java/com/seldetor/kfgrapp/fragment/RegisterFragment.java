/*
 * Collects a user's registration details (ID card number, real name, phone number, and a household
 * location and nation picked from separate screens), checks them locally, and posts them to the
 * server's register endpoint. Taps are handled in onClick, picker results return through
 * onActivityResult, and a valid submit starts a progress dialog and a worker thread. The worker
 * thread queues a Volley POST whose listeners report back through the shared `hands` Handler with
 * message codes 1, 2 or 3. The Handler closes the dialog and maps the parsed server result code to
 * a follow-up dialog screen.
 */
package com.seldetor.kfgrapp.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.activity.DialogActivity;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.activity.RegisterNoticeActivity;
import com.seldetor.kfgrapp.activity.ResultDialogActivity;
import com.seldetor.kfgrapp.activity.SelectCityActivity;
import com.seldetor.kfgrapp.activity.SelectNationActvity;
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
 * Listens for clicks on the two picker rows, the notice link and the register button, so onClick
 * must tell them apart by view id.
 */
public class RegisterFragment extends Fragment implements View.OnClickListener {
    /**
     * Built in onCreateView on the thread that inflates the view, so messages sent from network
     * callbacks are handled on that thread and may touch the UI.
     */
    private Handler hands;
    private RelativeLayout relative_nation;
    private RelativeLayout relative_address;
    private Intent intent;
    private EditText edit_id_card, edit_real_name, edit_phone_number;
    private TextView edit_address, text_nation;
    private Button register_button;
    private TextView register_notice;
    /**
     * `ids` starts empty and is only filled by the nation picker result; it, not the shown nation
     * name, is what gets sent to the server.
     */
    private String ids = "", nationName, addressName;
    private CheckBox register_select_chk;
    /**
     * Static, yet replaced with a new queue every time onCreateView runs, so requests go to the
     * queue of the most recently created view.
     */
    private static RequestQueue mRequestQueue;
    private OperateBean operatebean;
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell which
     * picker returned.
     */
    public static final int MINZU = 1;
    public static final int QUYU = 2;

    public RegisterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View registerView = inflater.inflate(R.layout.activity_fragment_register, container, false);
        register_notice = (TextView) registerView.findViewById(R.id.register_notice);
        register_notice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        register_notice.getPaint().setAntiAlias(true);//抗锯齿

        relative_nation = (RelativeLayout) registerView.findViewById(R.id.relative_nation);
        relative_nation.setOnClickListener(this);
        relative_address = (RelativeLayout) registerView.findViewById(R.id.relative_address);
        relative_address.setOnClickListener(this);
        edit_id_card = (EditText) registerView.findViewById(R.id.edit_id_card);
        edit_real_name = (EditText) registerView.findViewById(R.id.edit_real_name);
        edit_phone_number = (EditText) registerView.findViewById(R.id.edit_phone_number);
        edit_address = (TextView) registerView.findViewById(R.id.edit_address);
        register_button = (Button) registerView.findViewById(R.id.register_button);
        text_nation = (TextView) registerView.findViewById(R.id.text_nation);
        register_select_chk = (CheckBox) registerView.findViewById(R.id.register_select_chk);

        // The agreement box starts ticked; unticking it makes the register button stop at the
        // first check.
        register_select_chk.setChecked(true);

        register_button.setOnClickListener(this);
        register_notice.setOnClickListener(this);

        // The queue must exist before any submit, because Threads.run adds its request to it.
        mRequestQueue = Volley.newRequestQueue(getActivity());
        hands();
        return registerView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored entirely, whatever the resultCode, and only then is the
        // superclass not called.
        if (data != null) {
            switch (requestCode) {
                case MINZU:
                    nationName = data.getStringExtra("data");
                    text_nation.setText(nationName);
                    // The nation picker returns both a display name ("data") and its id value
                    // ("ids"); the address picker returns only a display name.
                    ids = data.getStringExtra("ids");
                    break;
                case QUYU:
                    addressName = data.getStringExtra("data");
                    edit_address.setText(addressName);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Created lazily by startProgressDialog and set back to null by stopProgressDialog, so each
     * submit builds a fresh dialog.
     */
    private CentreProgressDialog progressDialogs = null;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_address:
                intent = new Intent(getActivity(), SelectCityActivity.class);
                startActivityForResult(intent, QUYU);
                break;
            case R.id.relative_nation:
                intent = new Intent(getActivity(), SelectNationActvity.class);
                startActivityForResult(intent, MINZU);
                break;
            case R.id.register_notice:
                intent = new Intent(getActivity(), RegisterNoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.register_button:
                // Checks run in a fixed order (agreement, ID blank, ID format, name, phone blank,
                // phone format, address, nation); the first failure shows one toast and breaks
                // out, so only one problem is reported per tap.
                if (!register_select_chk.isChecked()) {
                    ToastUtils.getInstance(getActivity()).makeText("勾选同意后才能注册哦");
                    break;
                }
                // Input is trimmed and every inner space removed before checking, e.g. " 138 0000
                // 0000 " becomes "13800000000"; the request body uses the same normalisation.
                if (StringUtil.isBlank(edit_id_card.getText().toString().trim().replace(" ", ""))) {
                    ToastUtils.getInstance(getActivity()).makeText("请输入身份证号码");
                    break;
                }
                if (!StringUtil.isCardId(edit_id_card.getText().toString().trim().replace(" ", ""))) {  //正确的身份证号
                    ToastUtils.getInstance(getActivity()).makeText("请输入正确的身份证号");
                    break;
                }
                if (StringUtil.isBlank(edit_real_name.getText().toString().trim().replace(" ", ""))) {
                    ToastUtils.getInstance(getActivity()).makeText("请输入真实姓名");
                    break;
                }
                if (StringUtil.isBlank(edit_phone_number.getText().toString().trim().replace(" ", ""))) {
                    ToastUtils.getInstance(getActivity()).makeText("请输入手机号码");
                    break;
                }
                if (!StringUtil.checkMobilephone(edit_phone_number.getText().toString().trim().replace(" ", ""))) {
                    ToastUtils.getInstance(getActivity()).makeText("请输入正确的手机号码");
                    break;
                }
                if (StringUtil.isBlank(edit_address.getText().toString().trim().replace(" ", ""))) {
                    ToastUtils.getInstance(getActivity()).makeText("请选择户口所在地");
                    break;
                }
                if (StringUtil.isBlank(text_nation.getText().toString().trim().replace(" ", ""))) {
                    ToastUtils.getInstance(getActivity()).makeText("请选择民族");
                    break;
                }
                {
                    // Sent parameters: the ID card goes under AAC002, name under AAC003, the
                    // nation id under AAC005, the address text under BAB305 and the phone under
                    // AAE005.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("AAC002", edit_id_card.getText().toString().trim().replace(" ", ""));
                    params.put("AAC003", edit_real_name.getText().toString().trim().replace(" ", ""));
                    params.put("AAC005", ids);
                    params.put("BAB305", edit_address.getText().toString().trim().replace(" ", ""));
                    params.put("AAE005", edit_phone_number.getText().toString().trim().replace(" ", ""));
                    System.out.println("++++++++++++++++" + params);
                    // The dialog is shown before the thread starts so it is already up when a
                    // Handler message arrives to close it.
                    startProgressDialog();
                    Threads threads = new Threads(Api.BASE_URI + Api.REGISTER.toString(), params);
                    new Thread(threads).start();
                }
                break;
        }
    }

    private void hands() {
        // Message 1 means a non-empty response was parsed into operatebean, 2 means Volley
        // reported an error, and 3 means the response body was an empty string; every case closes
        // the progress dialog first.
        hands = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        stopProgressDialog();
                        // An empty result string counts as failure; otherwise the result is parsed
                        // as an int and handed to result().
                        if (!operatebean.getResult().equals("")) {
                            int code = Integer.parseInt(operatebean.getResult());
                            result(code);
                        } else {
                            ToastUtils.getInstance(getActivity()).makeText("注册失败了，请稍候再试！");
                        }
                        break;
                    case 2:
                        stopProgressDialog();
                        ToastUtils.getInstance(getActivity()).makeText(R.string.toast_network_null);
                        break;
                    case 3:
                        stopProgressDialog();
                        ToastUtils.getInstance(getActivity()).makeText("请求出错，请稍后重试");
                        break;
                }
            }
        };
    }
    /**
     * Maps the server's result code to the next screen: e.g. 5 opens the login prompt carrying the
     * returned username and password and finishes the host activity, -1 and -2 offer direct login,
     * -3 and -4 show an error dialog, and 0 or other codes do nothing.
     */
    private void result(int code){
        if(code>0){
            Intent intent = new Intent(getActivity(), DialogActivity.class);
            intent.putExtra("hint", "注册成功是否现在登录！");
            intent.putExtra("username", operatebean.getUsername());
            System.out.println("operatebean.getUsername()+++++++++" + operatebean.getUsername());
            intent.putExtra("password",operatebean.getPassword());
            intent.putExtra("mark", "0");
            startActivity(intent);
            getActivity().finish();
        }
        // Positive codes also reach this switch, but no case matches them, so nothing more happens
        // for them.
        switch (code) {
            case -1:
                Intent intent = new Intent(getActivity(), DialogActivity.class);
                intent.putExtra("hint", "该账号已注册，是否直接登录?");
                intent.putExtra("mark", "0");
                startActivity(intent);
                break;
            case -2:
                Intent intent1 = new Intent(getActivity(), DialogActivity.class);
                intent1.putExtra("hint", "该账号已注册，是否直接登录?");
                intent1.putExtra("mark", "0");
                startActivity(intent1);
                break;
            case -3:
                Dialog("注册失败", "信息填写有误");
                break;
            case -4:
                Dialog("注册失败", "身份证填写有误");
                break;
        }
    }
    /**
     * Opens the result dialog screen with a title under "top" and a message under "context".
     */
    private void Dialog(String title, String content) {
        Intent intent = new Intent(getActivity(), ResultDialogActivity.class);
        intent.putExtra("top", title);
        intent.putExtra("context", content);
        startActivity(intent);
    }
    /**
     * Reuses an existing dialog if one is still open; on first creation it widens the dialog's
     * window to the display width and sets the loading text.
     */
    private void startProgressDialog() {
            if (progressDialogs == null) {
                progressDialogs = CentreProgressDialog.createDialog(getActivity());
                WindowManager windowManager = getActivity().getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
                lp.width = display.getWidth();
                progressDialogs.getWindow().setAttributes(lp);
                String message = getString(R.string.loading);
                progressDialogs.setMessage(message);
            }
            progressDialogs.show();
        }

        /**
         * Safe to call when no dialog exists; nulling the field makes the next start build a new
         * dialog.
         */
        private void stopProgressDialog() {
            if (progressDialogs != null) {
                progressDialogs.dismiss();
                progressDialogs = null;
            }
        }

    /**
     * Holds the URL and parameters for one submit and, when run on its own thread, only builds the
     * request and queues it; the network work itself happens in Volley.
     */
    class Threads implements Runnable {
        protected static final String TAG = "test";
        private String url = "";
        private Map<String, String> params;
        private Request<JSONObject> request;

        public Threads(String url, Map<String, String> params) {
            this.url = url;
            this.params = params;
        }

        @Override
        public void run() {

            // The response listener stores the parsed bean in the fragment field before sending
            // message 1, so the Handler reads the bean that was set just before the message.
            request = new NormalPostRequest(url, params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // An empty body is sent as message 3 and never parsed, leaving
                            // operatebean as it was.
                            if (response.toString().equals("")) {
                                hands.sendEmptyMessage(3);
                            } else {
                                operatebean = PullUtil.getOperate(response.toString());
                                hands.sendEmptyMessage(1);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Sends message 2 first so the dialog is closed even though the error is only
                    // logged here.
                    hands.sendEmptyMessage(2);
                    Log.e(TAG, error.getMessage(), error);
                }
            });
            // Adds the request to the fragment's shared queue, which carries out the POST and
            // calls one of the listeners above.
            mRequestQueue.add(request);
        }
    }
}

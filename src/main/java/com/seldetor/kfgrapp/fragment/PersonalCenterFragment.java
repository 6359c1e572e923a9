/*
 * Personal center screen: it shows the login state, the user name, four counters and an avatar,
 * all read from the "denglu" preferences. Taps on the rows open the matching activity, or a login
 * prompt when "mid" is empty. onCreateView binds the views, reads mid once, builds the Volley
 * queue and ImageLoader, and registers a "datachanges" receiver. onStart fills in the logged-in
 * views each time the fragment starts. The receiver re-reads mid and switches between the
 * logged-in and logged-out layouts. onDestroy unregisters the receiver and stops the queue.
 */
package com.seldetor.kfgrapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.activity.DialogActivity;
import com.seldetor.kfgrapp.activity.EditPersonalInformationActivity;
import com.seldetor.kfgrapp.activity.LoginActivity;
import com.seldetor.kfgrapp.activity.MessageCenterActivity;
import com.seldetor.kfgrapp.activity.MyApplyActivity;
import com.seldetor.kfgrapp.activity.MyAttentionActivity;
import com.seldetor.kfgrapp.activity.MyCollectActivity;
import com.seldetor.kfgrapp.activity.MyShieldActivity;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.pull_to_refresh_view.CircularImage;
import com.seldetor.kfgrapp.utils.BitmapCache;
import com.seldetor.kfgrapp.utils.StringUtil;

/**
 * 个人中心fragment
 */
public class PersonalCenterFragment extends Fragment implements View.OnClickListener {
	private RelativeLayout relative_user_apply;
	private RelativeLayout relative_user_collection;
	private RelativeLayout relative_user_black_list;
	private RelativeLayout relative_user_attention;
	private RelativeLayout relative_user_read_resume;
	private TextView no_pic;
	private TextView text_friend;
	private TextView shenqing_num;
	private TextView shoucang_num;
	private TextView guanzhu_num;
	private TextView heimingdan_num;
	private TextView m_user_name;
	/**
	 * Keys read here: mid, mname, the counters zwsq, scj, gzcount and hmdcount, ispoto (photo
	 * present) and picurl (the image address).
	 */
	private SharedPreferences biaoshi;
	private String mid = "";
	private Button user_login_btn;
	/**
	 * Shared by onCreateView and onStart to load the avatar; its BitmapCache lets a repeated load
	 * of the same URL reuse the bitmap.
	 */
	private ImageLoader imageLoader;
	private RequestQueue requestQueue;
	private CircularImage cover_user_photo;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View friendView = inflater.inflate(R.layout.activity_tab_friend,
				container, false);

		user_login_btn = (Button) friendView.findViewById(R.id.user_login_btn);

		relative_user_apply = (RelativeLayout) friendView
				.findViewById(R.id.relative_user_apply);
		relative_user_collection = (RelativeLayout) friendView
				.findViewById(R.id.relative_user_collection);
		relative_user_black_list = (RelativeLayout) friendView
				.findViewById(R.id.relative_user_black_list);
		relative_user_attention = (RelativeLayout) friendView
				.findViewById(R.id.relative_user_attention);
		relative_user_read_resume = (RelativeLayout) friendView
				.findViewById(R.id.relative_user_read_resume);
		// All six clickable views route to this fragment's onClick, which tells them apart by id.
		relative_user_read_resume.setOnClickListener(this);
		relative_user_attention.setOnClickListener(this);
		relative_user_apply.setOnClickListener(this);
		relative_user_collection.setOnClickListener(this);
		relative_user_black_list.setOnClickListener(this);
		user_login_btn.setOnClickListener(this);

		no_pic = (TextView) friendView.findViewById(R.id.no_pic);

		shenqing_num = (TextView) friendView.findViewById(R.id.shenqing_num);
		shoucang_num = (TextView) friendView.findViewById(R.id.shoucang_num);
		guanzhu_num = (TextView) friendView.findViewById(R.id.guanzhu_num);
		m_user_name = (TextView) friendView.findViewById(R.id.m_user_name);
		heimingdan_num = (TextView) friendView
				.findViewById(R.id.heimingdan_num);

		cover_user_photo = (CircularImage) friendView
				.findViewById(R.id.cover_user_photo);
		cover_user_photo.setOnClickListener(this);

		biaoshi = getActivity().getSharedPreferences("denglu",
				Context.MODE_PRIVATE);

		 // mid is read once here and refreshed only by the "datachanges" receiver; onStart
		 // relies on it to decide whether to show the logged-in state.
		 mid = biaoshi.getString("mid", "");
		requestQueue = Volley.newRequestQueue(getActivity());
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		// no_pic is shown only for a logged-in user without a photo; a logged-out user or one with
		// "ispoto" set keeps the layout's default.
		if(StringUtil.isBlank(biaoshi.getString("ispoto", "")) && !StringUtil.isBlank(biaoshi.getString("mid",""))){
			 no_pic.setVisibility(View.VISIBLE);
		}
		// The avatar loads through Volley's ImageLoader with a BitmapCache; nophoto is used both
		// while loading and on error. "ispoto" is the raw photo path, blank when there is none.
		if (!biaoshi.getString("ispoto", "").equals("")) {
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					cover_user_photo, R.drawable.nophoto, R.drawable.nophoto);
			// The image is fetched from "picurl", while "ispoto" only decides whether to fetch.
			imageLoader.get(biaoshi.getString("picurl", ""), listener);
		}
		registerBoradcastReceiver();
		return friendView;
	}

	@Override
	public void onStart() {
		// Fills the views only when logged in. The logged-out reset is done by the broadcast
		// receiver, not here.
		if (!mid.equals("") && mid != null) {
			user_login_btn.setVisibility(View.GONE);
			m_user_name.setVisibility(View.VISIBLE);
			m_user_name.setText(biaoshi.getString("mname", ""));
			// Counters are the stored text plus "条", so "3" shows "3条" and a missing key shows
			// just "条".
			shenqing_num.setText(biaoshi.getString("zwsq", "") + "条");
			shoucang_num.setText(biaoshi.getString("scj", "") + "条");
			guanzhu_num.setText(biaoshi.getString("gzcount", "") + "条");
			heimingdan_num.setText(biaoshi.getString("hmdcount", "") + "条");
		} 
		// Runs on every start, so a photo set since the view was created hides no_pic and loads.
		if (!biaoshi.getString("ispoto", "").equals("")) {
			no_pic.setVisibility(View.GONE);
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					cover_user_photo, R.drawable.nophoto, R.drawable.nophoto);
			imageLoader.get(biaoshi.getString("picurl", ""), listener);
		}
		// The views are updated before super.onStart.
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.cover_user_photo:
			// Reads "mid" from preferences on each click rather than the cached field, so a login
			// made elsewhere takes effect at once.
			if (biaoshi.getString("mid", "").equals("")) {
				CheckLogin();
			} else {
				Intent intent4 = new Intent(getActivity(),
						EditPersonalInformationActivity.class);
				startActivity(intent4);
			}
			break;
		// The login button opens LoginActivity directly, with no login check.
		case R.id.user_login_btn:
			Intent intent6 = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent6);
			break;
		case R.id.relative_user_apply:
			if (biaoshi.getString("mid", "").equals("")) {
				CheckLogin();
			} else {
				Intent intent = new Intent(getActivity(), MyApplyActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.relative_user_collection:
			if (biaoshi.getString("mid", "").equals("")) {
				CheckLogin();
			} else {
				Intent intent1 = new Intent(getActivity(),
						MyCollectActivity.class);
				startActivity(intent1);
			}
			break;
		case R.id.relative_user_attention:
			if (biaoshi.getString("mid", "").equals("")) {
				CheckLogin();
			} else {
				Intent intent3 = new Intent(getActivity(),
						MyAttentionActivity.class);
				startActivity(intent3);
			}

			break;
		case R.id.relative_user_black_list:
			if (biaoshi.getString("mid", "").equals("")) {
				CheckLogin();
			} else {
				Intent intent2 = new Intent(getActivity(), MyShieldActivity.class);
				startActivity(intent2);
			}
			break;
		case R.id.relative_user_read_resume:
			if (biaoshi.getString("mid", "").equals("")) {
				CheckLogin();
			} else {
				Intent intent7 = new Intent(getActivity(), MessageCenterActivity.class);
				startActivity(intent7);
			}
			break;
		default:
			break;
		}

	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("datachanges")) {
				mid = biaoshi.getString("mid", "");
				// Same no_pic rule as in onCreateView, but it also hides the view when the rule no
				// longer holds.
				no_pic.setVisibility(StringUtil.isBlank(biaoshi.getString("ispoto", "")) && !StringUtil.isBlank(mid) ? View.VISIBLE : View.GONE);
				if (biaoshi.getString("mid", "").equals("") || biaoshi.getString("mid", "") == null) {
					// On logout the avatar goes back to the placeholder and the counters are
					// cleared to empty text, without the "条" suffix.
					cover_user_photo.setImageDrawable(PersonalCenterFragment.this.getResources().getDrawable(R.drawable.nophoto));
					user_login_btn.setVisibility(View.VISIBLE);
					m_user_name.setVisibility(View.GONE);
					shenqing_num.setText("");
					shoucang_num.setText("");
					guanzhu_num.setText("");
					heimingdan_num.setText("");
				} else {
					// Same logged-in filling as in onStart, so the screen updates without waiting
					// for a restart.
					user_login_btn.setVisibility(View.GONE);
					m_user_name.setVisibility(View.VISIBLE);
					m_user_name.setText(biaoshi.getString("mname", ""));
					shenqing_num.setText(biaoshi.getString("zwsq", "") + "条");
					shoucang_num.setText(biaoshi.getString("scj", "") + "条");
					guanzhu_num.setText(biaoshi.getString("gzcount", "") + "条");
					heimingdan_num.setText(biaoshi.getString("hmdcount", "") + "条");
				}
			}
        }
	};
	/**
	 * Registered on the host activity; onDestroy unregisters it.
	 */
	public void registerBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("datachanges");
		//注册广播        
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	@Override
	public void onDestroy() {
		if (mBroadcastReceiver != null) {
		getActivity().unregisterReceiver(mBroadcastReceiver);
		}
		// Stopping the queue stops delivery of avatar loads still pending after the fragment is
		// gone.
		requestQueue.stop();
		super.onDestroy();
	}
	/**
	 * Opens DialogActivity as a plain start, not for a result, with the login question as "hint"
	 * and "mark" "0"; the resume screen uses "1".
	 */
	private void CheckLogin() {
		Intent intent = new Intent(getActivity(), DialogActivity.class);
		intent.putExtra("hint", "您还没有登录，是否现在登录?");
		intent.putExtra("mark", "0");
		startActivity(intent);
	}

}

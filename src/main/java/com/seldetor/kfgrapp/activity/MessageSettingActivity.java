/*
 * Shows four slide switches for message push settings and keeps each one in the "iftuisong"
 * preferences as the string "true" or "false" under its own key. init first sets each switch from
 * its stored value and only then attaches the listeners, so loading the saved state writes nothing
 * back. Each change commits its key at once.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.seldetor.kfgrapp.pull_to_refresh_view.OnChangedListener;
import com.seldetor.kfgrapp.pull_to_refresh_view.SlipButton;

/**
 * 消息管理
 *
 */
public class MessageSettingActivity extends Activity implements View.OnClickListener{

	private Button back_btn;
	/**
	 * SlipButton is a custom toggle; changes arrive through SetOnChangedListener rather than a
	 * checked-change listener.
	 */
	private SlipButton cb_message_read_resume,cb_message_manager_letter,cb_recruitment,cb_message_recommended_daily;
	private SharedPreferences iftuisong;
	/**
	 * Replaced with a new editor on every change; each write commits itself, so nothing is carried
	 * between changes.
	 */
	private SharedPreferences.Editor edit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_setting);
		init();
	}
	private void init() {
		back_btn = (Button) this.findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		
		cb_message_read_resume = (SlipButton) findViewById(R.id.cb_message_read_resume);
		cb_message_manager_letter = (SlipButton) findViewById(R.id.cb_message_manager_letter);
		cb_recruitment = (SlipButton) findViewById(R.id.cb_recruitment);
		cb_message_recommended_daily = (SlipButton) findViewById(R.id.cb_message_recommended_daily);
		
		iftuisong = getSharedPreferences("iftuisong", MODE_PRIVATE);
		// Only a stored value of exactly "false" leaves a switch off; a missing key reads as ""
		// and so shows the switch on, which makes every option default to on.
		if(!iftuisong.getString("MEIRITUIJIAN", "").equals("false")){
			cb_message_recommended_daily.setChecked(true);
		}
		if(!iftuisong.getString("SHUIKANLEWO", "").equals("false")){
			cb_message_read_resume.setChecked(true);
		}
		if(!iftuisong.getString("RENSHILAIXIN", "").equals("false")){
			cb_message_manager_letter.setChecked(true);
		}
		if(!iftuisong.getString("ZHAOPINHUI", "").equals("false")){
			cb_recruitment.setChecked(true);
		}
		
		// Keys written here and below: SHUIKANLEWO for this switch, RENSHILAIXIN, ZHAOPINHUI and
		// MEIRITUIJIAN for the others, the same names read above.
		cb_message_read_resume.SetOnChangedListener(new OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {

				System.out.println("++++++++++++"+CheckState);
				if(CheckState){

					edit = iftuisong.edit();
					edit.putString("SHUIKANLEWO", "true");
					// commit writes to disk synchronously on the UI thread before the callback
					// returns, so the value is saved even if the screen closes right after.
					edit.commit();
				}else{
					edit = iftuisong.edit();
					edit.putString("SHUIKANLEWO", "false");
					edit.commit();
				}

			}
		});

		cb_message_manager_letter.SetOnChangedListener(new OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {
				System.out.println("++++++++++++"+CheckState);
				if(CheckState){
					edit = iftuisong.edit();
					edit.putString("RENSHILAIXIN", "true");
					edit.commit();
				}else{
					edit = iftuisong.edit();
					edit.putString("RENSHILAIXIN", "false");
					edit.commit();
				}
			}
		});

		cb_recruitment.SetOnChangedListener(new OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {
				System.out.println("++++++++++++"+CheckState);
				if(CheckState){
					edit = iftuisong.edit();
					edit.putString("ZHAOPINHUI", "true");
					edit.commit();
				}else{
					edit = iftuisong.edit();
					edit.putString("ZHAOPINHUI", "false");
					edit.commit();
				}
			}
		});

		cb_message_recommended_daily.SetOnChangedListener(new OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {
				System.out.println("++++++++++++"+CheckState);
				if(CheckState){
					edit = iftuisong.edit();
					edit.putString("MEIRITUIJIAN", "true");
					edit.commit();
				}else{
					edit = iftuisong.edit();
					edit.putString("MEIRITUIJIAN", "false");
					edit.commit();
				}
			}
		});

		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button is the only view registered with this listener; other ids fall through
		// to default.
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}
}

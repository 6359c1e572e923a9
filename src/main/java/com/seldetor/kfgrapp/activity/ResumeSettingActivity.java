/*
 * Small choice screen that hands a visibility choice for a resume back to its caller. The caller
 * must pass "ACB208", which only controls button styling, and "ACC200", which is echoed back. Open
 * returns RESULT_OK with "data" = "0", and secrecy returns "data" = "1". Cancel or a touch outside
 * the buttons finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.seldetor.kfgrapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;


@SuppressLint("ResourceAsColor")
public class ResumeSettingActivity extends Activity implements View.OnClickListener
{
	private Button open_button;
	private Button cancel_button;
	private Button secrecy_button;
	private Intent intent;
	private Drawable btnDrawable;
	private Resources resources;
	private Intent intents;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_setting);
		inits();

	}

	private void inits()
	{
		intents = getIntent();
		open_button = (Button) findViewById(R.id.open_button);
		cancel_button = (Button) findViewById(R.id.cancel_button);
		secrecy_button = (Button) findViewById(R.id.secrecy_button);
		open_button.setOnClickListener(this);
		cancel_button.setOnClickListener(this);
		secrecy_button.setOnClickListener(this);
		// The comparison is called on the extra itself, so a missing "ACB208" extra throws
		// NullPointerException. Any value other than "未冻结" swaps the two button backgrounds and
		// text colours.
		if (!intents.getStringExtra("ACB208").equals("未冻结"))
		{
			resources = getResources();
			btnDrawable = resources.getDrawable(R.drawable.open_on_activate);
			open_button.setBackgroundDrawable(btnDrawable);
			open_button.setTextColor(getResources().getColor(R.color.grey));
			btnDrawable = resources.getDrawable(R.drawable.secrecy);
			secrecy_button.setBackgroundDrawable(btnDrawable);
			secrecy_button.setTextColor(getResources().getColor(R.color.white));
		}
	}

	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
		case R.id.open_button:
			intent = new Intent();
			intent.putExtra("data", "0");
			// Echoing "ACC200" lets the caller tell which item the choice applies to.
			intent.putExtra("ACC200", intents.getStringExtra("ACC200"));
			this.setResult(RESULT_OK, intent);
			this.finish();
			break;
		case R.id.secrecy_button:
			intent = new Intent();
			intent.putExtra("data", "1");
			intent.putExtra("ACC200", intents.getStringExtra("ACC200"));
			this.setResult(RESULT_OK, intent);
			this.finish();
			break;
		case R.id.cancel_button:
			finish();
			break;

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Any touch event that reaches the activity rather than a button closes the screen without
		// a result.
		finish();
		return true;
	}
}

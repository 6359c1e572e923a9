/*
 * A screen that shows a title and a message passed as the "top" and "context" extras. A blank or
 * missing extra leaves that view's layout text in place, and a touch anywhere on the screen closes
 * it.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.seldetor.kfgrapp.utils.StringUtil;

public class ResultDialogActivity extends Activity{
	private Intent intent;
	private TextView top,context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_dialog);
		
		top=(TextView) findViewById(R.id.top);
		context=(TextView) findViewById(R.id.context);
		intent=getIntent();
		if (!StringUtil.isBlank(intent.getStringExtra("top"))) {
			top.setText(intent.getStringExtra("top"));
		}
		
		if (!StringUtil.isBlank(intent.getStringExtra("context"))) {
			context.setText(intent.getStringExtra("context"));
		}
	}
	

	/** 
     * 触屏事件 
     */  
	@Override  
	public boolean onTouchEvent(MotionEvent event) {  
	    // Returns true to consume the touch that closed the screen.
	    finish();  
	    return true;  
	}

}

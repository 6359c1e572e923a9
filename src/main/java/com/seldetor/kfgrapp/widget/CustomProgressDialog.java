/*
 * The same centred spinner with the login layout and animation; the private constructor leaves
 * createDialog as the only way to build one.
 */
package com.seldetor.kfgrapp.widget;

import android.content.Context;

import com.seldetor.kfgrapp.activity.R;

// 登录时的转圈提示
public class CustomProgressDialog extends CentreProgressDialog {
	private CustomProgressDialog(Context context) {
		super(context, R.layout.customprogressdialog, R.anim.progress_round);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}
}

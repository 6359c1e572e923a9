/*
 * A plain TextView with no added behavior; its two constructors let it be built in code or
 * inflated from layout XML.
 */
package com.seldetor.kfgrapp.pull_to_refresh_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// 显示扫描结果的文字
public class XRTextView extends TextView {
	public XRTextView(Context context) {
		super(context);
	}

	public XRTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

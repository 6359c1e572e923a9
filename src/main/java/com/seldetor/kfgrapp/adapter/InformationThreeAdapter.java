/*
 * Same rows, layout and fields as InformationOneAdapter.
 */
package com.seldetor.kfgrapp.adapter;

import java.util.List;

import android.content.Context;

import com.seldetor.kfgrapp.bean.NewsBean;

public class InformationThreeAdapter extends InformationOneAdapter {
	public InformationThreeAdapter(Context context, List<NewsBean> list) {
		super(context, list);
	}
}

/*
 * Rows of participating units, each showing only the JobsBean's AAB004.
 */
package com.seldetor.kfgrapp.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.JobsBean;

/**
 * 参会单位：单位名称
 */
public class ParticipatingCompaniesAdapter extends BaseListAdapter<JobsBean> {
	public ParticipatingCompaniesAdapter(Context context, List<JobsBean> list) {
		super(context, list, R.layout.pc_item);
	}

	@Override
	protected void bind(View row, int position) {
		((TextView) row.findViewById(R.id.pc_text)).setText(list.get(position).getAAB004());
	}
}

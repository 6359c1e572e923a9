/*
 * Scan-record rows: the DateBean's NAME as the scanned text and its CODE as the time.
 */
package com.seldetor.kfgrapp.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.DateBean;

/**
 * 扫描记录：扫描到的文字与保存日期
 */
public class CaptrueRecordAdapter extends BaseListAdapter<DateBean> {
	public CaptrueRecordAdapter(Context context, List<DateBean> list) {
		super(context, list, R.layout.capture_record_item);
	}

	@Override
	protected void bind(View row, int position) {
		((TextView) row.findViewById(R.id.capture_result_text)).setText(list.get(position).getNAME());
		((TextView) row.findViewById(R.id.capture_time)).setText(list.get(position).getCODE());
	}
}

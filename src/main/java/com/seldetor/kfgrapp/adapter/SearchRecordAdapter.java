/*
 * Search-record rows shown in reverse list order, so the newest record (last in list) comes first.
 */
package com.seldetor.kfgrapp.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.RecordBean;

/**
 * 搜索记录，最新的在最前
 */
public class SearchRecordAdapter extends BaseListAdapter<RecordBean> {
	public SearchRecordAdapter(List<RecordBean> list, Context context) {
		super(context, list, R.layout.search_record_item);
	}

	@Override
	public Object getItem(int position) {
		// The position is mirrored: with 3 records, position 0 gives index 2 and position 2 gives
		// index 0.
		return list.get(list.size() - (position + 1));
	}

	@Override
	protected void bind(View row, int position) {
		((TextView) row.findViewById(R.id.record_keywords)).setText(((RecordBean) getItem(position)).getKEY_WORDS());
	}
}

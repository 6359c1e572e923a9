/*
 * News-list rows: each NewsBean's CAND03 as the title and CAND11 as the second line, both in
 * news_item.
 */
package com.seldetor.kfgrapp.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.NewsBean;

/**
 * 资讯列表：标题与时间
 */
public class InformationOneAdapter extends BaseListAdapter<NewsBean> {
	public InformationOneAdapter(Context context, List<NewsBean> list) {
		super(context, list, R.layout.news_item);
	}

	@Override
	protected void bind(View row, int position) {
		// The item is looked up once and used for both text fields.
		NewsBean bean = list.get(position);
		((TextView) row.findViewById(R.id.news_title_name)).setText(bean.getCAND03());
		((TextView) row.findViewById(R.id.news_describe_name)).setText(bean.CAND11);
	}
}

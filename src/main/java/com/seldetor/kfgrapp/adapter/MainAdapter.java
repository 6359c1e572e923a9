/*
 * Grid adapter for the home screen: cell i shows imageIds[i] as the icon and names[i] as the
 * label, both in main_item.
 */
package com.seldetor.kfgrapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;

/**
 * 首页的功能表格：图标与名称按同一下标取
 */
public class MainAdapter extends BaseAdapter {
	private Context context;
	private Integer[] imageIds;
	private String[] names;

	public MainAdapter(Context context, Integer[] imageIds, String[] names) {
		this.context = context;
		this.imageIds = imageIds;
		this.names = names;
	}

	@Override
	public int getCount() {
		// The count comes from names, so imageIds must hold at least as many entries.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		// The item at a position is its name string.
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Cells are inflated only when no recycled view is given, and both fields are reset on
			// every call.
			convertView = LayoutInflater.from(context).inflate(R.layout.main_item, null);
		}
		((ImageView) convertView.findViewById(R.id.ItemImage)).setImageResource(imageIds[position]);
		((TextView) convertView.findViewById(R.id.ItemText)).setText(names[position]);
		return convertView;
	}
}

/*
 * Builds menu-style rows from two parallel arrays, placing imageIds[position] as a drawable
 * resource and names[position] as text in each top_more_item view. getCount returns 0, so a list
 * bound to this adapter asks for no rows and never reaches getView through it.
 */
package com.seldetor.kfgrapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;

public class MoreAdapter extends BaseAdapter{

	public Context context;
	/**
	 * Drawable resource ids, indexed in step with names; both arrays need an entry for each
	 * position getView is asked for.
	 */
	private Integer[] imageIds;
	private String[] names;

	public MoreAdapter(Context context, Integer[] imageIds,String[] names) {
		this.context = context;
		this.imageIds = imageIds;
		this.names=names;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 存放控件
		final ViewHolder holder;
		// 如果convertView为空则将xml布局资源转换成view对象
		if (convertView == null) {
			holder = new ViewHolder();
	
			//将xml布局转换为View对象（findViewById需要使用到，不能直接用findViewById）
			convertView = LayoutInflater.from(context).inflate(R.layout.top_more_item, null);
			holder.more_item_text = (TextView) convertView.findViewById(R.id.more_item_text);
			holder.more_item_image = (ImageView) convertView.findViewById(R.id.more_item_image);
			//缓存到convertView
			convertView.setTag(holder);
		}else {
			// A recycled row reuses its cached holder instead of looking its views up again.
			holder = (ViewHolder) convertView.getTag();	
		}
		
		 // A position past either array's end throws ArrayIndexOutOfBoundsException.
		 int path = imageIds[position]; // 获取当前图片
	      String name = names[position]; // 获取当前名称
		//设置文本内容
		holder.more_item_image.setImageResource(path);  
        holder.more_item_text.setText(name);  
		return convertView;
		}
	
	private class ViewHolder{
		ImageView more_item_image;
		TextView more_item_text;
	}
}

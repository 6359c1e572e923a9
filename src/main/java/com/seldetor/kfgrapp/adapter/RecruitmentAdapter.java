/*
 * Binds RecruitmentBean job entries to rows of four text views, reusing row views through a
 * ViewHolder. The heading always gets a fixed prefix, with a fixed fallback text when ACB331 is
 * blank. The time, type and address fields are cleared when blank, so a recycled row never keeps
 * the previous entry's text.
 */
package com.seldetor.kfgrapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.RecruitmentBean;
import com.seldetor.kfgrapp.utils.StringUtil;

import java.util.List;

/**
 * @description 类的作用:职位信息adapter
 */

public class RecruitmentAdapter extends BaseAdapter {
	/**
	 * Overwritten on every bind; it only holds the bean of the row bound last.
	 */
	private RecruitmentBean bean;
	private List<RecruitmentBean> list;
	private Context context;

	public RecruitmentAdapter(Context context,List<RecruitmentBean> list) {
		this.context = context;
		this.list=list;
	}
	
	public List<RecruitmentBean> getList() {
		return list;
	}

	public void setList(List<RecruitmentBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return list!=null ? list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are found once per inflated row and cached in the tag; recycled rows reuse the
		// holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.recruitnebt_item, null);
			holder.text_heard=(TextView) convertView.findViewById(R.id.text_hread);
			holder.text_time=(TextView) convertView.findViewById(R.id.text_time);
			holder.text_type=(TextView) convertView.findViewById(R.id.text_type);
			holder.text_address=(TextView) convertView.findViewById(R.id.text_address);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		bean = list.get(position);
		// StringUtil.isBlank decides between the fixed fallback and the prefixed ACB331 value.
		if (StringUtil.isBlank(bean.getACB331())) {
			holder.text_heard.setText("\u4e3b\u9898\uff1a\u65e0");
		}else{
			holder.text_heard.setText("\u4e3b\u9898\uff1a"+bean.getACB331());
		}
		
		if (StringUtil.isBlank(bean.getACB333())) {
			// Explicitly cleared, because a recycled view would otherwise still show another row's
			// time.
			holder.text_time.setText("");
		}else{
			holder.text_time.setText(bean.getACB333());
		}
		
		if (StringUtil.isBlank(bean.getACB335N())) {
			holder.text_type.setText("");
		}else{
			holder.text_type.setText(bean.getACB335N());
		}
		if (StringUtil.isBlank(bean.getADDRESS())) {
			holder.text_address.setText("");
		}else{
			holder.text_address.setText(bean.getADDRESS());
		}
		
		return convertView;
	}
	
	/**
	 * ViewHolder
	 */

	private class ViewHolder {
		/** 主题**/
		TextView text_heard;
		/**时间**/
		TextView text_time;
		/**
		 * Shows ACB335N.
		 */
		TextView text_type;
		
		/**
		 * Shows ADDRESS, cleared when blank.
		 */
		TextView text_address;
		
		
	}
}

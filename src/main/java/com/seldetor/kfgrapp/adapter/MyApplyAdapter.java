/*
 * Binds JobsBean records to myapply_item rows, showing title, company, salary, a prefixed time,
 * area, a second date field and headcount. Each field shows the bean value, or its own
 * field-specific placeholder text when StringUtil.isBlank reports the value blank. Rows are
 * recycled through a ViewHolder kept in the view tag, and the bean being bound is held in a field
 * for the length of each getView call.
 */
package com.seldetor.kfgrapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.JobsBean;
import com.seldetor.kfgrapp.utils.StringUtil;

import java.util.List;

public class MyApplyAdapter extends BaseAdapter{
	private Context context;
	private List<JobsBean> list;
	/**
	 * Holds whichever bean the most recent getView bound; it is overwritten on every call and read
	 * only within that call.
	 */
	private JobsBean bean;
	
	public MyApplyAdapter(Context context,List<JobsBean> list) {
		this.context = context;
		this.list = list;
	}

	public List<JobsBean> getList() {
		return list;
	}

	public void setList(List<JobsBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; read rows through getList instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//存放控件
				final ViewHolder holder;
				//如果convertView为空则将xml布局资源转换成view对象
				if (convertView == null) {
					holder = new ViewHolder();
			
					//将xml布局转换为View对象（findViewById需要使用到，不能直接用findViewById）
					convertView = LayoutInflater.from(context).inflate(R.layout.myapply_item, null);
					holder.myapply_job_name = (TextView) convertView.findViewById(R.id.myapply_job_name);
					holder.myapply_company_name = (TextView) convertView.findViewById(R.id.myapply_company_name);
					holder.myapply_salary_name = (TextView) convertView.findViewById(R.id.myapply_salary_name);
					holder.myapply_num = (TextView) convertView.findViewById(R.id.myapply_num);
					holder.myapply_deliver_time = (TextView) convertView.findViewById(R.id.myapply_deliver_time);
					holder.myapply_check_time = (TextView) convertView.findViewById(R.id.myapply_check_time);
					holder.myapply_address_name = (TextView) convertView.findViewById(R.id.myapply_address_name);
					//缓存到convertView
					convertView.setTag(holder);
				}else {
					holder = (ViewHolder) convertView.getTag();	
				}
				
				// Throws when position is outside the list; getCount keeps the widget within its
				// size.
				bean=list.get(position);
				
				//设置文本内容
				if (StringUtil.isBlank(bean.getCCA113())) {
					holder.myapply_job_name.setText("职位不详");
				}
				 else {
					holder.myapply_job_name.setText(bean.getCCA113());
				}
				
				if (StringUtil.isBlank(bean.getAAB004())) {
					holder.myapply_company_name.setText("公司不祥");
				}
				else {
					holder.myapply_company_name.setText(bean.getAAB004());
				}
				if (StringUtil.isBlank(bean.getECC034())){
					holder.myapply_salary_name.setText("薪资不详");
				}
				else {
					holder.myapply_salary_name.setText(bean.getECC034());
				}
				if (StringUtil.isBlank(bean.getCCPJ02())){					
					holder.myapply_deliver_time.setText("投递时间不详");
				}
				else {
					// Only the first ten characters of CCPJ02 follow the prefix; a non-blank value
					// shorter than ten characters makes substring throw.
					holder.myapply_deliver_time.setText("投递于："+bean.getCCPJ02().substring(0, 10));
				}
				

				if (StringUtil.isBlank(bean.getBCB202())){					
					holder.myapply_address_name.setText("工作区域不详");
				}
				else {
					holder.myapply_address_name.setText(bean.getBCB202());
				}
				
				if (StringUtil.isBlank(bean.getAAE030())){					
					holder.myapply_check_time.setText("发布日期不详");
				}
				else {
					// Uses the same ten-character cut as the time above, with the same minimum
					// length.
					holder.myapply_check_time.setText(bean.getAAE030().substring(0,10));
				}
	
				if (StringUtil.isBlank(bean.getACB21R())){					
					holder.myapply_num.setText("招聘人数不详");
				}
				else {
					// The headcount is wrapped unchanged, so "3" shows as 招聘3人.
					holder.myapply_num.setText("招聘"+bean.getACB21R()+"人");
				}
				return convertView;
		}

	/**
	 * Caches the seven text views so their lookups run once per inflated row.
	 */
	private class ViewHolder{	
		
		public TextView myapply_address_name;
		public TextView myapply_check_time;
		public TextView myapply_company_name;
		public TextView myapply_deliver_time;
		public TextView myapply_job_name;
		public TextView myapply_num;
		public TextView myapply_salary_name;
		
		
	}
}

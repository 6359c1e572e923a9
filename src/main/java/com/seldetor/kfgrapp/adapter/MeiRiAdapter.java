/*
 * Binds JobsBean records to rows of the meiri_item layout, showing title, company, formatted time,
 * area, headcount and salary. A field shows empty text wherever StringUtil.isBlank reports its
 * value blank. Rows are recycled through a ViewHolder kept in the view tag, so child lookups
 * happen once per inflated view. The constructor leaves the isSelected map unset, and getView
 * never touches that map or the holder's check box; the map is reached only through its getter and
 * setter.
 */
package com.seldetor.kfgrapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.JobsBean;
import com.seldetor.kfgrapp.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

public class MeiRiAdapter extends BaseAdapter {
	private Context context;
	private List<JobsBean> list;
	/**
	 * Stays null until setIsSelected is called.
	 */
	public HashMap<Integer, Boolean> isSelected;

	public MeiRiAdapter(Context context, List<JobsBean> list) {
		this.context = context;
		this.list = list;

	}

	public List<JobsBean> getList() {
		return list;
	}

	public void setList(List<JobsBean> list) {
		this.list = list;
	}

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; callers read rows through getList.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 存放控件
		final ViewHolder holder;
		// 如果convertView为空则将xml布局资源转换成view对象
		if (convertView == null) {
			holder = new ViewHolder();

			// 将xml布局转换为View对象（findViewById需要使用到，不能直接用findViewById）
			convertView = LayoutInflater.from(context).inflate(
					R.layout.meiri_item, null);
			holder.myapply_job_name = (TextView) convertView
					.findViewById(R.id.myapply_job_name);
			holder.myapply_company_name = (TextView) convertView
					.findViewById(R.id.myapply_company_name);
			holder.myapply_check_time = (TextView) convertView
					.findViewById(R.id.myapply_check_time);
			holder.myapply_salary_name = (TextView) convertView
					.findViewById(R.id.myapply_salary_name);
			holder.myapply_num = (TextView) convertView
					.findViewById(R.id.myapply_num);
			holder.myapply_address_name = (TextView) convertView
					.findViewById(R.id.myapply_address_name);

			// 缓存到convertView
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Throws if position is outside the current list; getCount keeps the widget within its
		// size.
		JobsBean job = list.get(position);

		if (StringUtil.isBlank(job.getCCA113())) {
			holder.myapply_job_name.setText("");
		} else {
			holder.myapply_job_name.setText(job.getCCA113());
		}

		if (StringUtil.isBlank(job.getAAB004())) {
			holder.myapply_company_name.setText("");
		} else {
			holder.myapply_company_name.setText(job.getAAB004());
		}

		if (StringUtil.isBlank(job.getCCZY09())) {
			holder.myapply_check_time.setText("");
		} else {
			holder.myapply_check_time.setText(StringUtil.date(job
					.getCCZY09()));
		}

		if (StringUtil.isBlank(job.getBCB202())) {
			holder.myapply_address_name.setText("");
		} else {
			holder.myapply_address_name.setText(job.getBCB202());
		}

		if (StringUtil.isBlank(job.getACB21R())) {
			holder.myapply_num.setText("");
		} else {
			// The last two characters of the headcount are dropped before it is wrapped in the
			// recruit/person text. For example, "12.0" has length 4, substring(0, 2) gives "12",
			// and the row shows 招聘12人. A value shorter than two characters makes substring throw.
			holder.myapply_num.setText("招聘"
					+ job.getACB21R().substring(0,
							job.getACB21R().length() - 2) + "人");

		}

		// A blank or "unspecified" salary falls back to the "negotiable" text.
		if (StringUtil.isBlank(job.getECC034())
				|| job.getECC034().equals("未说明")) {
			holder.myapply_salary_name.setText("面议");
		} else {
			holder.myapply_salary_name.setText(job.getECC034());
		}
		return convertView;
	}

	private class ViewHolder {

		/**
		 * Declared but never looked up, so it stays null for every row.
		 */
		public CheckBox select_chk;
		public TextView myapply_address_name;
		public TextView myapply_check_time;
		public TextView myapply_company_name;
		public TextView myapply_job_name;
		public TextView myapply_num;
		public TextView myapply_salary_name;

	}

}

/*
 * Binds a list of ShakeResultBean records to list-view rows built from the shakeresult_item
 * layout. getView reuses recycled rows through a ViewHolder kept in each row's tag, then fills
 * seven text views from the record at that position. A blank field shows a fixed fallback label in
 * place of its value, and the distance is reformatted to one decimal place. The list is held by
 * reference and replaced through setList or the public field.
 */
package com.seldetor.kfgrapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.ShakeResultBean;
import com.seldetor.kfgrapp.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @Description 摇一摇适配器
 */
public class ShakeResultAdapter extends BaseAdapter {
	private Context context;

	public List<ShakeResultBean> list;

	public ShakeResultAdapter(Context context, List<ShakeResultBean> list) {
		this.context = context;
		this.list = list;
	}

	public List<ShakeResultBean> getList() {
		return list;
	}

	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged afterwards for the
	 * list view to redraw with the new rows.
	 */
	public void setList(List<ShakeResultBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Always prints one decimal digit and at least one integer digit: "3.456" shows as 3.5, "12"
	 * as 12.0 and "0.04" as 0.0.
	 */
	DecimalFormat df = new DecimalFormat("######0.0");

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Without a recycled row the layout is inflated and its views are found once, then cached
		// in the tag so later reuse skips the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shakeresult_item, null);
			holder.job_name = (TextView) convertView
					.findViewById(R.id.myapply_job_name);
			holder.company_name = (TextView) convertView
					.findViewById(R.id.myapply_company_name);
			holder.check_time = (TextView) convertView
					.findViewById(R.id.myapply_check_time);
			holder.salary_name = (TextView) convertView
					.findViewById(R.id.myapply_salary_name);
			holder.num = (TextView) convertView.findViewById(R.id.myapply_num);
			holder.address_name = (TextView) convertView
					.findViewById(R.id.myapply_address_name);
			holder.mails_from_here = (TextView) convertView
					.findViewById(R.id.mails_from_here);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShakeResultBean job = list.get(position);
		if (StringUtil.isBlank(job.getCCA113())) {
			holder.job_name.setText("未描述");
		} else {
			holder.job_name.setText(job.getCCA113());
		}
		if (StringUtil.isBlank(job.getAAB004())) {
			holder.company_name.setText("未描述");
		} else {
			holder.company_name.setText(job.getAAB004());
		}
		if (StringUtil.isBlank(job.getCCZY09())) {
			holder.check_time.setText("未知日期");
		} else {
			holder.check_time.setText(job.getCCZY09());
		}
		// A salary given as the literal placeholder 未说明 is treated like a blank one and shows the
		// same fallback label.
		if (StringUtil.isBlank(job.getECC034())
				|| job.getECC034().equals("未说明")) {
			holder.salary_name.setText("面议");
		} else {
			holder.salary_name.setText(job.getECC034());
		}
		if (StringUtil.isBlank(job.getACB21R())) {
			holder.num.setText("招聘人数未知");
		} else {
			// The count is inserted as text without parsing, so a value of 5 shows as 招聘5人.
			holder.num.setText("招聘" + job.getACB21R() + "人");
		}
		if (StringUtil.isBlank(job.getBCB202())) {
			holder.address_name.setText("未知");
		} else {
			holder.address_name.setText(job.getBCB202());
		}
		if (StringUtil.isBlank(job.getDistance())) {
			holder.mails_from_here.setText("公司距离数无法获取");
		} else {
			// The distance string must parse as a decimal number; Double.valueOf throws
			// NumberFormatException otherwise.
			String distance = df.format(Double.valueOf(job
					.getDistance()));
			holder.mails_from_here.setText("该公司距离当前位置" + distance + "公里");
		}

		return convertView;
	}

	private class ViewHolder {

		TextView job_name;
		TextView company_name;
		TextView check_time;
		TextView salary_name;
		TextView address_name;
		TextView num;
		TextView mails_from_here;
	}
}

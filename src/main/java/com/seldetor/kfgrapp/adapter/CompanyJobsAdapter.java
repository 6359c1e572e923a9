/*
 * Lists CompanyJobsBean jobs in select_result_item rows, each with a CheckBox whose state is read
 * from a position-keyed Boolean map. getView fills the job, company, address, headcount and salary
 * text, with fallbacks for blank values, hides the check-time view, then attaches a new checkbox
 * listener for that position. The listener writes the new state into
 * GetCompanyJobsActivity.isSelected, a static map, not into this adapter's field. The two
 * therefore agree only when the activity passed that same map to the constructor.
 */
package com.seldetor.kfgrapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.GetCompanyJobsActivity;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.CompanyJobsBean;
import com.seldetor.kfgrapp.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

public class CompanyJobsAdapter extends BaseAdapter {

	private Context context;
	private List<CompanyJobsBean> list;
	/**
	 * Keyed by row position. getView unboxes isSelected.get(position), so a missing key for any
	 * shown position throws NullPointerException.
	 */
	public HashMap<Integer, Boolean> isSelected;
	public List<CompanyJobsBean> getList() {
		return list;
	}

	public void setList(List<CompanyJobsBean> list) {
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
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_result_item, null);
			holder.myapply_job_name = (TextView) convertView
					.findViewById(R.id.myapply_job_name);
			holder.myapply_company_name = (TextView) convertView
					.findViewById(R.id.myapply_company_name);
			holder.myapply_salary_name = (TextView) convertView
					.findViewById(R.id.myapply_salary_name);
			holder.myapply_num = (TextView) convertView
					.findViewById(R.id.myapply_num);
			holder.myapply_address_name = (TextView) convertView
					.findViewById(R.id.myapply_address_name);
			holder.myapply_check_time = (TextView) convertView
					.findViewById(R.id.myapply_check_time);

			// Hidden once at inflation; recycled rows keep it hidden because nothing here shows it
			// again.
			holder.myapply_check_time.setVisibility(View.GONE);
			holder.select_chk = (CheckBox) convertView
					.findViewById(R.id.select_chk);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CompanyJobsBean job = list.get(position);
		if (StringUtil.isBlank(job.getBCA112())) {
			holder.myapply_job_name.setText("");
		} else {
			holder.myapply_job_name.setText(job.getBCA112());
		}

		if (StringUtil.isBlank(job.getAAB004())) {
			holder.myapply_company_name.setText("未知");
		} else {
			holder.myapply_company_name.setText(job.getAAB004());

		}

		if (StringUtil.isBlank(job.getBCB202())) {
			holder.myapply_address_name.setText("未知");
		} else {
			holder.myapply_address_name.setText(job.getBCB202());
		}

		if (StringUtil.isBlank(job.getACB21R())) {
			holder.myapply_num.setText("");
		} else {
			// A value of 5 shows 招聘5人.
			holder.myapply_num.setText("招聘" + job.getACB21R() + "人");
		}

		// A blank salary, or the literal 未说明, is shown as 面议.
		if (StringUtil.isBlank(job.getECC034())
				|| job.getECC034().equals("未说明")) {
			holder.myapply_salary_name.setText("面议");
		} else {
			holder.myapply_salary_name.setText(job.getECC034());
		}

		
		// 先清除监听，避免复用时触发
		holder.select_chk.setOnCheckedChangeListener(null);
		// 设置checkBox的状态
		holder.select_chk.setChecked(isSelected.get(position));

		// Without the null listener set just above, setChecked on a recycled row would fire that
		// row's old listener and write this row's state into the previous position's entry. The
		// new listener captures the current position.
		holder.select_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {

				if (isChecked) {

					System.out.println("sssssssssssssssssstrue");
					// Setting the state the box already has does not call this listener again,
					// because CompoundButton only notifies on a change.
					holder.select_chk.setChecked(true);

					GetCompanyJobsActivity.isSelected.put(position,true);

				} else {

					GetCompanyJobsActivity.isSelected.put(position,false);
					System.out.println("ssssssssssssssssssfalse");
					holder.select_chk.setChecked(false);

				}

			}

		});

		return convertView;
	}

	private class ViewHolder {
		TextView myapply_job_name, myapply_company_name, myapply_salary_name;
		TextView myapply_num, myapply_address_name;
		TextView myapply_check_time;
		CheckBox select_chk;// 定义checkBox

	}

	/**
	 * Stores the caller's list and map references; the map needs an entry for every position
	 * before the first getView call.
	 */
	public CompanyJobsAdapter(Context context, List<CompanyJobsBean> list,
							  HashMap<Integer, Boolean> isSelected) {
		super();

		this.context = context;
		this.list = list;
		this.isSelected = isSelected;

	}

}

/*
 * Shows AttentionBean entries in select_result_item rows, with a selection CheckBox in each row.
 * getView copies the bean's values straight into the text views without blank checks, hides the
 * check-time view on every bind, and restores the checkbox from the position-keyed isSelected map.
 * Checkbox changes are written into MyAttentionActivity.isSelected, a static map. That map matches
 * this adapter's own map only when the same map was passed in.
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

import com.seldetor.kfgrapp.activity.MyAttentionActivity;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.AttentionBean;

import java.util.HashMap;
import java.util.List;

public class GetAttentionAdapter extends BaseAdapter {

	private Context context;
	private List<AttentionBean> list;
	/**
	 * Read by getView with get(position) and unboxed, so every shown position needs a Boolean
	 * entry.
	 */
	public HashMap<Integer, Boolean> isSelected;

	public List<AttentionBean> getList() {
		return list;
	}

	public void setList(List<AttentionBean> list) {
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
			holder.myapply_check_time = (TextView) convertView
					.findViewById(R.id.myapply_check_time);
			holder.myapply_salary_name = (TextView) convertView
					.findViewById(R.id.myapply_salary_name);
			holder.myapply_num = (TextView) convertView
					.findViewById(R.id.myapply_num);
			holder.myapply_address_name = (TextView) convertView
					.findViewById(R.id.myapply_address_name);
			holder.select_chk = (CheckBox) convertView
					.findViewById(R.id.select_chk);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AttentionBean job = list.get(position);
		// Getter results are shown as returned. A null ACB21R would read 招聘null人, because string
		// concatenation turns null into the text null.
		holder.myapply_job_name.setText(job.getCCA113());
		holder.myapply_company_name.setText(job.getAAB004());
		// Hidden on each bind rather than only at inflation, so a recycled row never shows it.
		holder.myapply_check_time.setVisibility(View.GONE);
		holder.myapply_address_name.setText(job.getBCB202());
		holder.myapply_num.setText("招聘" + job.getACB21R() + "人");
		holder.myapply_salary_name.setText(job.getACC034N());

		// 先清除监听，避免复用时触发
		holder.select_chk.setOnCheckedChangeListener(null);
		// 设置checkBox的状态
		holder.select_chk.setChecked(isSelected.get(position));

		// The captured position is the row's current one because the listener is replaced on every
		// bind. An old listener left attached would record a change under a previous position.
		holder.select_chk
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							System.out.println("sssssssssssssssssstrue");
							// Calling setChecked with the state the box already has does not
							// re-enter this listener.
							holder.select_chk.setChecked(true);
							MyAttentionActivity.isSelected.put(position, true);
						} else {
							MyAttentionActivity.isSelected.put(position, false);
							System.out.println("ssssssssssssssssssfalse");
							holder.select_chk.setChecked(false);
						}
					}
				});
		return convertView;
	}

	private class ViewHolder {

		TextView myapply_job_name, myapply_company_name, myapply_check_time,
				myapply_salary_name;
		TextView myapply_num, myapply_address_name;

		CheckBox select_chk;// 定义checkBox
	}

	/**
	 * Keeps the caller's references. A null list gives zero rows, but the map is used without a
	 * null check.
	 */
	public GetAttentionAdapter(Context context, List<AttentionBean> list,
			HashMap<Integer, Boolean> isSelected) {
		super();
		this.context = context;
		this.list = list;
		this.isSelected = isSelected;
	}
}

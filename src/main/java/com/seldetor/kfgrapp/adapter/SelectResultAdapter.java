/*
 * Binds job rows with a checkbox for a plain list, recycling each row together with a ViewHolder
 * stored as the view's tag. A row's checked state is read from the isSelected map passed to the
 * constructor, while user changes are written, keyed by position, to the static isSelected map of
 * SelectResultActivity. Both maps need an entry for every position that is bound.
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

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.activity.SelectResultActivity;
import com.seldetor.kfgrapp.bean.JobsBean;

import java.util.HashMap;
import java.util.List;

public class SelectResultAdapter extends BaseAdapter {
	private Context context;
	public List<JobsBean> list;
	/**
	 * Maps row position to checked state. getView unboxes the value, so a missing or null entry
	 * for a bound position throws.
	 */
	public HashMap<Integer, Boolean> isSelected;

	public SelectResultAdapter(Context context,
			List<JobsBean> list, HashMap<Integer, Boolean> isSelected) {
		this.context = context;
		this.list = list;
		this.isSelected = isSelected;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final so the listener below can reach this row's checkbox.
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.select_result_item, null);
			holder.myapply_job_name = (TextView) convertView.findViewById(R.id.myapply_job_name);
			holder.myapply_company_name = (TextView) convertView.findViewById(R.id.myapply_company_name);
			holder.myapply_salary_name = (TextView) convertView.findViewById(R.id.myapply_salary_name);
			holder.myapply_num = (TextView) convertView.findViewById(R.id.myapply_num);
			holder.myapply_check_time = (TextView) convertView.findViewById(R.id.myapply_check_time);
			holder.myapply_address_name = (TextView) convertView.findViewById(R.id.myapply_address_name);
			holder.select_chk = (CheckBox) convertView.findViewById(R.id.select_chk);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JobsBean bean = list.get(position);
		
		 // Sets the state from the map with no listener, so a recycled row's old listener does not
		 // write it under the position it was bound to before.
		 holder.select_chk.setOnCheckedChangeListener(null);
		 holder.select_chk.setChecked(isSelected.get(position));
		 // Replaced on each bind, so a row reports against the position it shows.
		 holder.select_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 // Each branch records the new state under the position captured at bind time.
                 // Setting the box to the state it already has raises no further change event, so
                 // these calls do not loop.
                 if(isChecked){
                	 holder.select_chk.setChecked(true);
                	 SelectResultActivity.isSelected.put(position, true);
                 }else{
                	 SelectResultActivity.isSelected.put(position, false);                	 
                	 holder.select_chk.setChecked(false);
                 }
            }           
        });
		return convertView;
	}

	/**
	 * Built once for each inflated row and reused with it through setTag and getTag.
	 */
	private class ViewHolder {
		TextView myapply_job_name;
		TextView myapply_company_name;
		TextView myapply_salary_name;
		TextView myapply_num;
		TextView myapply_check_time;
		TextView myapply_address_name;
		CheckBox select_chk;
		

	}

	 
         
}

/*
 * Binds a list of JobsBean records to list rows, each showing job title, company, a formatted
 * time, area, headcount and salary text plus a check box. getView reuses recycled rows through a
 * ViewHolder stored as the view tag. It fills each text field with the bean value, or with fixed
 * placeholder text when StringUtil.isBlank reports the value blank. It restores the check box from
 * the isSelected map keyed by row position. Ticking or unticking a box writes the new state into
 * the static isSelected maps of SelectResultActivity and MyCollectActivity, not into this
 * adapter's field.
 */
package com.seldetor.kfgrapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.MyCollectActivity;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.activity.SelectResultActivity;
import com.seldetor.kfgrapp.bean.JobsBean;
import com.seldetor.kfgrapp.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

public class JobsAdapter extends BaseAdapter {
	private Context context;
	private List<JobsBean> list;
	/**
	 * Maps row position to checked state. getView reads it for every shown row, so it must hold an
	 * entry for each position below getCount, because a missing key unboxes null and throws.
	 */
	public HashMap<Integer, Boolean> isSelected;

	

	public JobsAdapter(Context context, List<JobsBean> list,HashMap<Integer, Boolean> isSelected) {
		this.context = context;
		this.list = list;
		this.isSelected=isSelected;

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
		// A null list counts as empty, so the widget shows no rows instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed for any position; callers reach rows through getList.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 存放控件
		final ViewHolder holder;
		// 如果convertView为空则将xml布局资源转换成view对象
		if (convertView == null) {
			holder = new ViewHolder();

			// 将xml布局转换为View对象（findViewById需要使用到，不能直接用findViewById）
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
			
	
			
			
			// 缓存到convertView
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so the findViewById lookups above run
			// only once per inflated view.
			holder = (ViewHolder) convertView.getTag();
		}

		JobsBean job =  list.get(position);
		
		// 设置控件内容
		
		if (StringUtil.isBlank(job.getCCA113())) {
			holder.myapply_job_name.setText("未知");
		}
		else {
			holder.myapply_job_name.setText(job.getCCA113());
		}
		
		if (StringUtil.isBlank(job.getAAB004())) {
			holder.myapply_company_name.setText("未知");
		}
		else {
			holder.myapply_company_name.setText(job.getAAB004());
		}
		
		if (StringUtil.isBlank(job.getCCZY09())) {
			holder.myapply_check_time.setText("");
		}
		else {
			// StringUtil.date reformats the raw value before it is displayed.
			holder.myapply_check_time.setText(StringUtil.date(job.getCCZY09())); 
		}
		
		if (StringUtil.isBlank(job.getBCB202())) {
			holder.myapply_address_name.setText("未知");
		}
		else {
			holder.myapply_address_name.setText(job.getBCB202()); 
		}
		
		if (StringUtil.isBlank(job.getACB21R())) {
			holder.myapply_num.setText("");
		}
		else {
			holder.myapply_num.setText("招聘"+job.getACB21R()+"人"); 
		}
		
		// A blank salary and the literal "unspecified" value both fall back to the "negotiable"
		// text.
		if (StringUtil.isBlank(job.getECC034())
				||job.getECC034().equals("未说明")) {
			holder.myapply_salary_name.setText("面议");
		}
		else {
			holder.myapply_salary_name.setText(job.getECC034());
		}
		// The recycled box still holds the listener from the row it showed before, so it is
		// cleared first; otherwise setChecked below would fire that old listener and write the
		// previous position's map entries.
		holder.select_chk.setOnCheckedChangeListener(null);
		holder.select_chk.setChecked(isSelected.get(position));
		
		
		// The anonymous listener captures this call's final position and holder, so each rebind
		// installs a fresh listener tied to the current row.
		holder.select_chk.setOnCheckedChangeListener(new OnCheckedChangeListener() {       
		    @Override   
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { 

		        if (isChecked){
		        	
		        	System.out.println("sssssssssssssssssstrue");
		        	holder.select_chk.setChecked(true);
		        	// Both activity maps are updated together, so either screen sees the same tick
		        	// for this position.
		        	SelectResultActivity.isSelected.put(position, true);
		        	MyCollectActivity.isSelected.put(position, true);
		        }else {
		        	SelectResultActivity.isSelected.put(position, false);
		        	MyCollectActivity.isSelected.put(position, false);
		        	System.out.println("ssssssssssssssssssfalse");
		        	holder.select_chk.setChecked(false);
		        }
		      
		    }   
		});  

		return convertView;
	}


	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {

		public CheckBox select_chk;
		public TextView myapply_address_name;
		public TextView myapply_check_time;
		public TextView myapply_company_name;
		public TextView myapply_job_name;
		public TextView myapply_num;
		public TextView myapply_salary_name;

	}

}

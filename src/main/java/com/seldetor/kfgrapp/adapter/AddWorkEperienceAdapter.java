/*
 * Binds WorkHistoryBean entries into add_work_experience_item rows, reusing recycled rows through
 * a ViewHolder tag. flag picks the row background. Blank employer and position values fall back to
 * fixed unknown labels. The time text is built from the two date fields AAE030 and AAE031, each
 * passed through StringUtil.date.
 */
package com.seldetor.kfgrapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.WorkHistoryBean;
import com.seldetor.kfgrapp.utils.StringUtil;

import java.util.List;

public class AddWorkEperienceAdapter extends BaseAdapter {
	private Context context;
	private List<WorkHistoryBean> list;
	/**
	 * Reassigned on each getView call and read only within that call.
	 */
	private WorkHistoryBean bean;
	private int flag;
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public AddWorkEperienceAdapter(Context context,
			List<WorkHistoryBean> list, int flag) {
		super();
		this.context = context;
		this.list = list;
		this.flag = flag;
	}

	public List<WorkHistoryBean> getList() {
		return list;
	}

	public void setList(List<WorkHistoryBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView never reaches list.get on null.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder =null;
		if(convertView ==null  ){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.add_work_experience_item, null );
			holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
			holder.text_type = (TextView) convertView.findViewById(R.id.text_type);
			holder.text_time = (TextView) convertView.findViewById(R.id.text_time);
			holder.rel_add_work = (RelativeLayout)convertView.findViewById(R.id.rel_add_work);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag(); 
		}
		bean = list.get(position);
		// flag 1 gives del_bg and flag 0 gives del_boder; any other value leaves a recycled row's
		// background unchanged.
		if (flag == 1) {
			Drawable dr = context.getResources().getDrawable(R.drawable.del_bg);
			holder.rel_add_work.setBackgroundDrawable(dr);
		}
		if (flag == 0) {
			Drawable dr = context.getResources().getDrawable(R.drawable.del_boder);
			holder.rel_add_work.setBackgroundDrawable(dr);
		}
		// Blank values show 工作单位未知 or 工作职位未知 (unit or position unknown) instead of an empty
		// string.
		if (StringUtil.isBlank(bean.getAAC045())) {
			holder.text_name.setText("工作单位未知");
		} else {
			holder.text_name.setText(bean.getAAC045());
		}
		if (StringUtil.isBlank(bean.getAAC0B3())) {
			holder.text_type.setText("工作职位未知");
		} else {
			holder.text_type.setText(bean.getAAC0B3());
		}
		// Three cases. A set start with a blank end gives date(start)至今. The else-if passes only
		// when the start is set, and because the first branch failed the end is set too, giving
		// date(start)至date(end). A blank start always lands on 工作时间未知, even when the end is set.
		if (StringUtil.isBlank(bean.getAAE031())&&!StringUtil.isBlank(bean.getAAE030())) {
			holder.text_time.setText(StringUtil.date(bean.getAAE030()) + "至今");
		} else if (!StringUtil.isBlank(bean.getAAE030()) &&(!StringUtil.isBlank(bean.getAAE030()) || !StringUtil.isBlank(bean.getAAE031())) ) {
			holder.text_time.setText(StringUtil.date(bean.getAAE030()) + "至" +StringUtil.date(bean.getAAE031()) );
		}else{
			holder.text_time.setText("工作时间未知");
		}
		return convertView;
	}

	private class ViewHolder {
		TextView text_name, text_type, text_time;
		RelativeLayout rel_add_work;
	}
}

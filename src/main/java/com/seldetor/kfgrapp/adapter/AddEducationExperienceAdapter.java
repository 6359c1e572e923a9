/*
 * Binds a list of EduInfooBean into rows of the add_work_experience_item layout. Each getView call
 * reuses a recycled row through its ViewHolder tag, picks the row background from flag, and fills
 * three text views from the bean at that position. The caller supplies flag, the list and the
 * context, and can swap flag and the list through the setters between redraws.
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
import com.seldetor.kfgrapp.bean.EduInfooBean;
import com.seldetor.kfgrapp.utils.StringUtil;

import java.util.List;

public class AddEducationExperienceAdapter extends BaseAdapter {

	private Context context;
	private List<EduInfooBean> list;
	/**
	 * Overwritten on every getView call, so it only holds the bean of the row bound most recently.
	 */
	private EduInfooBean bean;
	private int flag;
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public List<EduInfooBean> getList() {
		return list;
	}

	public void setList(List<EduInfooBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked to call list.get on it.
		return list != null ? list.size() : 0;
	}
	public AddEducationExperienceAdapter(Context context, List<EduInfooBean> list,
			int flag) {
		super();
		this.context = context;
		this.list = list;
		this.flag = flag;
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
		// Inflation and the findViewById lookups run only for a new row; a recycled row already
		// carries its holder as its tag.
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
		// Only flag 1 (del_bg) and flag 0 (del_boder) set a background; any other value leaves a
		// recycled row with whatever background it had before.
		if (flag == 1) {
			Drawable dr = context.getResources().getDrawable(R.drawable.del_bg);
			holder.rel_add_work.setBackgroundDrawable(dr);
		}
		if (flag == 0) {
			Drawable dr = context.getResources().getDrawable(R.drawable.del_boder);
			holder.rel_add_work.setBackgroundDrawable(dr);
		}
		if (StringUtil.isBlank(bean.getAAC045())) {
			holder.text_name.setText("");
		} else {
			holder.text_name.setText(bean.getAAC045());
		}
		if (StringUtil.isBlank(bean.getACC01G())) {
			holder.text_type.setText("");
		} else {
			holder.text_type.setText(bean.getACC01G());
		}
		// With AAC046 blank the row reads the start value plus 至今, e.g. 2018至今; otherwise it reads
		// 2018至2021. AAE030 is used as returned, with no blank check.
		if (StringUtil.isBlank(bean.getAAC046())) {
			holder.text_time.setText(bean.getAAE030() + "至今");
		}
		else {
			holder.text_time.setText(bean.getAAE030() + "至" + bean.getAAC046());
		}
		return convertView;
	}

	private class ViewHolder {
		TextView text_name, text_type, text_time ;
		RelativeLayout rel_add_work;
	}
}

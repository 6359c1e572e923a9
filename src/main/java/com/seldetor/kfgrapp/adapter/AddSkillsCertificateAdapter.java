/*
 * Shows a list of CertificateBean in rows of the add_work_experience_item layout, reaching
 * recycled rows through a ViewHolder tag. The caller-chosen flag picks the row background. Each
 * text view is set to an empty string when its bean value is blank, so a recycled row never keeps
 * the previous row's text.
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
import com.seldetor.kfgrapp.bean.CertificateBean;
import com.seldetor.kfgrapp.utils.StringUtil;

import java.util.List;

public class AddSkillsCertificateAdapter extends BaseAdapter {

	private Context context;
	private List<CertificateBean> list;
	/**
	 * Reassigned on every getView call; within this class it is only read right after that
	 * assignment.
	 */
	private CertificateBean bean;
	private int flag;
	
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public AddSkillsCertificateAdapter(Context context, List<CertificateBean> list,
			int flag) {
		super();
		this.context = context;
		this.list = list;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		// Zero rows for a null list, which keeps getView's list.get from running on null.
		return list != null ? list.size() : 0;
	}

	public List<CertificateBean> getList() {
		return list;
	}

	public void setList(List<CertificateBean> list) {
		this.list = list;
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
		// Values other than 1 and 0 set no background, so a recycled row keeps its old one.
		if (flag == 1) {
			Drawable dr = context.getResources().getDrawable(R.drawable.del_bg);
			holder.rel_add_work.setBackgroundDrawable(dr);
		}
		if (flag == 0) {
			Drawable dr = context.getResources().getDrawable(R.drawable.del_boder);
			holder.rel_add_work.setBackgroundDrawable(dr);
		}
		// Each field is set in both branches, which is what stops text from a recycled row showing
		// up in this one.
		if (StringUtil.isBlank(bean.getBAC0C2())) {
			holder.text_name.setText("");
		} else {
			holder.text_name.setText(bean.getBAC0C2());
		}
		if (StringUtil.isBlank(bean.getBAC0C6())) {
			holder.text_type.setText("");
		} else {
			holder.text_type.setText(bean.getBAC0C6());
		}
		if (StringUtil.isBlank(bean.getBAC0C4())) {
			holder.text_time.setText("");
		} else {
			holder.text_time.setText(bean.getBAC0C4());
		}
		return convertView;
	}

	private class ViewHolder {
		TextView text_name, text_type, text_time;
		RelativeLayout rel_add_work;
	}
}

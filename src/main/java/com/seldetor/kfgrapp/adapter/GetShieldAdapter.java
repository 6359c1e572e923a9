/*
 * Lists ShieldBean companies in welfare_items rows, each with a name and a CheckBox. getView shows
 * the company name, or 未知的公司 when it is blank, and restores the box from the position-keyed
 * isSelected map. The checkbox listener writes into this adapter's own field, the map given to the
 * constructor or to setIsSelected, so getIsSelected reflects the user's changes.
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
import com.seldetor.kfgrapp.bean.ShieldBean;
import com.seldetor.kfgrapp.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

public class GetShieldAdapter extends BaseAdapter {
	private Context context;
	private List<ShieldBean> list;
	/**
	 * Maps positions to checked states. getView unboxes the entry for each shown position, so a
	 * missing key throws NullPointerException.
	 */
	private HashMap<Integer, Boolean> isSelected;

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}

	public List<ShieldBean> getList() {
		return list;
	}

	public void setList(List<ShieldBean> list) {
		this.list = list;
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
					R.layout.welfare_items, null);
			// welfare_items uses the myapply_job_name id for the company name text.
			holder.text_name = (TextView) convertView
					.findViewById(R.id.myapply_job_name);
			holder.select_chk = (CheckBox) convertView
					.findViewById(R.id.select_chk);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ShieldBean company = list.get(position);

		if (StringUtil.isBlank(company.getAAB004())) {
			holder.text_name.setText("未知的公司");
		} else {
			holder.text_name.setText(company.getAAB004());
		}

		// 先清除监听，避免复用时触发
		holder.select_chk.setOnCheckedChangeListener(null);
		// The null listener set just before this call stops a recycled row's old listener from
		// writing this state under another position.
		holder.select_chk.setChecked(isSelected.get(position));

		holder.select_chk
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked == true) {
							// Marks the position in the map of the screen showing this list
							// (blocked or followed companies) only.
							isSelected.put(position, true);
							// Calling setChecked with the state the box already has does not fire
							// the listener again.
							holder.select_chk.setChecked(true);
						} else {
							isSelected.put(position, false);
							holder.select_chk.setChecked(false);
						}
					}
				});
		return convertView;
	}

	private class ViewHolder {

		TextView text_name;
		CheckBox select_chk;

	}

	/**
	 * Stores the references as given; the map should hold a Boolean for each list position before
	 * the list is drawn.
	 */
	public GetShieldAdapter(Context context, List<ShieldBean> list,
			HashMap<Integer, Boolean> isSelected) {
		super();
		this.context = context;
		this.list = list;
		this.isSelected = isSelected;
	}

}

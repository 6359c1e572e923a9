/*
 * Shows InterviewBean entries in reverse list order, so the last element appears in the first row.
 * Each row joins the inviting company and position into one line, shows Ccps03, and shows phone
 * and address with fixed prefixes. A fixed fallback text replaces blank phone or address values,
 * so recycled rows never keep stale text.
 */
package com.seldetor.kfgrapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.InterviewBean;
import com.seldetor.kfgrapp.utils.StringUtil;

import java.util.List;

/**
 * @description 类的作用:人事来信显示adapter
 */

public class RenShiLaiXinAdapter extends BaseAdapter {
	/**面试list */
	private List<InterviewBean> list;
	private Context context;

	public RenShiLaiXinAdapter(Context context,List<InterviewBean> list) {
		this.context = context;
		this.list=list;
	}
	
	public List<InterviewBean> getList() {
		return list;
	}

	public void setList(List<InterviewBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return list!=null ? list.size():0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.capture_record_item, null);
			holder.capture_time=(TextView) convertView.findViewById(R.id.capture_time);
			holder.capture_result_text=(TextView) convertView.findViewById(R.id.capture_result_text);
			holder.phone=(TextView) convertView.findViewById(R.id.phone);
			holder.address=(TextView) convertView.findViewById(R.id.address);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reverses the order: with 5 items, position 0 maps to index 4 and position 4 maps to
		// index 0.
		int m=list.size()-(position+1);
		InterviewBean interview = list.get(m);
		// Prints Qymid to standard output on every bind.
		System.out.println("___________"+interview.getQymid());
		// Qyname and Pname are joined by a fixed text; if either is null, string concatenation
		// shows it as "null".
		holder.capture_time.setText(interview.getQyname()+"\u9080\u60a8\u9762\u8bd5"+interview.getPname());
		holder.capture_result_text.setText(interview.getCcps03());
		// isBlank picks between the prefixed fallback and the prefixed phone number.
		if (StringUtil.isBlank(interview.getQylxfs())) {
			holder.phone.setText("\u8054\u7cfb\u7535\u8bdd\uff1a\u65e0");
		}else{
			holder.phone.setText("\u8054\u7cfb\u7535\u8bdd\uff1a"+interview.getQylxfs());
		}
		// Same rule for the address: a blank Qyaddr gets the fallback text after the prefix.
		if (StringUtil.isBlank(interview.getQyaddr())) {
			holder.address.setText("\u5730\u5740\uff1a\u65e0");
		}else{
			holder.address.setText("\u5730\u5740\uff1a"+interview.getQyaddr());
		}
		
		return convertView;
	}
	
	/**
	 * ViewHolder
	 */

	private class ViewHolder {
		/** 面试邀请**/
		TextView capture_time;
		/**简历消息**/
		TextView capture_result_text;
		/**电话号码**/
		TextView phone;
		/**公司地址**/
		TextView address;
	}
}

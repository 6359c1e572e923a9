/*
 * Shows a list of recommended jobs parsed from a string cached in the "meiri" preferences under
 * "context", without any network request. A blank string gives a toast and the empty view instead.
 * Otherwise, tapping a row opens JobsDetailsActivity with a shortened form of that row's ACB210.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldetor.kfgrapp.adapter.MeiRiAdapter;
import com.seldetor.kfgrapp.bean.JobsBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.utils.StringUtil;
import com.seldetor.kfgrapp.utils.ToastUtils;

import java.util.List;

public class MyMatchingActivity extends Activity implements View.OnClickListener {
	private Button back_btn;
	private ListView myapply_list;
	private MeiRiAdapter adapter;
	private JobsBean bean;
	private SharedPreferences meiri;
	private TextView top_text;
	private List<JobsBean> list;
	private RelativeLayout no_context;// 无数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymatch);
		init();
	}

	private void init() {
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("每日推荐");
		no_context = (RelativeLayout) findViewById(R.id.no_context);
		myapply_list = (ListView) findViewById(R.id.read_list);
		meiri = getSharedPreferences("meiri", Context.MODE_PRIVATE);
		// Adapter and click listener are set only when text exists, so a blank cache leaves the
		// list with no adapter.
		if (StringUtil.isBlank(meiri.getString("context", ""))) {
			ToastUtils.getInstance(MyMatchingActivity.this).makeText("暂时没有更好的职位");
			no_context.setVisibility(View.VISIBLE);
		} else {
			list = PullUtil.getMei(meiri.getString("context", ""));
			adapter = new MeiRiAdapter(this, list);
			myapply_list.setAdapter(adapter);
			myapply_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					bean = list.get(position);
					Intent intents = new Intent(MyMatchingActivity.this,
							JobsDetailsActivity.class);
					// Cuts the last two characters of ACB210 before passing it on, so a
					// 10-character value sends its first 8. A value shorter than 2 characters
					// throws StringIndexOutOfBoundsException.
					intents.putExtra("ACB210", bean.getACB210().substring(0, bean.getACB210().length()-2));
					System.out.println("////////////"+bean.getACB210().substring(0, bean.getACB210().length()-2));
					startActivity(intents);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		}
	}
}

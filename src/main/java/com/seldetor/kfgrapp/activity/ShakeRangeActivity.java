/*
 * Shows four fixed search ranges, 2000, 5000, 7000 and 10000 metres. A tap returns the chosen
 * label as the "data" extra with RESULT_OK and closes the screen.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seldetor.kfgrapp.adapter.SelectSalaryAdapter;
import com.seldetor.kfgrapp.bean.DateBean;

import java.util.ArrayList;
import java.util.List;

public class ShakeRangeActivity extends Activity {

	private ListView listview;
	private List<DateBean> list;
	private DateBean datebean;
	private SelectSalaryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shake_setting_fanwei);

		listview = (ListView) findViewById(R.id.list_fanwei);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The position matches the order of the list below, because the adapter shows the
				// list as built. The label text is what ShakeSettingActivity saves as "fanwei" and
				// what ShakeResultActivity matches word for word to pick the distance, so these
				// strings must stay identical in both places.
				DateBean datebean = list.get(arg2);

				Intent intent = new Intent();
				intent.putExtra("data", datebean.getNAME());
				setResult(RESULT_OK, intent);

				finish();
			}
		});
		
		// The listener is registered before the list exists, but taps can only come after onCreate
		// has built it.
		list = new ArrayList<DateBean>();
		
		
		datebean = new DateBean();
		datebean.setNAME("周围2000米");
		list.add(datebean);
		
		datebean = new DateBean();
		datebean.setNAME("周围5000米");
		list.add(datebean);
		
		datebean = new DateBean();
		datebean.setNAME("周围7000米");
		list.add(datebean);
		
		datebean = new DateBean();
		datebean.setNAME("周围10000米");
		list.add(datebean);
		
		

		adapter = new SelectSalaryAdapter(this, list);
		listview.setAdapter(adapter);
	}

}

/*
 * Shows the details of one job fair, received as a RecruitmentBean under the "detalis" extra.
 * inits fills six text views from the bean, writing "暂无" in place of any value StringUtil.isBlank
 * rejects. The finish button opens ParticipatingCompaniesActivity with the bean's ACB330 value
 * under "zphid", and the back button closes the screen.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.seldetor.kfgrapp.bean.RecruitmentBean;
import com.seldetor.kfgrapp.utils.StringUtil;

public class RecruitmentDetailsActivity extends Activity implements OnClickListener{

	private TextView top_text,address_r_details,bus_r_details,date_r_details,
	 type_r_details,company_r_details,theme_r_details;
	private Button finsh_btn,back_btn;
	private RecruitmentBean bean;
	private Intent intents;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitment_details);
		inits();
	}

	private void inits() {
		top_text=(TextView) findViewById(R.id.top_text);
		top_text.setText("招聘会详情");
		
		address_r_details=(TextView) findViewById(R.id.address_r_details);
		bus_r_details=(TextView) findViewById(R.id.bus_r_details);
		date_r_details=(TextView) findViewById(R.id.date_r_details);
		type_r_details=(TextView) findViewById(R.id.type_r_details);
		company_r_details=(TextView) findViewById(R.id.company_r_details);
		theme_r_details=(TextView) findViewById(R.id.theme_r_details);
		
		finsh_btn=(Button) findViewById(R.id.finsh_btn);
		back_btn=(Button) findViewById(R.id.back_btn);
		
		finsh_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		
		intents=getIntent();
		// The bean is required, because the getters below are called on it without a null check.
		bean=(RecruitmentBean) intents.getSerializableExtra("detalis");
		
		// Every field follows the same rule: a blank value shows "暂无" and anything else is shown
		// as is. The next five blocks apply it to the bus, date, type, company and theme views.
		if (StringUtil.isBlank(bean.getADDRESS())) {
			address_r_details.setText("暂无");
		}else {
			address_r_details.setText(bean.getADDRESS());
		}
		
		if (StringUtil.isBlank(bean.getBUS())) {
			bus_r_details.setText("暂无");
		}else {
			bus_r_details.setText(bean.getBUS());
		}
		
		if (StringUtil.isBlank(bean.getACB333())) {
			date_r_details.setText("暂无");
		}else {
			date_r_details.setText(bean.getACB333());
		}
		
		if (StringUtil.isBlank(bean.getACB335N())) {
			type_r_details.setText("暂无");
		}else {
			type_r_details.setText(bean.getACB335N());
		}
		
		if (StringUtil.isBlank(bean.getACD202())) {
			company_r_details.setText("暂无");
		}else {
			company_r_details.setText(bean.getACD202());
		}
		
		if (StringUtil.isBlank(bean.getACB331())) {
			theme_r_details.setText("暂无");
		}else {
			theme_r_details.setText(bean.getACB331());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finsh_btn:
			Intent intent=new Intent(RecruitmentDetailsActivity.this,ParticipatingCompaniesActivity.class);
			// Only the ACB330 value is passed to the next screen, not the whole bean.
			intent.putExtra("zphid", bean.getACB330());
			startActivity(intent);
			
			break;

		case R.id.back_btn:
			finish();
			break;
		}
		
	}

}

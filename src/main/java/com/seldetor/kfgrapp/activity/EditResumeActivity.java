/*
 * Shows the resume editing menu: each of the five section rows opens its own activity with
 * startActivity and expects no result back, and the back button closes the screen.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;


/**
 * 编辑简历
 * 
 */
public class EditResumeActivity extends Activity implements View.OnClickListener {
	private RelativeLayout relative_personal_information;
	private RelativeLayout relative_job_search_intention;
	private RelativeLayout relative_education_experience;
	private RelativeLayout relative_work_experience;
	private RelativeLayout relative_skills_certificate;
	private Intent intents;
	private Button back_btn;
	private TextView top_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_resume);
		init();
	}

	/**
	 * The title text and every click listener are set here, so a new row needs its view found, its
	 * listener set and a matching case in onClick.
	 */
	private void init() {
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("编辑简历");
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		
		relative_personal_information = (RelativeLayout) findViewById(R.id.relative_personal_information);
		relative_job_search_intention = (RelativeLayout) findViewById(R.id.relative_job_search_intention);
		relative_work_experience = (RelativeLayout) findViewById(R.id.relative_work_experience);
		relative_education_experience = (RelativeLayout) findViewById(R.id.relative_education_experience);
		relative_skills_certificate = (RelativeLayout) findViewById(R.id.relative_skills_certificate);
		relative_skills_certificate.setOnClickListener(this);
		relative_education_experience.setOnClickListener(this);
		relative_work_experience.setOnClickListener(this);
		relative_personal_information.setOnClickListener(this);
		relative_job_search_intention.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// Education, work experience and certificates open their Add activities, while personal
		// information and job intention open their edit screens; ids without a case are ignored.
		switch (arg0.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.relative_personal_information://基本信息
			intents=new Intent(this,EditPersonalInformationActivity.class);
			startActivity(intents);
			break;
		case R.id.relative_job_search_intention://求职意向
			intents=new Intent(this,JobIntensionActivity.class);
			startActivity(intents);
			break;
		case R.id.relative_education_experience:
			intents=new Intent(this,AddEducationExperienceActivity.class);
			startActivity(intents);
			break;
		case R.id.relative_work_experience:
			intents=new Intent(this,AddWorkEeperienceActivity.class);
			startActivity(intents);
			break;
		case R.id.relative_skills_certificate:
			intents=new Intent(this,AddSkillsCertificateActivity.class);
			startActivity(intents);
			break;
		default:
			break;
		}
	}

}

/*
 * Main screen with three tab pages, job search, résumé and personal center, all wired through
 * initTabs, plus a "more" button that opens MoreActivity.
 */
package com.seldetor.kfgrapp.activity;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.seldetor.kfgrapp.fragment.JobSearchFragment;
import com.seldetor.kfgrapp.fragment.MyResumeFragment;
import com.seldetor.kfgrapp.fragment.PersonalCenterFragment;

/**
 * 主界面：找工作、我的简历、个人中心三个标签，右上角的更多菜单
 */
public class MainActivity extends TabPagerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new JobSearchFragment());
		fragments.add(new MyResumeFragment());
		fragments.add(new PersonalCenterFragment());
		initTabs(fragments, new int[] { R.id.id_tab_chat_ll, R.id.id_tab_contacts_ll, R.id.id_tab_friend_ll },
				new int[] { R.id.id_chat_tv, R.id.id_contacts_tv, R.id.id_friend_tv });
		// The more button shares the activity's click listener with the tabs, so onClick has to
		// pick it out first.
		findViewById(R.id.more_but).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.more_but) {
			startActivity(new Intent(this, MoreActivity.class));
		} else {
			// Tab and back-button clicks fall through to TabPagerActivity's handling.
			super.onClick(v);
		}
	}
}

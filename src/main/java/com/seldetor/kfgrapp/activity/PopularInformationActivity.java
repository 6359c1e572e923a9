/*
 * Three-tab pager of news lists, one fragment per tab, set up through initTabs.
 */
package com.seldetor.kfgrapp.activity;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.seldetor.kfgrapp.fragment.InformationOneFargment;
import com.seldetor.kfgrapp.fragment.InformationThreeFargment;
import com.seldetor.kfgrapp.fragment.InformationTwoFargment;

/**
 * 热门资讯：面试技巧、求职资讯、校企汇聘三个标签
 */
public class PopularInformationActivity extends TabPagerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popular_information);
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new InformationOneFargment());
		fragments.add(new InformationTwoFargment());
		fragments.add(new InformationThreeFargment());
		// The same ids serve as both tab views and labels, so each tab view must itself be a
		// TextView for selectTab to recolor it.
		initTabs(fragments, new int[] { R.id.id_information_one, R.id.id_information_two, R.id.id_information_three },
				new int[] { R.id.id_information_one, R.id.id_information_two, R.id.id_information_three });
	}
}

/*
 * Shows a two-tab pager with login as page 0 and register as page 1. initTabs pairs each tab view
 * and label with the fragment at the same index.
 */
package com.seldetor.kfgrapp.activity;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.seldetor.kfgrapp.fragment.LoginFragment;
import com.seldetor.kfgrapp.fragment.RegisterFragment;

/**
 * 登录与注册两个标签
 */
public class LoginActivity extends TabPagerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new LoginFragment());
		fragments.add(new RegisterFragment());
		// Both id arrays must follow the fragment order.
		initTabs(fragments, new int[] { R.id.id_tab_login_ll, R.id.id_tab_register_ll },
				new int[] { R.id.id_login_tv, R.id.id_register_tv });
	}
}

/*
 * Pager adapter that returns the fragments of a fixed list, so the list order sets the page order.
 */
package com.seldetor.kfgrapp.adapter;

import java.util.List;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * ViewPager的页面：第i页为list中的第i个Fragment
 */
public class FragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public FragmentAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		// The stored instance itself is returned, not a new fragment.
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}

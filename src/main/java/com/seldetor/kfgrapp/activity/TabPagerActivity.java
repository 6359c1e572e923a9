/*
 * Base for screens with tabs over a ViewPager. A subclass sets its content view, then calls
 * initTabs with its fragments, tab view ids and label ids, all in the same order, so tab i shows
 * page i. A swipe or a tab click reaches selectTab, which recolors the labels and moves the
 * underline. A back_btn, if the layout has one, finishes the activity.
 */
package com.seldetor.kfgrapp.activity;

import java.util.List;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldetor.kfgrapp.adapter.FragmentAdapter;

/**
 * 顶部标签加ViewPager的页面：点标签翻页，翻页时标签变色、下划线移到该标签下。所有页面一直保留；有返回键时点它关闭。
 */
public abstract class TabPagerActivity extends FragmentActivity implements View.OnClickListener {
	protected ViewPager mPageVp;
	private ImageView mTabLineIv;
	private View[] tabs;
	private TextView[] tabTexts;
	private int tabWidth;

	protected void initTabs(List<Fragment> fragments, int[] tabIds, int[] textIds) {
		mPageVp = (ViewPager) findViewById(R.id.id_page_vp);
		mTabLineIv = (ImageView) findViewById(R.id.id_tab_line_iv);
		// textIds must be at least as long as tabIds, because the loop indexes both arrays by the
		// tab count.
		tabs = new View[tabIds.length];
		tabTexts = new TextView[textIds.length];
		for (int i = 0; i < tabIds.length; i++) {
			tabs[i] = findViewById(tabIds[i]);
			tabs[i].setOnClickListener(this);
			tabTexts[i] = (TextView) findViewById(textIds[i]);
		}
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		// Tabs share the screen width equally; for example, 1080 px over 3 tabs gives 360, so tab
		// 2's underline starts at 720.
		tabWidth = dpMetrics.widthPixels / tabIds.length;
		// The limit equals the page count, so all pages are kept alive instead of being destroyed
		// when off screen.
		mPageVp.setOffscreenPageLimit(fragments.size());
		mPageVp.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
		mPageVp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// Page 0 is styled as selected at start.
		selectTab(0);
		View back = findViewById(R.id.back_btn);
		if (back != null) {
			back.setOnClickListener(this);
		}
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabTexts.length; i++) {
			tabTexts[i].setTextColor(getResources().getColor(i == position ? R.color.blue : R.color.grey));
		}
		// The underline's parent must be a LinearLayout for this cast to work.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
		lp.width = tabWidth;
		lp.leftMargin = position * tabWidth;
		mTabLineIv.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_btn) {
			finish();
		}
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				mPageVp.setCurrentItem(i);
			}
		}
	}
}

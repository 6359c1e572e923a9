/*
 * Shows a two-page swipeable message center whose header has two tab labels and an underline image
 * that slides between the left and right halves of the screen. onCreate looks up the views, then
 * sizes the underline to half the screen width, then builds the pages and picks the start page
 * from the "type" extra; init reads screenWidth, so initTabLineWidth must run first. While the
 * user drags, the page listener moves the underline by rewriting its left margin. On selection it
 * recolors the labels, sets the title and stores currentIndex, which the drag formula reads.
 */
package com.seldetor.kfgrapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldetor.kfgrapp.adapter.FragmentAdapter;
import com.seldetor.kfgrapp.app.DemoApplication;
import com.seldetor.kfgrapp.fragment.RenShiLaiXinFragment;
import com.seldetor.kfgrapp.fragment.SuiKanLeWoFargment;
import com.seldetor.kfgrapp.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Kept in a field so onClick can match it by id and close the screen.
	 */
	private Button back_btn;
	private Intent intent;
	/**
	 * Layout params of the underline, shared by init and the drag callback, which both write
	 * leftMargin and set it back on the view.
	 */
	private LinearLayout.LayoutParams lp;

	private float mCurrentCheckedRadioLeft;
	private ViewPager mPageVp;
	private ImageView mTabLineIv;
	private TextView id_chat_tv, id_friend_tv,top_text;
	private LinearLayout id_tab_friend_ll, id_tab_chat_ll;

	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	/**
	 * Page index last reported by onPageSelected; the drag formula uses it as the underline's
	 * resting slot (0 left, 1 right).
	 */
	private int currentIndex;
	private FragmentAdapter mFragmentAdapter;

	private SuiKanLeWoFargment suiKanLeWoFg;
	private RenShiLaiXinFragment renShiLaiXinFg;
	private String type;

	/**
	 * Screen width in pixels, set once by initTabLineWidth; each tab slot is half of it.
	 */
	private int screenWidth;
	private boolean Three = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagecenter_activity);
		DemoApplication.getInstance().addActivity(this);
		findById();
		initTabLineWidth();
		init();

	}

	private void findById() {
		id_friend_tv = (TextView) this.findViewById(R.id.id_friend_tv);
		id_chat_tv = (TextView) this.findViewById(R.id.id_chat_tv);
		mTabLineIv = (ImageView) this.findViewById(R.id.id_tab_line_iv);
		mPageVp = (ViewPager) this.findViewById(R.id.id_page_vp);
		id_tab_chat_ll = (LinearLayout) this.findViewById(R.id.id_tab_chat_ll);
		id_tab_friend_ll = (LinearLayout) this.findViewById(R.id.id_tab_friend_ll);
		top_text = (TextView) this.findViewById(R.id.top_text);
		top_text.setText("消息中心");

		back_btn = (Button) this.findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		
		id_tab_chat_ll.setOnClickListener(this);
		id_tab_friend_ll.setOnClickListener(this);
	}

	private void init() {
		intent = getIntent();
		// May be null; StringUtil.isBlank is checked before the equals call below.
		type = intent.getStringExtra("type");

		suiKanLeWoFg = new SuiKanLeWoFargment();
		renShiLaiXinFg = new RenShiLaiXinFragment();
		
		mFragmentList.add(suiKanLeWoFg);
		mFragmentList.add(renShiLaiXinFg);
		
		// Page order in mFragmentList fixes the page indices: 0 is suiKanLeWoFg, 1 is
		// renShiLaiXinFg, matching the tab clicks in onClick.
		mFragmentAdapter = new FragmentAdapter(
				getSupportFragmentManager(), mFragmentList);
		mPageVp.setAdapter(mFragmentAdapter);

		// Only the exact literal "面试邀请" opens on page 1 with the underline moved to the right
		// half; a null, blank or other value opens page 0.
		if (!StringUtil.isBlank(type) && type.equals("面试邀请")) {
			mPageVp.setCurrentItem(1);
			top_text.setText("人事经理来信");
			id_friend_tv.setTextColor(getResources().getColor(R.color.blue));
			id_chat_tv.setTextColor(getResources().getColor(R.color.grey));

			lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
			// The underline is screenWidth / 2 wide, so a margin of half the screen places it
			// under the second tab.
			lp.leftMargin = screenWidth / 2;
			mTabLineIv.setLayoutParams(lp);
		} else {
			mPageVp.setCurrentItem(0);
			top_text.setText("谁看了我的简历");
			id_chat_tv.setTextColor(getResources().getColor(R.color.blue));
			id_friend_tv.setTextColor(getResources().getColor(R.color.grey));
		}

		mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {

				lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
				Log.e("offset:", offset + "");
				/** 
				 * 当把当前Fragment滑倒左端时，position = currentIndex - 1; 
				 * 当把当前Fragment滑倒右端时、position = currentIndex。 
				 */

				if (currentIndex == 0 && position == 0)// 0->1
				{
					// Dragging from page 0 toward page 1: the margin grows with the drag fraction,
					// e.g. screenWidth 1080, offset 0.5 gives 0.5 * 540 + 0 = 270 pixels.
					lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 2) + currentIndex* (screenWidth / 2));

				} else if (currentIndex == 1 && position == 0) // 1->0
				{
					// Dragging from page 1 back toward page 0: position is 0 and offset falls from
					// 1 to 0, so with screenWidth 1080 and offset 0.25 the margin is -(0.75 * 540)
					// + 540 = 135 pixels.
					lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 2) + currentIndex* (screenWidth / 2));

				} else if (currentIndex == 1 && position == 1) // 1->2
				{
					lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 2) + currentIndex* (screenWidth / 2));

				}

				// Reapplying the params makes the view lay out again with the new margin.
				mTabLineIv.setLayoutParams(lp);
			}

			@Override
			public void onPageSelected(int position) {
				// Both labels go grey first so that only the selected tab ends up blue.
				resetTextView();
				switch (position) {
				case 0:
					top_text.setText("谁看了我的简历");
					id_chat_tv.setTextColor(getResources().getColor(R.color.blue));
					break;
				case 1:
					top_text.setText("人事经理来信");
					id_friend_tv.setTextColor(getResources().getColor(R.color.blue));
					break;
				}
				// Stored after the recoloring so later drag callbacks measure from the new page.
				currentIndex = position;
			}
		});
	}

	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		// Pixel width of the default display, not of this window's content area.
		screenWidth = dpMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
		lp.width = screenWidth / 2;
		mTabLineIv.setLayoutParams(lp);
	}

	private void resetTextView() {

		id_friend_tv.setTextColor(getResources().getColor(R.color.grey));
		id_chat_tv.setTextColor(getResources().getColor(R.color.grey));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// The two tab rows only change the pager's page; onPageSelected then handles the title,
		// colors and underline.
		case R.id.back_btn:
			this.finish();
			break;

		case R.id.id_tab_chat_ll:
			mPageVp.setCurrentItem(0);
			break;
		case R.id.id_tab_friend_ll:
			mPageVp.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that carry no data are dropped here and never reach the superclass, so its
		// fragments do not see them.
		if (data != null) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStart() {

		super.onStart();
	}
}

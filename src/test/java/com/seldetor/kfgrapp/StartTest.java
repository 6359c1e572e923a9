/*
 * Checks that the launcher, built without App.service() or a location fix, shows the three tab
 * labels, a three-page pager and the home grid.
 */
package com.seldetor.kfgrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.MainActivity;
import com.seldetor.kfgrapp.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherShowsThreeTabs() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("找工作", ((TextView) main.findViewById(R.id.id_chat_tv)).getText().toString());
		assertEquals("我的简历", ((TextView) main.findViewById(R.id.id_contacts_tv)).getText().toString());
		assertEquals("个人中心", ((TextView) main.findViewById(R.id.id_friend_tv)).getText().toString());
		ViewPager pager = (ViewPager) main.findViewById(R.id.id_page_vp);
		// The adapter's count is the number of pages, one page for each tab label above.
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(main.findViewById(R.id.gridView1).isShown());
	}
}

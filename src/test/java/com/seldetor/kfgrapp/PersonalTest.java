/*
 * Drives the personal centre under Robolectric: the profile counters and photo hint, the applied,
 * favourite, followed and blocked lists, and pushed messages. Most tests seed the backend through
 * post before logging in, so each screen reads that data when it starts. The tests then check
 * views, the "denglu" preferences and toasts. Replies are awaited with waitFor, and pending
 * main-thread work is flushed with App.idle before list rows are read. The push tests broadcast
 * the push receiver's action and read the resulting notification back through the
 * NotificationManager shadow.
 */
package com.seldetor.kfgrapp;

import static com.seldetor.kfgrapp.App.click;
import static com.seldetor.kfgrapp.App.clickItem;
import static com.seldetor.kfgrapp.App.next;
import static com.seldetor.kfgrapp.App.post;
import static com.seldetor.kfgrapp.App.prefs;
import static com.seldetor.kfgrapp.App.start;
import static com.seldetor.kfgrapp.App.text;
import static com.seldetor.kfgrapp.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.DialogActivity;
import com.seldetor.kfgrapp.activity.JobsDetailsActivity;
import com.seldetor.kfgrapp.activity.MainActivity;
import com.seldetor.kfgrapp.activity.MessageCenterActivity;
import com.seldetor.kfgrapp.activity.MessageSettingActivity;
import com.seldetor.kfgrapp.activity.MoreActivity;
import com.seldetor.kfgrapp.activity.MyApplyActivity;
import com.seldetor.kfgrapp.activity.MyAttentionActivity;
import com.seldetor.kfgrapp.activity.MyCollectActivity;
import com.seldetor.kfgrapp.activity.MyMatchingActivity;
import com.seldetor.kfgrapp.activity.MyShieldActivity;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.pull_to_refresh_view.PullRefreshView;
import com.tencent.android.tpush.XGPushBaseReceiver;

import jobservice.JobService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under Robolectric, so activities, preferences, broadcasts and notifications work inside the
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
	/**
	 * Backend handle; the follow test switches it down and back up to force one failed request.
	 */
	private JobService service;

	@Before
	public void setUp() throws Exception {
		service = App.service();
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/**
	 * Idles first so the list has laid out its rows; pos indexes visible child views, not the
	 * adapter, so it only reaches rows already on screen.
	 */
	private static String row(ListView list, int pos, int id) {
		App.idle();
		return ((TextView) list.getChildAt(pos).findViewById(id)).getText().toString();
	}

	@Test
	public void centreShowsNameCountersAndNoPhotoHintAndRefreshes() throws Exception {
		// One application is seeded before login, which is why the applications counter reads one
		// while favourites read zero.
		post("ApplyJob", "mid=M01&jobid=J01");
		App.login("zhangsan", "123456");
		MainActivity main = start(MainActivity.class);
		assertEquals("张三", text(main, R.id.m_user_name));
		assertEquals("1条", text(main, R.id.shenqing_num));
		assertEquals("0条", text(main, R.id.shoucang_num));
		assertEquals(View.VISIBLE, main.findViewById(R.id.no_pic).getVisibility());
		// The favourites counter comes from the "scj" preference: writing 3 and broadcasting
		// "datachanges" must make the open screen re-read it and show 3.
		prefs("denglu").edit().putString("scj", "3").commit();
		main.sendBroadcast(new Intent("datachanges"));
		App.idle();
		assertEquals("3条", text(main, R.id.shoucang_num));
	}

	@Test
	public void noPhotoHintFollowsLogInAndOut() throws Exception {
		// The screen is started before logging in, so the hint must follow a login that happens
		// while the screen is already showing.
		MainActivity main = start(MainActivity.class);
		App.login("zhangsan", "123456");
		assertEquals(View.VISIBLE, main.findViewById(R.id.no_pic).getVisibility());
		click(main, R.id.more_but);
		MoreActivity more = next(main, MoreActivity.class);
		// Logging out goes through More and a confirming dialog; after OK, the main screen that is
		// still open hides the hint.
		click(more, R.id.relative_more_item_dl);
		click(next(more, DialogActivity.class), R.id.but_ok);
		assertEquals(View.GONE, main.findViewById(R.id.no_pic).getVisibility());
	}

	@Test
	public void centreShowsTheAccountsPhoto() throws Exception {
		// This account has a photo, so the test waits until the image view no longer holds the
		// nophoto drawable; after that the hint must be gone.
		App.login("lisi", "654321");
		MainActivity main = start(MainActivity.class);
		final ImageView photo = (ImageView) main.findViewById(R.id.cover_user_photo);
		waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.nophoto);
		assertEquals(View.GONE, main.findViewById(R.id.no_pic).getVisibility());
	}

	@Test
	public void myListsNeedALogin() throws Exception {
		// When logged out, tapping the applications row opens a dialog with "mark" set to "0"
		// instead of the list.
		MainActivity main = start(MainActivity.class);
		click(main, R.id.relative_user_apply);
		assertEquals("0", next(main, DialogActivity.class).getIntent().getStringExtra("mark"));
	}

	@Test
	public void myApplicationsNewestFirst() throws Exception {
		// J01 is applied for first and J07 second; newest first puts J07's title in row 0 and J01
		// in row 1, whose id the detail screen receives as ACB210.
		post("ApplyJob", "mid=M01&jobid=J01");
		post("ApplyJob", "mid=M01&jobid=J07");
		App.login("zhangsan", "123456");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.relative_user_apply);
		final MyApplyActivity apply = next(main, MyApplyActivity.class);
		waitFor(() -> list(apply, R.id.read_list).getCount() == 2);
		assertEquals("中餐厨师", row(list(apply, R.id.read_list), 0, R.id.myapply_job_name));
		clickItem(list(apply, R.id.read_list), 1);
		assertEquals("J01", next(apply, JobsDetailsActivity.class).getIntent().getStringExtra("ACB210"));
		App.failedNextPage((PullRefreshView) apply.findViewById(R.id.com_pull_refresh_view));
	}

	@Test
	public void cancelTickedFavourites() throws Exception {
		post("FavAdd", "mid=M01&jobid=J01,J02");
		App.login("zhangsan", "123456");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.relative_user_collection);
		final MyCollectActivity collect = next(main, MyCollectActivity.class);
		waitFor(() -> list(collect, R.id.read_list).getCount() == 2);
		// The count reflects the adapter, but the CheckBox to tick is a child view, so pending
		// layout is flushed first.
		App.idle();
		((CheckBox) list(collect, R.id.read_list).getChildAt(0).findViewById(R.id.select_chk)).setChecked(true);
		click(collect, R.id.right_btn);
		// Deleting the ticked row lowers the stored favourites count from 2 to 1 before the list
		// itself shrinks.
		waitFor(() -> "1".equals(prefs("denglu").getString("scj", "")));
		waitFor(() -> list(collect, R.id.read_list).getCount() == 1);
		assertEquals("Java开发工程师", row(list(collect, R.id.read_list), 0, R.id.myapply_job_name));
		App.failedNextPage((PullRefreshView) collect.findViewById(R.id.com_pull_refresh_view));

		((CheckBox) list(collect, R.id.read_list).getChildAt(0).findViewById(R.id.select_chk)).setChecked(true);
		click(collect, R.id.right_btn);
		// Removing the last favourite leaves the empty view showing and the static selection set
		// empty, so no tick carries over.
		waitFor(() -> list(collect, R.id.read_list).getCount() == 0);
		assertEquals(View.VISIBLE, collect.findViewById(R.id.no_context).getVisibility());
		assertTrue(MyCollectActivity.isSelected.isEmpty());
	}

	@Test
	public void unfollowAndUnblockTickedCompanies() throws Exception {
		// Two companies are followed and two are blocked, which the centre shows as a followed
		// count of two.
		post("AddMyAttention", "baseid=B01&cyid=C01");
		post("AddMyAttention", "baseid=B01&cyid=C02");
		post("AddMyShield", "baseid=B01&cyid=C03");
		post("AddMyShield", "baseid=B01&cyid=C04");
		App.login("zhangsan", "123456");
		MainActivity main = start(MainActivity.class);
		assertEquals("2条", text(main, R.id.guanzhu_num));
		click(main, R.id.relative_user_attention);
		final MyAttentionActivity follows = next(main, MyAttentionActivity.class);
		waitFor(() -> list(follows, R.id.read_list).getCount() == 2);
		App.idle();
		((CheckBox) list(follows, R.id.read_list).getChildAt(0).findViewById(R.id.select_chk)).setChecked(true);
		// With the backend down, the delete fails with the failure toast; the retry ticks row 0
		// again and deletes with the backend back up.
		service.down(true);
		click(follows, R.id.right_btn);
		waitFor(() -> "请求失败".equals(App.toast()));
		service.down(false);
		((CheckBox) list(follows, R.id.read_list).getChildAt(0).findViewById(R.id.select_chk)).setChecked(true);
		click(follows, R.id.right_btn);
		// Success lowers the stored "gzcount" to 1 and the list to one row.
		waitFor(() -> "1".equals(prefs("denglu").getString("gzcount", "")) && list(follows, R.id.read_list).getCount() == 1);

		click(main, R.id.relative_user_black_list);
		final MyShieldActivity blocks = next(main, MyShieldActivity.class);
		waitFor(() -> list(blocks, R.id.shield_view).getCount() == 2);
		assertEquals("开封第一楼餐饮公司", row(list(blocks, R.id.shield_view), 0, R.id.myapply_job_name));
		((CheckBox) list(blocks, R.id.shield_view).getChildAt(0).findViewById(R.id.select_chk)).setChecked(true);
		click(blocks, R.id.right_btn);
		// Unblocking row 0 lowers "hmdcount" to 1, and after going back the centre's blocked
		// counter reads one.
		waitFor(() -> "1".equals(prefs("denglu").getString("hmdcount", "")) && list(blocks, R.id.shield_view).getCount() == 1);
		click(blocks, R.id.back_btn);
		assertEquals("1条", text(main, R.id.heimingdan_num));
		// the ticks on the blocked list left the followed list unticked
		click(follows, R.id.right_btn);
		// Deleting with nothing ticked only shows a toast asking for a selection.
		assertEquals("请选择要删除的项", App.toast());
	}

	private static void push(String title, String content) {
		// Sends the push receiver's message action with title and content extras, then idles so
		// the receiver runs before the caller checks notifications.
		App.app().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra("title", title)
				.putExtra("content", content));
		App.idle();
	}

	private static Notification notification() {
		NotificationManager manager = (NotificationManager) App.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Returns the notification posted under id 0, or null when none was posted.
		return shadowOf(manager).getNotification(0);
	}

	@Test
	public void interviewAndViewedPushesReachTheMessageCentre() throws Exception {
		App.login("zhangsan", "123456");
		push("有人查看了您的简历", "{\"pname\":\"开封汴梁软件有限公司\",\"cktime\":\"2026-12-10 09:30\"}");
		push("面试邀请", "{\"qyname\":\"开封第一楼餐饮公司\",\"pname\":\"中餐厨师\",\"ccps03\":\"12月15日上午9点\","
				+ "\"qylxfs\":\"0371-23880003\",\"qyaddr\":\"寺后街8号\"}");
		// The notification at id 0 carries the interview type, and opening the centre with its
		// intent must select page 1.
		Intent open = shadowOf(notification().contentIntent).getSavedIntent();
		assertEquals("面试邀请", open.getStringExtra("type"));
		MessageCenterActivity centre = start(MessageCenterActivity.class, open);
		assertEquals(1, ((ViewPager) centre.findViewById(R.id.id_page_vp)).getCurrentItem());
		String shown = App.texts(centre.findViewById(R.id.id_page_vp));
		assertTrue(shown, shown.contains("开封汴梁软件有限公司查看了您的简历"));
		assertTrue(shown, shown.contains("开封第一楼餐饮公司邀您面试中餐厨师"));
	}

	@Test
	public void aPushSwitchedOffInSettingsPostsNothing() throws Exception {
		// Tapping the resume-viewed box switches that push off, so the same push as in the centre
		// test posts nothing; a system notice with empty JSON posts nothing either.
		click(start(MessageSettingActivity.class), R.id.cb_message_read_resume);
		push("有人查看了您的简历", "{\"pname\":\"开封汴梁软件有限公司\",\"cktime\":\"2026-12-10 09:30\"}");
		assertNull(notification());
		push("系统通知", "{}");
		assertNull(notification());
	}

	@Test
	public void dailyRecommendationPushOpensMyMatching() throws Exception {
		App.login("zhangsan", "123456");
		// ACB210 arrives as "J07.0" and ACB21R as "4.0"; the list must show 4 and the detail
		// screen must get "J07", so the trailing ".0" is dropped from both.
		push("每日推荐", "{\"joblist\":[{\"ACB210\":\"J07.0\",\"CCA113\":\"中餐厨师\",\"AAB004\":\"开封第一楼餐饮公司\","
				+ "\"ECC034\":\"3000-5000元\",\"ACB21R\":\"4.0\",\"BCB202\":\"开封市鼓楼区\",\"CCZY09\":\"2026-12-04T08:00:00\"}]}");
		assertEquals("每日高薪职位等你来投", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(notification().contentIntent).getSavedIntent();
		MyMatchingActivity matching = start(MyMatchingActivity.class, open);
		ListView list = list(matching, R.id.read_list);
		assertEquals("招聘4人", row(list, 0, R.id.myapply_num));
		clickItem(list, 0);
		assertEquals("J07", next(matching, JobsDetailsActivity.class).getIntent().getStringExtra("ACB210"));
	}
}

/*
 * Robolectric tests of the services behind the home grid other than search: job fairs and their
 * companies, news tabs, shake-to-find with its settings, QR scanning and its record, and teardown
 * when the service fails. grid() opens a cell of the home grid, and list() calls App.idle() before
 * a list is read. shakeScreen() builds ShakeActivity through a controller so tests can drive its
 * lifecycle, while jolt() and shake() feed it accelerometer readings. frame() renders text as a QR
 * code into a camera preview buffer. The JobService from setUp is kept so a test can switch it to
 * failing before building a screen.
 */
package com.seldetor.kfgrapp;

import static com.seldetor.kfgrapp.App.click;
import static com.seldetor.kfgrapp.App.clickChild;
import static com.seldetor.kfgrapp.App.clickItem;
import static com.seldetor.kfgrapp.App.next;
import static com.seldetor.kfgrapp.App.pick;
import static com.seldetor.kfgrapp.App.prefs;
import static com.seldetor.kfgrapp.App.start;
import static com.seldetor.kfgrapp.App.text;
import static com.seldetor.kfgrapp.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.seldetor.kfgrapp.activity.CaptrueRecordActivity;
import com.seldetor.kfgrapp.activity.CaptureActivity;
import com.seldetor.kfgrapp.activity.CaptureResultActivity;
import com.seldetor.kfgrapp.activity.CompanyDetailActivity;
import com.seldetor.kfgrapp.activity.DialogActivity;
import com.seldetor.kfgrapp.activity.MainActivity;
import com.seldetor.kfgrapp.activity.NewsDetailsActivity;
import com.seldetor.kfgrapp.activity.ParticipatingCompaniesActivity;
import com.seldetor.kfgrapp.activity.PopularInformationActivity;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.activity.RecruitmentActivity;
import com.seldetor.kfgrapp.activity.RecruitmentDetailsActivity;
import com.seldetor.kfgrapp.activity.ShakeActivity;
import com.seldetor.kfgrapp.activity.ShakeRangeActivity;
import com.seldetor.kfgrapp.activity.ShakeResultActivity;
import com.seldetor.kfgrapp.activity.ShakeSalaryActivity;
import com.seldetor.kfgrapp.activity.ShakeSettingActivity;
import com.seldetor.kfgrapp.activity.SelectJobIntensionActivity;
import com.seldetor.kfgrapp.activity.SelectJobIntentsiononeActivity;
import com.seldetor.kfgrapp.pull_to_refresh_view.PullRefreshView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import jobservice.JobService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	/**
	 * Kept so newsTabsMeetAFailingServiceAndLeaveNothingBehind can call down(true) on it.
	 */
	private JobService service;

	@Before
	public void setUp() throws Exception {
		service = App.service();
	}

	/** Taps cell pos of the home tab's grid and returns the screen it opens. */
	private static <T extends Activity> T grid(MainActivity main, int pos, Class<T> type) {
		clickItem((GridView) main.findViewById(R.id.gridView1), pos);
		return next(main, type);
	}

	private static ListView list(Activity a, int id) {
		// App.idle() runs before every lookup. A waitFor condition built on list() therefore idles
		// on each check.
		App.idle();
		return (ListView) a.findViewById(id);
	}

	@Test
	public void jobFairDetailsCompaniesAndACompany() throws Exception {
		final RecruitmentActivity fairs = grid(start(MainActivity.class), 1, RecruitmentActivity.class);
		waitFor(() -> list(fairs, R.id.recruitment_listview).getCount() == 2);
		clickItem(list(fairs, R.id.recruitment_listview), 0);
		RecruitmentDetailsActivity fair = next(fairs, RecruitmentDetailsActivity.class);
		// The first fair's detail text contains its theme, "开封市冬季大型招聘会".
		assertTrue(text(fair, R.id.theme_r_details).contains("开封市冬季大型招聘会"));
		// finsh_btn leads from the fair to the companies taking part in it.
		click(fair, R.id.finsh_btn);
		final ParticipatingCompaniesActivity companies = next(fair, ParticipatingCompaniesActivity.class);
		waitFor(() -> list(companies, R.id.read_list).getCount() == 3);
		App.pullUp((PullRefreshView) companies.findViewById(R.id.com_pull_refresh_view));
		// All 3 companies fit on one page, so a pull-up only shows "无更多结果".
		waitFor(() -> "无更多结果".equals(App.toast()));
		clickItem(list(companies, R.id.read_list), 2);
		// The third company row opens CompanyDetailActivity with id C03 under "ACBOO1".
		assertEquals("C03", next(companies, CompanyDetailActivity.class).getIntent().getStringExtra("ACBOO1"));
	}

	@Test
	public void aFairWithoutCompaniesSaysSo() throws Exception {
		ParticipatingCompaniesActivity companies = start(ParticipatingCompaniesActivity.class,
				new Intent().putExtra("zphid", "F02"));
		// For fair F02, the screen reports by toast that no company has booked.
		waitFor(() -> "暂无企业预定本次招聘会".equals(App.toast()));
	}

	@Test
	public void newsTabsLoadMoreAndOpenAnArticle() throws Exception {
		final PopularInformationActivity news = grid(start(MainActivity.class), 5, PopularInformationActivity.class);
		final ViewPager pager = (ViewPager) news.findViewById(R.id.id_page_vp);
		// The first pager page holds the first news tab's list.
		final ListView one = (ListView) pager.getChildAt(0).findViewById(R.id.read_list);
		waitFor(() -> one.getCount() == 10);
		assertTrue(App.texts(pager).contains("失业登记办理指南"));
		assertTrue(App.texts(pager).contains("寒假实习岗位征集"));
		App.pullUp((PullRefreshView) pager.getChildAt(0).findViewById(R.id.com_pull_refresh_view));
		// The pull-up adds 2 articles to the first tab's 10.
		waitFor(() -> one.getCount() == 12);
		clickItem(one, 0);
		final NewsDetailsActivity article = next(news, NewsDetailsActivity.class);
		assertEquals("面试前要做的五件事", text(article, R.id.top_text));
		// The article body is loaded in a WebView from a URL ending in the article id N01.
		assertTrue(shadowOf((WebView) article.findViewById(R.id.news_details)).getLastLoadedUrl().endsWith("/news?id=N01"));
	}

	/** Shakes the phone, then waits the screen's 2 s. */
	private static void shake(ShakeActivity activity) {
		// jolt() only delivers the readings. Idling follows so the screen's delayed work can run.
		jolt(activity);
		// Advances the main looper's clock 2100 ms, 100 ms past the screen's 2 s, so work posted
		// with that delay has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
	}

	private static void jolt(ShakeActivity activity) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Three readings with gravity 9.8 on y and x going 0, +25, then −25. The screen has to
		// read this 50-unit swing on x as a shake.
		for (float x : new float[] { 0f, 25f, -25f }) {
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { x, 9.8f, 0f }).build());
		}
	}

	private static ActivityController<ShakeActivity> shakeScreen() {
		SensorManager sensors = (SensorManager) App.app().getSystemService(Context.SENSOR_SERVICE);
		// Robolectric's SensorManager has no accelerometer unless one is added. It is added before
		// the screen is built, so the screen and jolt() find a default sensor.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		MainActivity main = start(MainActivity.class);
		clickItem((GridView) main.findViewById(R.id.gridView1), 0);
		// The screen is built from the intent MainActivity started, rather than taken with next().
		// Its controller stays available for pause, stop and resume.
		ActivityController<ShakeActivity> shake = Robolectric
				.buildActivity(ShakeActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible();
		// The fix is given after the screen is up, so any location client it started receives it.
		App.locate(34.7970, 114.3480, "开封市鼓楼区");
		return shake;
	}

	@Test
	public void shakeFindsNearbyJobsWithTheSettings() throws Exception {
		ActivityController<ShakeActivity> screen = shakeScreen();
		ShakeActivity shake = screen.get();
		click(shake, R.id.right_btn);
		ShakeSettingActivity settings = next(shake, ShakeSettingActivity.class);
		click(settings, R.id.relative_shake_zhiwei);
		pick(settings, SelectJobIntensionActivity.class, job -> {
			clickChild((ExpandableListView) job.findViewById(R.id.expandableListView), 1, 0);
			// Ticking child 0 of group 1 leads to a third-level picker, whose first row completes
			// the job choice.
			pick(job, SelectJobIntentsiononeActivity.class, third -> clickItem(list(third, R.id.listview_salary), 0));
		});
		click(settings, R.id.relative_shake_xinzi);
		pick(settings, ShakeSalaryActivity.class, salary -> clickItem(list(salary, R.id.listview_salary), 3));
		click(settings, R.id.relative_shake_fanwei);
		pick(settings, ShakeRangeActivity.class, range -> clickItem(list(range, R.id.list_fanwei), 0));
		// The first range row is stored under "fanwei" in the "shakeset" preferences as its shown
		// text.
		assertEquals("周围2000米", prefs("shakeset").getString("fanwei", ""));

		// Coming back from the settings screen is replayed as a full pause-to-resume cycle before
		// the shake.
		screen.pause().stop().restart().start().resume();
		shake(shake);
		final ShakeResultActivity result = next(shake, ShakeResultActivity.class);
		waitFor(() -> list(result, R.id.list_seach_industary).getCount() == 1);
		String shown = App.texts(list(result, R.id.list_seach_industary));
		// With these settings and the Gulou fix, exactly one job matches: a telephone-sales job
		// 0.4 km away.
		assertTrue(shown, shown.contains("电话销售") && shown.contains("该公司距离当前位置0.4公里"));
	}

	@Test
	public void shakingStopsWhenTheScreenIsLeft() throws Exception {
		ActivityController<ShakeActivity> screen = shakeScreen();
		ShakeActivity shake = screen.get();
		// A jolt immediately followed by leaving for the settings screen.
		jolt(shake);
		click(shake, R.id.right_btn);
		shake(shake);
		next(shake, ShakeSettingActivity.class);
		// next() above took the settings intent, so null here means the shake never started a
		// result screen once the screen was left.
		assertNull(shadowOf(shake).getNextStartedActivity());
		screen.pause().stop().restart().start().resume();
		// After a resume, the screen is paused and stopped again. A later shake must still start
		// nothing.
		screen.pause().stop();
		shake(shake);
		assertNull(shadowOf(shake).getNextStartedActivity());
	}

	@Test
	public void shakeWithNoMatchOffersTheSettings() throws Exception {
		// Presets settings that match no job before the screen reads them.
		prefs("shakeset").edit().putString("zhiweiid", "30201").putString("xinziid", "6").commit();
		ShakeActivity shake = shakeScreen().get();
		shake(shake);
		final ShakeResultActivity result = next(shake, ShakeResultActivity.class);
		// The result screen starts something only once its search has come back empty; that is the
		// offer dialog.
		waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
		DialogActivity offer = next(result, DialogActivity.class);
		click(offer, R.id.but_ok);
		next(offer, ShakeSettingActivity.class);
		// Confirming the dialog opens the settings and finishes the empty result screen.
		assertTrue(result.isFinishing());
	}

	@Test
	public void newsTabsMeetAFailingServiceAndLeaveNothingBehind() throws Exception {
		// The service fails from before the screen's first load.
		service.down(true);
		ActivityController<PopularInformationActivity> screen = Robolectric.buildActivity(PopularInformationActivity.class)
				.setup().visible();
		for (int page = 0; page < 3; page++) {
			// App.failedNextPage is applied to the pull view of each of the three tab pages.
			App.failedNextPage((PullRefreshView) App.page(screen.get(), page).getView()
					.findViewById(R.id.com_pull_refresh_view));
		}
		// the first page failed: the next one still shows
		final View one = App.page(screen.get(), 0).getView();
		App.pullUp((PullRefreshView) one.findViewById(R.id.com_pull_refresh_view));
		// The first tab's pull-up still loads 2 rows after the failed first page.
		waitFor(() -> ((ListView) one.findViewById(R.id.read_list)).getCount() == 2);

		// Reads the support LocalBroadcastManager's private receiver map by reflection to count
		// registrations.
		Map<?, ?> receivers = (Map<?, ?>) App.field(LocalBroadcastManager.getInstance(App.app()), "mReceivers");
		int registered = receivers.size();
		final long running = App.queues();
		screen.pause().stop().destroy();
		// Destroying the screen removes exactly 2 receivers.
		assertEquals(registered - 2, receivers.size());
		// After destroy, App.queues() drops by at least 3 from its count before teardown.
		waitFor(() -> App.queues() <= running - 3);
	}

	/** A camera preview frame (grey levels as the Y plane) that shows this text as a QR code. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// Encodes a 200×200 code with a UTF-8 hint, since the text is Chinese.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		// Sized as a YUV 4:2:0 frame: width×height luminance bytes followed by half as many chroma
		// bytes. For 640×480 that is 307200 + 153600 = 460800. Only the luminance plane is
		// written; the chroma bytes stay 0.
		byte[] yuv = new byte[width * height * 3 / 2];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// The code sits in the top-left 200×200 corner and every other pixel is white. A
				// preview narrower or shorter than 200 would crop the code.
				boolean dark = x < 200 && y < 200 && code.get(x, y);
				yuv[y * width + x] = (byte) (dark ? 0 : 255);
			}
		}
		return yuv;
	}

	@Test
	public void qrScanSavesOnceToTheRecord() throws Exception {
		CaptureActivity capture = grid(start(MainActivity.class), 3, CaptureActivity.class);
		// Reads CaptureActivity's private camera field so the shadow camera can deliver a frame.
		Field field = CaptureActivity.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(capture);
		// The frame is built at the camera's preview size so the buffer matches the layout the
		// preview callback receives.
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frame("开封人才网 招聘专区", size.width, size.height));
		// Decoding the frame finishes the scanner and opens the result screen with the decoded
		// text.
		assertTrue(capture.isFinishing());
		CaptureResultActivity result = next(capture, CaptureResultActivity.class);
		assertEquals("开封人才网 招聘专区", text(result, R.id.capture_result_text));
		click(result, R.id.btn_captrue);
		assertEquals("收藏成功", App.toast());
		// A second result screen built from the same intent refuses a repeated save.
		CaptureResultActivity again = start(CaptureResultActivity.class, result.getIntent());
		click(again, R.id.btn_captrue);
		assertEquals("该职位您已收藏过，重复收藏无效", App.toast());
		click(again, R.id.right_btn);
		CaptrueRecordActivity record = next(again, CaptrueRecordActivity.class);
		assertEquals(1, list(record, R.id.read_list).getCount());
		String shown = App.texts(list(record, R.id.read_list));
		// The single record row shows the text on its own line and today's date in yyyy-MM-dd
		// form.
		assertTrue(shown, shown.contains("开封人才网 招聘专区\n") && shown.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
	}
}

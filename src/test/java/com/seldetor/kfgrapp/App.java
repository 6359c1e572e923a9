package com.seldetor.kfgrapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.CacheDispatcher;
import com.seldetor.kfgrapp.activity.LoginActivity;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.pull_to_refresh_view.PullRefreshView;
import com.seldetor.kfgrapp.utils.ToastUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import jobservice.JobService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Test helpers: the job-service stand-in, waiting for replies, a location fix, driving screens. */
public class App {
	/**
	 * Shared by every test in the JVM; created once and reset per test.
	 */
	private static JobService service;

	/** Starts the stand-in once, points the app at it and puts its seed data back. */
	public static JobService service() throws Exception {
		if (service == null) {
			service = new JobService(0);
			// Set only when the service is first created. Later tests reuse the same object and
			// address.
			System.setProperty("jobservice.uri", service.baseUri());
		}
		service.reset();
		// a new app each test: the toast singleton keeps the first context it was given
		Field toast = ToastUtils.class.getDeclaredField("toast");
		toast.setAccessible(true);
		toast.set(null, null);
		TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		// Every test sees the same device id.
		shadowOf(tm).setDeviceId("860000000000001");
		return service;
	}

	/** Sends one form request straight to the stand-in, to set up data, and returns its reply. */
	public static String post(String endpoint, String form) throws Exception {
		// form is sent as given, so the caller must encode its values.
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(service.baseUri() + "/" + endpoint)
				.openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	public static SharedPreferences prefs(String name) {
		return app().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Runs the main looper, its clock going on, until the condition holds, for at most 10 s. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// The deadline runs on real time, so a condition that never holds fails after 10 s,
		// however far the looper clock has moved.
		long deadline = System.nanoTime() + 10_000_000_000L;
		while (!done.call()) {
			if (System.nanoTime() > deadline) {
				fail("timed out");
			}
			// Moves the looper clock 5 ms a round so delayed posts run. The real sleep gives
			// network threads time to deliver replies.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
			Thread.sleep(5);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A GPS fix at this place, as the location stand-in passes it on. */
	public static void locate(double lat, double lng, String address) {
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		Bundle extras = new Bundle();
		extras.putString("address", address);
		location.setExtras(extras);
		shadowOf(manager).simulateLocation(location);
		idle();
	}

	public static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().visible().get();
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	/** The screen that this one started last, running. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the intent off the queue, so a second call sees the start after it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		if (!intent.getComponent().getClassName().equals(type.getName())) {
			fail("started " + intent.getComponent().getClassName());
		}
		return start(type, intent);
	}

	/** Runs the picker that host started for a result, lets choose act in it, and hands its result back. */
	public static <T extends Activity> T pick(Activity host, Class<T> type, Picker<T> choose) throws Exception {
		ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
		assertNotNull("no picker started", request);
		T picker = start(type, request.intent);
		choose.choose(picker);
		// Hands the picker's result to the host as if the picker had finished; the picker itself
		// is not finished.
		shadowOf(host).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
		return picker;
	}

	public interface Picker<T> {
		void choose(T picker) throws Exception;
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		// Idles after the click so that work the click posted has run before the next assertion.
		a.findViewById(id).performClick();
		idle();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** All texts that a view and its visible children show, one a line. */
	public static String texts(View view) {
		// Idles first so that pending updates are shown.
		idle();
		StringBuilder out = new StringBuilder();
		// A hidden view adds nothing for itself or any of its children, visible or not.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	/** Taps row pos of a list. */
	public static void clickItem(AbsListView list, int pos) {
		idle();
		// Finds the row by its visible index. A row laid out off screen gives null, which is why
		// clickChild calls tall between taps.
		View row = list.getChildAt(pos - list.getFirstVisiblePosition());
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		idle();
	}

	/** Opens group g of a grouped list and taps its child c. */
	public static void clickChild(ExpandableListView list, int g, int c) {
		// Tapping the group expands it. tall then lays the list out so that the new child rows get
		// views.
		clickItem(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)));
		tall(list);
		clickItem(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)));
	}

	/** Lays a list out tall enough that every row has its view. */
	public static void tall(AbsListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		// 480 x 8000 px, far taller than any list these tests fill.
		list.layout(0, 0, 480, 8000);
	}

	/** Scrolls the list to its end and drags it up, as a user loads the next page. */
	public static void pullUp(PullRefreshView view) {
		ListView list = (ListView) view.findViewById(R.id.read_list);
		// Shows the last row so the drag starts at the list's end.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		// The finger moves up from y=350 to y=20, 330 px at x=50. All events share one down time.
		int[][] moves = { { MotionEvent.ACTION_DOWN, 350 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_MOVE, 200 },
				{ MotionEvent.ACTION_MOVE, 20 }, { MotionEvent.ACTION_UP, 20 } };
		for (int[] m : moves) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), m[0], 50, m[1], 0));
		}
		idle();
	}

	/** Whether the list's loading footer still shows. */
	public static boolean loading(PullRefreshView view) {
		// Assumes the footer is the last child of the view.
		return view.getChildAt(view.getChildCount() - 1).getVisibility() == View.VISIBLE;
	}

	/** Pulls up for a next page that the service fails to send: the loading footer ends. */
	public static void failedNextPage(final PullRefreshView pull) throws Exception {
		// The service is down only until the footer hides.
		service.down(true);
		pullUp(pull);
		waitFor(() -> !loading(pull));
		service.down(false);
	}

	/** How many request queues have their threads running. */
	public static long queues() {
		// Counts Volley cache dispatcher threads, of which each running queue has one.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof CacheDispatcher && t.isAlive()).count();
	}

	/** Opens a screen and leaves it: the request queue it made stops. */
	public static void openAndLeave(Class<? extends Activity> type, Intent intent) throws Exception {
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
		// Counted after setup, so the screen's own queue is included; destroying the screen must
		// lower the count.
		final long running = queues();
		screen.pause().stop().destroy();
		waitFor(() -> queues() < running);
	}

	/** A field of the app's code, to see that a reply reached a screen that was already left. */
	public static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** The fragment on page pos of a screen with tabs. */
	public static Fragment page(FragmentActivity a, int pos) {
		// FragmentPagerAdapter tags each page with the pager id and position in this form.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_page_vp + ":" + pos);
	}

	/** The text of the last toast shown. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// Reads the view with id text inside the toast's custom view. Returns null while no toast
		// has been shown.
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
	}

	/** Logs in through the login screen, as a user would. */
	public static void login(String user, String password) throws Exception {
		final LoginActivity login = start(LoginActivity.class);
		type(login, R.id.edit_username, user);
		type(login, R.id.edit_password, password);
		click(login, R.id.login_button);
		waitFor(() -> login.isFinishing());
	}
}

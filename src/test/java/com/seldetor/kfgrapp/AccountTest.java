/*
 * Robolectric tests that drive the account screens the way a user would, using App's helpers.
 * start opens a screen, type and click work its views, next follows the last started intent, pick
 * runs a picker and passes its result back, and waitFor runs the main looper until a reply from
 * the service has been handled. Outcomes are read from on-screen text, the latest toast, started
 * dialogs, the service's records and the SharedPreferences files the app writes, mostly denglu.
 * setUp resets the service before each test so every test starts from the same seeded accounts.
 */
package com.seldetor.kfgrapp;

import static com.seldetor.kfgrapp.App.click;
import static com.seldetor.kfgrapp.App.next;
import static com.seldetor.kfgrapp.App.pick;
import static com.seldetor.kfgrapp.App.prefs;
import static com.seldetor.kfgrapp.App.start;
import static com.seldetor.kfgrapp.App.text;
import static com.seldetor.kfgrapp.App.type;
import static com.seldetor.kfgrapp.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.AboutUsActivity;
import com.seldetor.kfgrapp.activity.BackPassWordOneActivity;
import com.seldetor.kfgrapp.activity.ChangePasswordActivity;
import com.seldetor.kfgrapp.activity.DialogActivity;
import com.seldetor.kfgrapp.activity.FeedbackActivity;
import com.seldetor.kfgrapp.activity.LoginActivity;
import com.seldetor.kfgrapp.activity.MainActivity;
import com.seldetor.kfgrapp.activity.MessageSettingActivity;
import com.seldetor.kfgrapp.activity.MoreActivity;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.activity.RegisterNoticeActivity;
import com.seldetor.kfgrapp.activity.ResultDialogActivity;
import com.seldetor.kfgrapp.activity.SelectCityActivity;
import com.seldetor.kfgrapp.activity.SelectCityOneActivity;
import com.seldetor.kfgrapp.activity.SelectNationActvity;
import com.seldetor.kfgrapp.activity.SettingActivity;

import jobservice.JobService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private JobService service;

	@Before
	public void setUp() throws Exception {
		// App.service() starts the service once per JVM, puts its seed data back, clears the toast
		// helper's cached instance and sets a fixed device ID.
		service = App.service();
	}

	/**
	 * Reaches the login screen through the main screen's login button, as a user would, and
	 * switches it to the register tab.
	 */
	private LoginActivity registerTab() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.user_login_btn);
		LoginActivity login = next(main, LoginActivity.class);
		click(login, R.id.id_tab_register_ll);
		return login;
	}

	@Test
	public void registerThenLogInWithTheIssuedAccount() throws Exception {
		final LoginActivity login = registerTab();
		// This ID number passes the checksum in StringUtil.isCardId.
		type(login, R.id.edit_id_card, "410202199503151232");
		type(login, R.id.edit_real_name, "王五");
		type(login, R.id.edit_phone_number, "13900000009");
		click(login, R.id.relative_address);
		// The address comes from two nested pickers: group 0, child 0 of the city list, then row 2
		// of the district list. Each picker's result is handed back before the joined text is
		// read.
		pick(login, SelectCityActivity.class, city -> {
			App.clickChild((ExpandableListView) city.findViewById(R.id.expandableListView), 0, 0);
			pick(city, SelectCityOneActivity.class, district -> App.clickItem((ListView) district.findViewById(R.id.listview_salary), 2));
		});
		assertEquals("河南省 开封市 鼓楼区", text(login, R.id.edit_address));
		click(login, R.id.relative_nation);
		pick(login, SelectNationActvity.class, nation -> App.clickItem((ListView) nation.findViewById(R.id.listview_salary), 2));
		assertEquals("回族", text(login, R.id.text_nation));
		click(login, R.id.register_button);
		// Registration is done once the login screen finishes; the prompt it started is then read
		// with next.
		waitFor(() -> login.isFinishing());
		DialogActivity prompt = next(login, DialogActivity.class);
		assertEquals("注册成功是否现在登录！", text(prompt, R.id.hint_text));
		click(prompt, R.id.but_ok);
		final LoginActivity again = next(prompt, LoginActivity.class);
		// The account name is issued by the service and filled in for the user; only its prefix is
		// fixed.
		assertTrue(text(again, R.id.edit_username).startsWith("kf"));
		click(again, R.id.login_button);
		waitFor(() -> again.isFinishing());
		// Logging in stores the member's details in the denglu preferences file.
		assertEquals("王五", prefs("denglu").getString("mname", ""));
	}

	@Test
	public void registerRefusesBadFieldsAndAKnownIdCard() throws Exception {
		final LoginActivity login = registerTab();
		// Checks run in form order: an empty ID card is reported before any other field.
		click(login, R.id.register_button);
		assertEquals("请输入身份证号码", App.toast());
		// Same digits, but the last one is X while the checksum needs 2, so this is refused.
		type(login, R.id.edit_id_card, "41020219950315123X");
		click(login, R.id.register_button);
		assertEquals("请输入正确的身份证号", App.toast());
		type(login, R.id.edit_id_card, "410202199503151232");
		type(login, R.id.edit_real_name, "王五");
		// Ten digits, one short of a mobile number.
		type(login, R.id.edit_phone_number, "1390000000");
		click(login, R.id.register_button);
		assertEquals("请输入正确的手机号码", App.toast());
		// No screen has been started while the form is refused.
		assertNull(shadowOf(login).getNextStartedActivity());
		// A valid ID card the service already holds. Address and nation are typed directly instead
		// of picked, so the form passes local checks and the refusal comes from the service.
		type(login, R.id.edit_id_card, "410203199001011236");
		type(login, R.id.edit_phone_number, "13900000009");
		type(login, R.id.edit_address, "河南省 开封市 鼓楼区");
		type(login, R.id.text_nation, "汉族");
		click(login, R.id.register_button);
		// The refusal opens a dialog rather than a toast, so the wait is on a started activity.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals("该账号已注册，是否直接登录?", text(next(login, DialogActivity.class), R.id.hint_text));
	}

	@Test
	public void noticeAndAboutLoadTheServicesPages() throws Exception {
		LoginActivity login = registerTab();
		click(login, R.id.register_notice);
		final RegisterNoticeActivity notice = next(login, RegisterNoticeActivity.class);
		// Pages load asynchronously, so the test waits for a URL before checking its path.
		waitFor(() -> shadowOf((WebView) notice.findViewById(R.id.register_notice)).getLastLoadedUrl() != null);
		assertTrue(shadowOf((WebView) notice.findViewById(R.id.register_notice)).getLastLoadedUrl().endsWith("/files/notice.html"));
		SettingActivity setting = start(SettingActivity.class);
		click(setting, R.id.setting_about);
		final AboutUsActivity about = next(setting, AboutUsActivity.class);
		waitFor(() -> shadowOf((WebView) about.findViewById(R.id.about_ours)).getLastLoadedUrl() != null);
		assertTrue(shadowOf((WebView) about.findViewById(R.id.about_ours)).getLastLoadedUrl().endsWith("/files/about.html"));
	}

	/** Logs in as zhangsan with "remember password" ticked. */
	private static void logInRemembered() throws Exception {
		final LoginActivity login = start(LoginActivity.class);
		type(login, R.id.edit_username, "zhangsan");
		type(login, R.id.edit_password, "123456");
		// select_chk is the remember-password box; a login with it ticked also fills the
		// remember_flag and remember_login files that the next test checks.
		login.findViewById(R.id.select_chk).performClick();
		click(login, R.id.login_button);
		// The login screen finishing marks a successful login.
		waitFor(() -> login.isFinishing());
	}

	@Test
	public void logInRememberedThenLogOutFromMore() throws Exception {
		logInRemembered();
		assertEquals("B01", prefs("denglu").getString("baseid", ""));
		// A fresh login screen reads the remembered password back into the form.
		LoginActivity remembered = start(LoginActivity.class);
		assertEquals("123456", text(remembered, R.id.edit_password));
		// Unticking the box alone, with no login, empties both remember files.
		remembered.findViewById(R.id.select_chk).performClick();
		assertTrue(prefs("remember_flag").getAll().isEmpty() && prefs("remember_login").getAll().isEmpty());

		MainActivity main = start(MainActivity.class);
		assertEquals("张三", text(main, R.id.m_user_name));
		click(main, R.id.more_but);
		MoreActivity more = next(main, MoreActivity.class);
		assertEquals("注    销", text(more, R.id.more_item_text_six));
		click(more, R.id.relative_more_item_dl);
		DialogActivity confirm = next(more, DialogActivity.class);
		// Confirming logout clears the member ID, and the main screen, started before, shows its
		// login button again.
		click(confirm, R.id.but_ok);
		assertEquals("", prefs("denglu").getString("mid", ""));
		assertEquals(View.VISIBLE, main.findViewById(R.id.user_login_btn).getVisibility());
	}

	@Test
	public void wrongPasswordAndUnknownAccountAreRefused() throws Exception {
		// Each row holds a username, a password and the message the result dialog must show.
		String[][] cases = { { "zhangsan", "000000", "账号或密码错误" }, { "nobody", "123456", "该账号不存在" } };
		for (String[] c : cases) {
			final LoginActivity login = start(LoginActivity.class);
			type(login, R.id.edit_username, c[0]);
			type(login, R.id.edit_password, c[1]);
			click(login, R.id.login_button);
			waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
			assertEquals(c[2], text(next(login, ResultDialogActivity.class), R.id.context));
			// A refused login leaves no member ID stored.
			assertEquals("", prefs("denglu").getString("mid", ""));
		}
	}

	@Test
	public void aLoginLeftBeforeItsReplyStoresNothing() throws Exception {
		// Built with a controller rather than start, so the test can pause, stop and destroy the
		// screen itself.
		ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
		// The page 0 fragment holds the login form; it is kept so its fields can be read after the
		// screen is gone.
		final Fragment form = App.page(screen.get(), 0);
		type(screen.get(), R.id.edit_username, "zhangsan");
		type(screen.get(), R.id.edit_password, "123456");
		// The click is made while the service is held, and the screen is destroyed before release,
		// so the reply can only reach the fragment after its screen is gone.
		service.hold(true);
		click(screen.get(), R.id.login_button);
		screen.pause().stop().destroy();
		service.hold(false);
		// loginbean being set on the fragment shows the reply was received; idling then runs
		// anything it queued.
		waitFor(() -> App.field(form, "loginbean") != null);
		App.idle();
		// A reply to a screen that was left writes nothing to the preferences.
		assertEquals("", prefs("denglu").getString("mid", ""));
	}

	/** Gets a code on the SMS step, as the phone receives it, and types it in; the screen does not show it. */
	private void enterCode(final BackPassWordOneActivity step, final String phone) throws Exception {
		type(step, R.id.back_password_edit_phone_number, phone);
		click(step, R.id.get_identifyingde_text);
		// autInf being set shows the code request was answered.
		waitFor(() -> App.field(step, "autInf") != null);
		// The code is taken from what the service sent to that phone, as a user would read it from
		// an SMS.
		String code = service.codeSent(phone);
		// The hint must not give the code away.
		assertFalse(String.valueOf(((EditText) step.findViewById(R.id.back_password_identifying_code)).getHint()).contains(code));
		type(step, R.id.back_password_identifying_code, code);
		click(step, R.id.next_button);
	}

	@Test
	public void forgottenPasswordIsResetWithACode() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.forget_password);
		BackPassWordOneActivity step = next(login, BackPassWordOneActivity.class);
		enterCode(step, "13800000001");
		final ChangePasswordActivity reset = next(step, ChangePasswordActivity.class);
		// The old password field is hidden when this screen is reached from the code step.
		assertEquals(View.GONE, reset.findViewById(R.id.old_psw).getVisibility());
		type(reset, R.id.text_new_password, "abc123");
		type(reset, R.id.text_ensure_password, "abc123");
		click(reset, R.id.finsh_btn);
		waitFor(() -> "密码更改成功，请牢记新密码".equals(App.toast()));
		// Logging in with the phone number and the new password shows the reset worked, giving
		// member ID M01.
		App.login("13800000001", "abc123");
		assertEquals("M01", prefs("denglu").getString("mid", ""));
	}

	@Test
	public void changePasswordInSettingsAndBindAPhone() throws Exception {
		logInRemembered();
		SettingActivity setting = start(SettingActivity.class);
		click(setting, R.id.setting_revisepassword);
		ChangePasswordActivity change = next(setting, ChangePasswordActivity.class);
		type(change, R.id.text_old_password, "123456");
		type(change, R.id.text_new_password, "xyz789");
		type(change, R.id.text_ensure_password, "xyz789");
		click(change, R.id.finsh_btn);
		waitFor(() -> "密码更改成功，请牢记新密码".equals(App.toast()));
		final LoginActivity login = start(LoginActivity.class);
		// Changing the password also updates the remembered password prefilled on the login
		// screen.
		assertEquals("xyz789", text(login, R.id.edit_password));
		click(login, R.id.login_button);
		waitFor(() -> login.isFinishing());

		// The settings screen started earlier is reused for the binding step.
		click(setting, R.id.setting_binding);
		final BackPassWordOneActivity bind = next(setting, BackPassWordOneActivity.class);
		enterCode(bind, "13911112222");
		// Binding ends the code step with a toast instead of moving on to a password screen.
		waitFor(() -> bind.isFinishing());
		assertEquals("认证成功！", App.toast());
		// The bound phone now works as a login name with the changed password; App.login fails on
		// timeout if the login screen never finishes.
		App.login("13911112222", "xyz789");
	}

	@Test
	public void changePasswordRefusesAWrongOldPassword() throws Exception {
		App.login("zhangsan", "123456");
		ChangePasswordActivity change = start(ChangePasswordActivity.class);
		type(change, R.id.text_old_password, "000000");
		type(change, R.id.text_new_password, "xyz789");
		type(change, R.id.text_ensure_password, "xyz789");
		click(change, R.id.finsh_btn);
		waitFor(() -> "密码更改失败".equals(App.toast()));
	}

	@Test
	public void versionCheckSaysUpToDateOrOffersTheUpdate() throws Exception {
		SettingActivity setting = start(SettingActivity.class);
		click(setting, R.id.setting_versiondetected);
		// With the installed version, the service reports no update.
		waitFor(() -> "已是最新版本".equals(App.toast()));

		PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
		// Installing package info with a lower version name makes the next check see an older app.
		info.versionName = "0.9";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		SettingActivity old = start(SettingActivity.class);
		click(old, R.id.setting_versiondetected);
		// The update offer is a popup window, not a dialog activity.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("最新版本：1.0", ((TextView) pop.getContentView().findViewById(R.id.new_version_text)).getText().toString());
		assertEquals("当前版本：0.9", ((TextView) pop.getContentView().findViewById(R.id.old_version_text)).getText().toString());
	}

	@Test
	public void pushSwitchesKeepTheirState() throws Exception {
		MessageSettingActivity settings = start(MessageSettingActivity.class);
		// Each click writes the switch's new state as the string true or false.
		click(settings, R.id.cb_message_read_resume);
		assertEquals("false", prefs("iftuisong").getString("SHUIKANLEWO", ""));
		// A fresh screen reads the stored state, so its click flips the value back to true.
		click(start(MessageSettingActivity.class), R.id.cb_message_read_resume);
		assertEquals("true", prefs("iftuisong").getString("SHUIKANLEWO", ""));
	}

	@Test
	public void feedbackIsStoredByTheService() throws Exception {
		App.login("zhangsan", "123456");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.more_but);
		MoreActivity more = next(main, MoreActivity.class);
		click(more, R.id.relative_more_item_yjfk);
		final FeedbackActivity feedback = next(more, FeedbackActivity.class);
		type(feedback, R.id.zhuti_edit, "搜索");
		type(feedback, R.id.yijian_edit, "希望增加按地图找工作");
		click(feedback, R.id.finsh_btn);
		waitFor(() -> feedback.isFinishing());
		// The service keeps feedback as JSON, with the content under nr.
		assertEquals("希望增加按地图找工作", service.feedback().getJSONObject(0).getString("nr"));
	}

	@Test
	public void feedbackNeedsALogin() throws Exception {
		FeedbackActivity feedback = start(FeedbackActivity.class);
		type(feedback, R.id.zhuti_edit, "搜索");
		type(feedback, R.id.yijian_edit, "内容");
		click(feedback, R.id.finsh_btn);
		// Without a login, a prompt opens and the feedback form stays open.
		Activity prompt = next(feedback, DialogActivity.class);
		assertEquals("登录之后才能进行反馈哦！", text(prompt, R.id.hint_text));
		assertFalse(feedback.isFinishing());
		// Nothing reaches the service.
		assertEquals(0, service.feedback().length());
	}
}

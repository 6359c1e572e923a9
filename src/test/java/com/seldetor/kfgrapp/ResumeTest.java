/*
 * Drives resume editing under Robolectric: the resume tab's refresh, freeze and delete, personal
 * details with a camera photo, job intention, and the education, work and certificate lists. Tests
 * log in a seeded account and move between screens with click, next and pick. Each result is
 * checked on screen and also by posting the matching Get request and parsing its JSON reply.
 * Pickers are driven through listItem and clickChild, and dates go through the platform
 * DatePickerDialog via date. A stub media provider lets the camera flow turn a file path into a
 * Uri.
 */
package com.seldetor.kfgrapp;

import static com.seldetor.kfgrapp.App.click;
import static com.seldetor.kfgrapp.App.clickChild;
import static com.seldetor.kfgrapp.App.clickItem;
import static com.seldetor.kfgrapp.App.next;
import static com.seldetor.kfgrapp.App.pick;
import static com.seldetor.kfgrapp.App.post;
import static com.seldetor.kfgrapp.App.prefs;
import static com.seldetor.kfgrapp.App.start;
import static com.seldetor.kfgrapp.App.text;
import static com.seldetor.kfgrapp.App.type;
import static com.seldetor.kfgrapp.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.seldetor.kfgrapp.activity.AddEducationExperienceActivity;
import com.seldetor.kfgrapp.activity.AddSkillsCertificateActivity;
import com.seldetor.kfgrapp.activity.AddWorkEeperienceActivity;
import com.seldetor.kfgrapp.activity.DialogActivity;
import com.seldetor.kfgrapp.activity.EditEducationExperienceActivity;
import com.seldetor.kfgrapp.activity.EditPersonalInformationActivity;
import com.seldetor.kfgrapp.activity.EditResumeActivity;
import com.seldetor.kfgrapp.activity.EditSkillsCertificateActivity;
import com.seldetor.kfgrapp.activity.EditWorkEperienceActivity;
import com.seldetor.kfgrapp.activity.JobIntensionActivity;
import com.seldetor.kfgrapp.activity.LoginActivity;
import com.seldetor.kfgrapp.activity.MainActivity;
import com.seldetor.kfgrapp.activity.PicresultActivity;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.activity.ResumePreviewActivity;
import com.seldetor.kfgrapp.activity.ResumeSettingActivity;
import com.seldetor.kfgrapp.activity.SelectAccommodationActivity;
import com.seldetor.kfgrapp.activity.SelectCategoryActivity;
import com.seldetor.kfgrapp.activity.SelectCityActivity;
import com.seldetor.kfgrapp.activity.SelectCityOneActivity;
import com.seldetor.kfgrapp.activity.SelectEducationActivity;
import com.seldetor.kfgrapp.activity.SelectInfoPublishActivity;
import com.seldetor.kfgrapp.activity.SelectJobIntensionActivity;
import com.seldetor.kfgrapp.activity.SelectJobIntentsiononeActivity;
import com.seldetor.kfgrapp.activity.SelectMarriageActivity;
import com.seldetor.kfgrapp.activity.SelectProfessionActivity;
import com.seldetor.kfgrapp.activity.SelectSalaryActivity;
import com.seldetor.kfgrapp.activity.SelectWelfareActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import jobservice.JobService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs under Robolectric, so activities, dialogs, content providers and preferences work inside
 * the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
	/**
	 * Backend handle; the freeze test holds its replies so the screen can be destroyed while a
	 * request is pending.
	 */
	private JobService service;

	@Before
	public void setUp() throws Exception {
		service = App.service();
	}

	private static ListView list(Activity a, int id) {
		// Idles before the lookup so rows are laid out by the time callers reach into getChildAt.
		App.idle();
		return (ListView) a.findViewById(id);
	}

	/** The resume editor's menu, opened from the resume tab. */
	private static EditResumeActivity editor() {
		// Opens the editor from the main screen's resume tab; when logged out the same tap opens
		// the login screen, so callers log in first.
		MainActivity main = start(MainActivity.class);
		click(main, R.id.next_button);
		return next(main, EditResumeActivity.class);
	}

	private static void listItem(Activity picker, int pos) {
		// Each single-list picker used here (salary, marriage, education, category, lodging,
		// district, third job level) keeps its list under the listview_salary id.
		clickItem(list(picker, R.id.listview_salary), pos);
	}

	/** Picks a date in the screen's date dialog. */
	private static void date(Activity a, int row, int year, int month, int day) {
		click(a, row);
		// The row tap shows a DatePickerDialog, which is taken here as the latest dialog shown.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 9 passed here is set as 8; the saved
		// education record later reads back with month 9, unpadded.
		dialog.updateDate(year, month - 1, day);
		// The positive button fires the date-set callback that writes the date into the screen,
		// and idling lets that work finish.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
	}

	@Test
	public void resumeTabRefreshFreezeAndDelete() throws Exception {
		App.login("zhangsan", "123456");
		final MainActivity main = start(MainActivity.class);
		final ListView resumes = list(main, R.id.resume_list);
		assertEquals("Java开发求职", ((android.widget.TextView) resumes.getChildAt(0).findViewById(R.id.resume_intention_text)).getText());
		resumes.getChildAt(0).findViewById(R.id.relative_update).performClick();
		// Refreshing stamps the resume with today's date in yyyy-MM-dd after the update prefix,
		// and the list must show it once the reply arrives.
		final String today = "更新于：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		waitFor(() -> App.texts(resumes).contains(today));

		resumes.getChildAt(0).findViewById(R.id.resume_relative_setting).performClick();
		// Freezing marks the resume list cached in "denglu" as frozen and sets the
		// "resume_invalid" state to frozen; reopening and choosing open sets it back to valid.
		pick(main, ResumeSettingActivity.class, setting -> click(setting, R.id.secrecy_button));
		waitFor(() -> prefs("denglu").getString("resumelist", "").contains("已冻结"));
		assertEquals("冻结", prefs("resume_invalid").getString("resume_config", ""));
		resumes.getChildAt(0).findViewById(R.id.resume_relative_setting).performClick();
		pick(main, ResumeSettingActivity.class, setting -> click(setting, R.id.open_button));
		waitFor(() -> "有效".equals(prefs("resume_invalid").getString("resume_config", "")));

		resumes.getChildAt(0).findViewById(R.id.resume_relative_delete).performClick();
		// Deleting after the confirm sets the state to invalid and leaves the tab's empty view
		// showing.
		pick(main, DialogActivity.class, confirm -> click(confirm, R.id.but_ok));
		waitFor(() -> "无效".equals(prefs("resume_invalid").getString("resume_config", "")));
		assertEquals(View.VISIBLE, main.findViewById(R.id.no_context).getVisibility());
	}

	@Test
	public void aFreezeLeftBeforeItsReplyBreaksNothing() throws Exception {
		App.login("zhangsan", "123456");
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup().visible();
		// The fragment on page 1 is kept so it can still be inspected after its activity is gone.
		final Fragment resumes = App.page(screen.get(), 1);
		list(screen.get(), R.id.resume_list).getChildAt(0).findViewById(R.id.resume_relative_setting).performClick();
		// Holding replies keeps the freeze request pending while the screen pauses, stops and is
		// destroyed.
		service.hold(true);
		pick(screen.get(), ResumeSettingActivity.class, setting -> click(setting, R.id.secrecy_button));
		screen.pause().stop().destroy();
		service.hold(false);
		// Once released, the reply must still land in the fragment's operbean field; the idle that
		// follows runs any remaining callbacks, which must not throw now that the screen is
		// destroyed.
		waitFor(() -> App.field(resumes, "operbean") != null);
		App.idle();
	}

	@Test
	public void loggedOutTheResumeTabAsksToLogIn() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.next_button);
		next(main, LoginActivity.class);
	}

	/** The device's media provider, as far as a camera intent with a file address asks it. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void personalInformationLoadsSavesAndTakesAPhoto() throws Exception {
		// Registering under MediaStore.AUTHORITY routes requests for the media authority to the
		// stub above.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		App.login("zhangsan", "123456");
		EditResumeActivity editor = editor();
		click(editor, R.id.relative_personal_information);
		final EditPersonalInformationActivity info = next(editor, EditPersonalInformationActivity.class);
		waitFor(() -> text(info, R.id.personal_text_real_name).equals("张三"));
		assertEquals("1990-01-01", text(info, R.id.personal_text_date_of_birth));
		assertEquals("未婚", text(info, R.id.text_marital_status));
		// Height and marital status are changed, saved and read back from the backend: the marital
		// picker's row 1 is stored as the married label in AAC017N.
		type(info, R.id.edit_height, "180");
		click(info, R.id.linear_marital_status);
		pick(info, SelectMarriageActivity.class, marriage -> listItem(marriage, 1));
		click(info, R.id.right_btn);
		waitFor(() -> info.isFinishing());
		JSONObject stored = new JSONObject(post("GetPersBaseInfo", "baseid=B01"));
		assertEquals("180", stored.getString("AAC034"));
		assertEquals("已婚", stored.getString("AAC017N"));

		final EditPersonalInformationActivity again = start(EditPersonalInformationActivity.class);
		waitFor(() -> text(again, R.id.edit_height).equals("180"));
		click(again, R.id.add_photo_btn);
		// The photo button starts the capture intent for a result; the test writes a 60 by 40 PNG
		// at its EXTRA_OUTPUT path so the screen finds a real image when RESULT_OK comes back.
		Intent camera = shadowOf(again).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", shot);
		shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
		// With the shot accepted, the screen starts the preview for a result.
		Intent preview = shadowOf(again).getNextStartedActivityForResult().intent;
		// the preview survives being recreated, as on a rotation, and each tap turns it a quarter
		PicresultActivity turned = Robolectric.buildActivity(PicresultActivity.class, preview).setup().recreate().get();
		// Three quarter turns make 270 degrees, an odd count, so the 60 by 40 image is shown 40
		// wide and 60 high.
		for (int tap = 0; tap < 3; tap++) {
			click(turned, R.id.btn_picresult_roate);
		}
		Bitmap shown = ((BitmapDrawable) ((ImageView) turned.findViewById(R.id.picresult_iv)).getDrawable()).getBitmap();
		assertEquals(40, shown.getWidth());
		assertEquals(60, shown.getHeight());
		click(turned, R.id.btn_pic_certain);
		// The preview's result is handed back directly; after that the "ispoto" preference gets
		// set and the backend's photo path starts with photos/B01.
		shadowOf(again).receiveResult(preview, shadowOf(turned).getResultCode(), shadowOf(turned).getResultIntent());
		waitFor(() -> !prefs("denglu").getString("ispoto", "").isEmpty());
		assertTrue(new JSONObject(post("GetPersBaseInfo", "baseid=B01")).getString("CCMU61").startsWith("photos/B01"));
		MainActivity main = start(MainActivity.class);
		// With a photo stored, the main screen hides the no-photo hint.
		assertEquals(View.GONE, main.findViewById(R.id.no_pic).getVisibility());
	}

	@Test
	public void jobIntentionEditedAndANewOneBecomesAResume() throws Exception {
		App.login("zhangsan", "123456");
		EditResumeActivity editor = editor();
		click(editor, R.id.relative_job_search_intention);
		final JobIntensionActivity intention = next(editor, JobIntensionActivity.class);
		waitFor(() -> text(intention, R.id.text_expect_job).equals("Java开发工程师"));
		click(intention, R.id.relative_desired_salary);
		// Row 6 of the salary list is stored as the top salary band and read back from ACC034N.
		pick(intention, SelectSalaryActivity.class, salary -> listItem(salary, 6));
		click(intention, R.id.job_intension_btn);
		waitFor(() -> intention.isFinishing());
		assertEquals("8000元以上", new JSONObject(post("GetJobtargetInfo", "baseid=B01")).getString("ACC034N"));

		// The second account has no job intention, so saving at once is refused with a toast
		// asking for the expected job.
		App.login("lisi", "654321");
		final JobIntensionActivity fresh = start(JobIntensionActivity.class);
		App.idle();
		click(fresh, R.id.job_intension_btn);
		assertEquals("请输入期望职位", App.toast());
		click(fresh, R.id.relative_expect_job);
		pick(fresh, SelectJobIntensionActivity.class, job -> {
			// The job picker is three levels deep: child 0 of group 2 opens a third list, whose
			// row 0 is picked.
			clickChild((ExpandableListView) job.findViewById(R.id.expandableListView), 2, 0);
			pick(job, SelectJobIntentsiononeActivity.class, third -> listItem(third, 0));
		});
		click(fresh, R.id.relative_desired_salary);
		pick(fresh, SelectSalaryActivity.class, salary -> listItem(salary, 4));
		click(fresh, R.id.relative_expected_area);
		pick(fresh, SelectCityActivity.class, city -> {
			clickChild((ExpandableListView) city.findViewById(R.id.expandableListView), 0, 0);
			pick(city, SelectCityOneActivity.class, district -> listItem(district, 2));
		});
		click(fresh, R.id.relative_registration_category);
		pick(fresh, SelectCategoryActivity.class, category -> listItem(category, 0));
		click(fresh, R.id.relative_accommodation_requirements);
		pick(fresh, SelectAccommodationActivity.class, lodging -> listItem(lodging, 0));
		click(fresh, R.id.relative_welfare_requirements);
		pick(fresh, SelectWelfareActivity.class, welfare -> {
			((CheckBox) list(welfare, R.id.listview_salary).getChildAt(1).findViewById(R.id.select_chk)).setChecked(true);
			((CheckBox) list(welfare, R.id.listview_salary).getChildAt(2).findViewById(R.id.select_chk)).setChecked(true);
			click(welfare, R.id.right_btn);
		});
		assertEquals("包吃,包住", text(fresh, R.id.text_welfare_requirements));
		click(fresh, R.id.relative_scope_of_information_release);
		pick(fresh, SelectInfoPublishActivity.class, scope -> {
			((CheckBox) list(scope, R.id.listview_salary).getChildAt(0).findViewById(R.id.select_chk)).setChecked(true);
			click(scope, R.id.right_btn);
		});
		click(fresh, R.id.job_intension_btn);
		waitFor(() -> fresh.isFinishing());
		// After saving, logging in again and opening the main screen shows the new intention as a
		// resume whose text holds the chosen job title.
		App.login("lisi", "654321");
		MainActivity main = start(MainActivity.class);
		assertTrue(App.texts(main.findViewById(R.id.resume_list)).contains("中餐厨师"));
	}

	@Test
	public void educationAddEditDelete() throws Exception {
		App.login("zhangsan", "123456");
		EditResumeActivity editor = editor();
		click(editor, R.id.relative_education_experience);
		final AddEducationExperienceActivity edu = next(editor, AddEducationExperienceActivity.class);
		// The seeded account starts with one education record; the added one is appended, so it is
		// read back at index 1 of edulist.
		waitFor(() -> list(edu, R.id.add_work_list).getCount() == 1);
		click(edu, R.id.add_jobs_btn);
		final EditEducationExperienceActivity add = next(edu, EditEducationExperienceActivity.class);
		type(add, R.id.text_university, "郑州大学");
		date(add, R.id.relative_start_time, 2012, 9, 1);
		date(add, R.id.relative_end_tim, 2015, 7, 1);
		click(add, R.id.text_education);
		pick(add, SelectEducationActivity.class, level -> listItem(level, 5));
		click(add, R.id.relative_major);
		pick(add, SelectProfessionActivity.class,
				major -> clickChild((ExpandableListView) major.findViewById(R.id.expandableListView), 1, 1));
		click(add, R.id.finish_btn);
		waitFor(() -> add.isFinishing());
		JSONObject added = new JSONObject(post("GetEduInfo", "baseid=B01")).getJSONArray("edulist").getJSONObject(1);
		assertEquals("郑州大学", added.getString("AAC045"));
		assertEquals("市场营销", added.getString("ACC01G"));
		assertEquals("2012-9-1", added.getString("AAE030"));

		final AddEducationExperienceActivity back = start(AddEducationExperienceActivity.class);
		waitFor(() -> list(back, R.id.add_work_list).getCount() == 2);
		// Row 0 is the seeded record; editing renames its school.
		clickItem(list(back, R.id.add_work_list), 0);
		final EditEducationExperienceActivity edit = next(back, EditEducationExperienceActivity.class);
		assertEquals("河南大学", text(edit, R.id.text_university));
		type(edit, R.id.text_university, "河南大学计算机学院");
		click(edit, R.id.finish_btn);
		waitFor(() -> edit.isFinishing());

		// The right button turns list taps into deletions, so the next item tap asks for
		// confirmation instead of opening the editor.
		click(back, R.id.right_btn);
		clickItem(list(back, R.id.add_work_list), 1);
		pick(back, DialogActivity.class, confirm -> click(confirm, R.id.but_ok));
		waitFor(() -> "删除成功！".equals(App.toast()));
		String left = post("GetEduInfo", "baseid=B01");
		// Row 1, the added record, is gone, while the renamed seeded record stays.
		assertTrue(left, left.contains("河南大学计算机学院") && !left.contains("郑州大学"));
	}

	@Test
	public void workHistoryAddEditDelete() throws Exception {
		App.login("zhangsan", "123456");
		EditResumeActivity editor = editor();
		click(editor, R.id.relative_work_experience);
		final AddWorkEeperienceActivity work = next(editor, AddWorkEeperienceActivity.class);
		// Work history follows the same flow: one seeded record, the new one listed second, and
		// row 0 keeping the seeded start date.
		waitFor(() -> list(work, R.id.add_work_list).getCount() == 1);
		click(work, R.id.add_jobs_btn);
		final EditWorkEperienceActivity add = next(work, EditWorkEperienceActivity.class);
		type(add, R.id.text_company_name, "开封汴梁软件有限公司");
		date(add, R.id.relative_start_time, 2026, 11, 1);
		date(add, R.id.relative_end_tim, 2026, 12, 1);
		type(add, R.id.text_position, "Java开发");
		type(add, R.id.text_job_description, "接口开发");
		click(add, R.id.finish_btn);
		waitFor(() -> add.isFinishing());

		final AddWorkEeperienceActivity back = start(AddWorkEeperienceActivity.class);
		waitFor(() -> list(back, R.id.add_work_list).getCount() == 2);
		clickItem(list(back, R.id.add_work_list), 0);
		final EditWorkEperienceActivity edit = next(back, EditWorkEperienceActivity.class);
		assertEquals("2012-08-01", text(edit, R.id.text_start_time));
		type(edit, R.id.text_position, "高级软件工程师");
		click(edit, R.id.finish_btn);
		waitFor(() -> edit.isFinishing());

		click(back, R.id.right_btn);
		clickItem(list(back, R.id.add_work_list), 1);
		pick(back, DialogActivity.class, confirm -> click(confirm, R.id.but_ok));
		waitFor(() -> "删除成功！".equals(App.toast()));
		String left = post("GetWorklist", "baseid=B01");
		// The new record's description is gone, and the seeded record with its edited position
		// remains.
		assertTrue(left, left.contains("高级软件工程师") && !left.contains("接口开发"));
		App.openAndLeave(AddWorkEeperienceActivity.class, new Intent());
	}

	@Test
	public void certificatesAddEditDelete() throws Exception {
		App.login("zhangsan", "123456");
		EditResumeActivity editor = editor();
		click(editor, R.id.relative_skills_certificate);
		final AddSkillsCertificateActivity skills = next(editor, AddSkillsCertificateActivity.class);
		waitFor(() -> list(skills, R.id.add_work_list).getCount() == 1);
		click(skills, R.id.add_jobs_btn);
		final EditSkillsCertificateActivity add = next(skills, EditSkillsCertificateActivity.class);
		type(add, R.id.text_certificate_name, "厨师证");
		date(add, R.id.relative_certified_year, 2020, 6, 1);
		type(add, R.id.text_issuing_organs, "开封市人社局");
		type(add, R.id.text_certificate_no, "KF2020");
		type(add, R.id.text_level, "初级");
		type(add, R.id.text_remarks, "无");
		click(add, R.id.finish_btn);
		waitFor(() -> add.isFinishing());

		final AddSkillsCertificateActivity back = start(AddSkillsCertificateActivity.class);
		waitFor(() -> list(back, R.id.add_work_list).getCount() == 2);
		// Here the new certificate sits at row 1 and the seeded one at row 0, which is the one
		// deleted, so the seeded certificate's name must be missing from the reply.
		clickItem(list(back, R.id.add_work_list), 1);
		final EditSkillsCertificateActivity edit = next(back, EditSkillsCertificateActivity.class);
		assertEquals("厨师证", text(edit, R.id.text_certificate_name));
		type(edit, R.id.text_level, "中级");
		click(edit, R.id.finish_btn);
		waitFor(() -> edit.isFinishing());

		click(back, R.id.right_btn);
		clickItem(list(back, R.id.add_work_list), 0);
		pick(back, DialogActivity.class, confirm -> click(confirm, R.id.but_ok));
		waitFor(() -> "删除成功！".equals(App.toast()));
		String left = post("GetCertificatelist", "baseid=B01");
		assertTrue(left, left.contains("中级") && !left.contains("软件设计师"));
		App.openAndLeave(AddSkillsCertificateActivity.class, new Intent());
	}

	@Test
	public void blankRequiredFieldsAreRefused() throws Exception {
		App.login("zhangsan", "123456");
		// All three editors are opened with these keys set to empty strings.
		Intent blank = new Intent().putExtra("AAC0D0", "").putExtra("AAC0B0", "").putExtra("AAC0C1", "");
		EditEducationExperienceActivity edu = start(EditEducationExperienceActivity.class, blank);
		click(edu, R.id.finish_btn);
		assertEquals("请输入毕业院校", App.toast());
		EditWorkEperienceActivity work = start(EditWorkEperienceActivity.class, blank);
		type(work, R.id.text_company_name, "开封汴梁软件有限公司");
		// A company name alone still fails, this time on the missing start date.
		click(work, R.id.finish_btn);
		assertEquals("请输入工作开始日期", App.toast());
		EditSkillsCertificateActivity skill = start(EditSkillsCertificateActivity.class, blank);
		click(skill, R.id.finish_btn);
		assertTrue(App.toast().startsWith("请"));
		// None of the refused saves reached the backend: the work list still holds its single
		// seeded record.
		assertEquals(1, new JSONObject(post("GetWorklist", "baseid=B01")).getJSONArray("worklist").length());
	}

	@Test
	public void previewShowsEveryPart() throws Exception {
		App.login("zhangsan", "123456");
		MainActivity main = start(MainActivity.class);
		list(main, R.id.resume_list).getChildAt(0).findViewById(R.id.resume_relative_preview).performClick();
		final ResumePreviewActivity preview = next(main, ResumePreviewActivity.class);
		final ExpandableListView groups = (ExpandableListView) preview.findViewById(R.id.expandableListView);
		// Waits for more than five rows so the groups are filled before their text is read.
		waitFor(() -> groups.getCount() > 5);
		App.tall(groups);
		String shown = App.texts(groups);
		// Each part of the seeded resume (personal details, intention, education, major, work and
		// certificate) must appear somewhere in the preview.
		for (String part : new String[] { "张三", "Java开发工程师", "河南大学", "软件工程", "开封某科技公司", "软件设计师" }) {
			assertTrue(part + " in " + shown, shown.contains(part));
		}
	}
}

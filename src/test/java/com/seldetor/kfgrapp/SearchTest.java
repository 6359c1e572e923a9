/*
 * Robolectric tests of the job search flow on the home tab and the screens it leads to: condition
 * pickers, result lists with paging and an empty state, keyword search with its history, job
 * details, batch applying, company pages and the nearby-job ticker. Most tests reach a screen
 * through App helpers (start, click, next, pick) and then poll with waitFor until the screen has
 * loaded. Logged-in actions are checked through counters that the app keeps in the "denglu" shared
 * preferences, such as "zwsq", "scj", "gzcount" and "hmdcount". Expected counts and names depend
 * on what App.service()'s job service returns for the query extras each test sends.
 */
package com.seldetor.kfgrapp;

import static com.seldetor.kfgrapp.App.click;
import static com.seldetor.kfgrapp.App.clickItem;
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

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.seldetor.kfgrapp.activity.CompanyDetailActivity;
import com.seldetor.kfgrapp.activity.DialogActivity;
import com.seldetor.kfgrapp.activity.GetCompanyJobsActivity;
import com.seldetor.kfgrapp.activity.JobsDetailsActivity;
import com.seldetor.kfgrapp.activity.MainActivity;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.activity.SearchActivity;
import com.seldetor.kfgrapp.activity.SelcetIndustryActivity;
import com.seldetor.kfgrapp.activity.SelectCraftActivity;
import com.seldetor.kfgrapp.activity.SelectResultActivity;
import com.seldetor.kfgrapp.activity.SelectSalaryActivity;
import com.seldetor.kfgrapp.activity.SelfSigenActivity;
import com.seldetor.kfgrapp.pull_to_refresh_view.PullRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each screen below can reach App.service()'s job service.
		// Unlike ServicesTest, this class does not keep the returned object.
		App.service();
	}

	/** The results screen that the home tab's search button opens, loaded. */
	private static SelectResultActivity results(final MainActivity main) throws Exception {
		// The search button uses whatever conditions the home tab holds at that moment. A fresh
		// MainActivity therefore searches with its defaults.
		click(main, R.id.search_button);
		final SelectResultActivity results = next(main, SelectResultActivity.class);
		// The condition accepts either outcome: a header starting with "找到", or the no_context
		// empty view shown. That lets the helper serve searches with matches and searches without
		// them.
		waitFor(() -> text(results, R.id.top_text).startsWith("找到") || results.findViewById(R.id.no_context).isShown());
		return results;
	}

	/**
	 * Opens the results screen directly, with empty jobtype and hangye and xinzi "9", so only the
	 * keyword narrows the search. It waits only for the "找到" header, so callers must pass a
	 * keyword that matches.
	 */
	private static SelectResultActivity keywordResults(String keyword) throws Exception {
		Intent intent = new Intent().putExtra("jobtype", "").putExtra("hangye", "").putExtra("xinzi", "9")
				.putExtra("keywords", keyword);
		final SelectResultActivity results = start(SelectResultActivity.class, intent);
		waitFor(() -> text(results, R.id.top_text).startsWith("找到"));
		return results;
	}

	@Test
	public void pickConditionsAndSearch() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.relative_position_name);
		pick(main, SelectCraftActivity.class, craft -> {
			// Ticks child 0 of group 0 in the craft list. right_btn then confirms the choice and
			// returns to the home tab.
			App.clickChild((ExpandableListView) craft.findViewById(R.id.expandableListView), 0, 0);
			click(craft, R.id.right_btn);
		});
		assertEquals("软件工程师", text(main, R.id.position_term));
		click(main, R.id.relative_industry_name);
		// The industry and salary pickers use the same listview_salary id. Their rows are tapped
		// by position.
		pick(main, SelcetIndustryActivity.class, industry -> clickItem((ListView) industry.findViewById(R.id.listview_salary), 0));
		click(main, R.id.relative_salary_name);
		// Row index 5 of the salary list is the one shown as "5000-8000元", as the next assertion
		// checks.
		pick(main, SelectSalaryActivity.class, salary -> clickItem((ListView) salary.findViewById(R.id.listview_salary), 5));
		assertEquals("5000-8000元", text(main, R.id.salary_term));
		// These three picked conditions match exactly one job, as the header "找到1个职位" shows.
		SelectResultActivity results = results(main);
		assertEquals("找到1个职位", text(results, R.id.top_text));
		ListView list = (ListView) results.findViewById(R.id.read_list);
		// getChildAt(0) is the first laid-out row, so the row views must exist once waitFor in
		// results() has returned.
		assertEquals("Java开发工程师", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.myapply_job_name)).getText().toString());
		// Once the search has started, the home tab's position term is back to empty. The picked
		// conditions do not carry over to the next search.
		assertEquals("", text(main, R.id.position_term));
	}

	@Test
	public void pullingUpLoadsTheNextPageUntilTheEnd() throws Exception {
		final SelectResultActivity results = results(start(MainActivity.class));
		// The default conditions match 12 jobs, but the first page lists only 10 of them.
		assertEquals("找到12个职位", text(results, R.id.top_text));
		final ListView list = (ListView) results.findViewById(R.id.read_list);
		assertEquals(10, list.getCount());
		// App.failedNextPage is applied before the first pull-up. The pull-up that follows must
		// still bring the list to all 12 rows.
		App.failedNextPage((PullRefreshView) results.findViewById(R.id.com_pull_refresh_view));
		App.pullUp((PullRefreshView) results.findViewById(R.id.com_pull_refresh_view));
		// 10 rows from the first page plus the remaining 2 of the 12 results gives 12.
		waitFor(() -> list.getCount() == 12);
		App.pullUp((PullRefreshView) results.findViewById(R.id.com_pull_refresh_view));
		// With all 12 rows loaded, a further pull-up shows the end-of-results toast and adds no
		// rows.
		waitFor(() -> "搜索结果已到最后".equals(App.toast()));
	}

	@Test
	public void aSearchWithNoMatchShowsTheEmptyView() throws Exception {
		// This jobtype and hangye pair matches nothing, so only the empty view can appear. The
		// test waits on its visibility rather than on the header.
		Intent intent = new Intent().putExtra("jobtype", "302").putExtra("hangye", "1001").putExtra("xinzi", "9")
				.putExtra("keywords", "");
		final SelectResultActivity results = start(SelectResultActivity.class, intent);
		waitFor(() -> results.findViewById(R.id.no_context).getVisibility() == View.VISIBLE);
	}

	@Test
	public void keywordSearchKeepsItsHistory() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.btn_text);
		SearchActivity search = next(main, SearchActivity.class);
		type(search, R.id.edit_search, "销售");
		click(search, R.id.shearch_job_btn);
		final SelectResultActivity results = next(search, SelectResultActivity.class);
		waitFor(() -> text(results, R.id.top_text).startsWith("找到"));
		// The keyword "销售" matches 4 jobs.
		assertEquals("找到4个职位", text(results, R.id.top_text));

		// This is a new SearchActivity instance. The history row it lists for the earlier keyword
		// must therefore be kept outside the first screen.
		SearchActivity again = start(SearchActivity.class, new Intent().putExtra("jobtype", "").putExtra("hangye", "")
				.putExtra("xinzi", "9"));
		ListView history = (ListView) again.findViewById(R.id.read_list);
		assertEquals(1, history.getCount());
		clickItem(history, 0);
		// Tapping a history row starts a search again, carrying the saved keyword as the
		// "keywords" extra.
		Intent repeat = shadowOf(again).getNextStartedActivity();
		assertEquals("销售", repeat.getStringExtra("keywords"));
		click(again, R.id.delete_note_btn);
		// After delete_note_btn, yet another new SearchActivity shows no history rows, so the
		// clearing persists.
		assertEquals(0, ((ListView) start(SearchActivity.class).findViewById(R.id.read_list)).getCount());
	}

	@Test
	public void keywordsWithIllegalCharactersAreRefused() throws Exception {
		SearchActivity search = start(SearchActivity.class);
		// A quote followed by dashes is refused. The assertNull below shows no results screen is
		// started.
		type(search, R.id.edit_search, "销售'--");
		click(search, R.id.shearch_job_btn);
		assertEquals("含有非法字符", App.toast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void detailsThenApplyAndFavourite() throws Exception {
		// Logs in before any screen is opened, since applying and favouriting prompt for a login
		// otherwise, as applyingNeedsALoginAndAValidResume shows.
		App.login("zhangsan", "123456");
		start(MainActivity.class);
		SelectResultActivity results = keywordResults("Java");
		clickItem((ListView) results.findViewById(R.id.read_list), 0);
		final JobsDetailsActivity details = next(results, JobsDetailsActivity.class);
		waitFor(() -> text(details, R.id.text_job_name).length() > 0);
		assertEquals("Java开发工程师", text(details, R.id.text_job_name));
		assertEquals("开封汴梁软件有限公司", text(details, R.id.company_name_1));
		click(details, R.id.imgebtn_notice);
		// The first apply makes the "zwsq" counter "1".
		waitFor(() -> "1".equals(prefs("denglu").getString("zwsq", "")));
		click(details, R.id.imgebtn_notice);
		// A second tap on the same job is refused with a toast instead of applying again.
		waitFor(() -> "已申请过该职位,重复申请无效".equals(App.toast()));
		click(details, R.id.imgebtn_OfficeManage);
		// The favourite button raises "scj" in the same preferences to "1".
		waitFor(() -> "1".equals(prefs("denglu").getString("scj", "")));
		// Opens the details of J01 once more through App.openAndLeave. The test passes only if
		// that completes without an exception.
		App.openAndLeave(JobsDetailsActivity.class, new Intent().putExtra("ACB210", "J01"));
	}

	@Test
	public void applyToTickedRows() throws Exception {
		App.login("zhangsan", "123456");
		start(MainActivity.class);
		final SelectResultActivity results = keywordResults("销售");
		ListView list = (ListView) results.findViewById(R.id.read_list);
		((CheckBox) list.getChildAt(0).findViewById(R.id.select_chk)).setChecked(true);
		((CheckBox) list.getChildAt(1).findViewById(R.id.select_chk)).setChecked(true);
		click(results, R.id.imgebtn_notice);
		waitFor(() -> "2".equals(prefs("denglu").getString("zwsq", "")));
		// Both applications count as successes, so "zwsq" goes from its start to "2" and the toast
		// reports 2 successes and 0 failures.
		assertEquals("2个职位申请成功0个职位申请失败", App.toast());
	}

	@Test
	public void applyingNeedsALoginAndAValidResume() throws Exception {
		SelectResultActivity results = keywordResults("销售");
		((CheckBox) ((ListView) results.findViewById(R.id.read_list)).getChildAt(0).findViewById(R.id.select_chk)).setChecked(true);
		click(results, R.id.imgebtn_notice);
		// Without a login, the apply button opens DialogActivity with the login hint, and no
		// application is sent.
		assertEquals("登录之后才能申请职位哦！", text(next(results, DialogActivity.class), R.id.hint_text));

		App.login("lisi", "654321");
		start(MainActivity.class);
		// After lisi logs in, the same results screen is tapped again. lisi's resume is refused,
		// so "zwsq" stays "0".
		click(results, R.id.imgebtn_notice);
		assertEquals("简历无效请完善个人简历", App.toast());
		assertEquals("0", prefs("denglu").getString("zwsq", ""));
	}

	@Test
	public void companyFollowBlockJobsAndMap() throws Exception {
		App.login("zhangsan", "123456");
		// The job details screen is opened directly from the ACB210 job id.
		final JobsDetailsActivity details = start(JobsDetailsActivity.class, new Intent().putExtra("ACB210", "J04"));
		waitFor(() -> text(details, R.id.text_job_name).length() > 0);
		click(details, R.id.all_job);
		final CompanyDetailActivity company = next(details, CompanyDetailActivity.class);
		waitFor(() -> text(company, R.id.text_compay_name).length() > 0);
		assertEquals("开封鼓楼商贸有限公司", text(company, R.id.text_compay_name));
		// Following the company makes "gzcount" "1". Blocking it, after confirming in
		// DialogActivity, makes "hmdcount" "1".
		click(company, R.id.company_attention);
		waitFor(() -> "1".equals(prefs("denglu").getString("gzcount", "")));
		click(company, R.id.shield_company);
		App.pick(company, DialogActivity.class, confirm -> click(confirm, R.id.but_ok));
		waitFor(() -> "1".equals(prefs("denglu").getString("hmdcount", "")));

		click(company, R.id.all_job);
		final GetCompanyJobsActivity jobs = next(company, GetCompanyJobsActivity.class);
		// The company's job list shows 3 jobs.
		waitFor(() -> ((ListView) jobs.findViewById(R.id.read_list)).getCount() == 3);
		click(company, R.id.contact_address);
		SelfSigenActivity map = next(company, SelfSigenActivity.class);
		// The map screen's title shows the company address taken from the detail screen.
		assertEquals("开封市鼓楼区书店街66号", text(map, R.id.title_name));
	}

	@Test
	public void followACompanyAfterLoggingInFromItsPrompt() throws Exception {
		// The company is passed under the extra key "ACBOO1", as it stands.
		final CompanyDetailActivity company = start(CompanyDetailActivity.class, new Intent().putExtra("ACBOO1", "C02"));
		waitFor(() -> text(company, R.id.text_compay_name).length() > 0);
		click(company, R.id.company_attention);
		assertEquals("登录之后才能关注公司哦！", text(next(company, DialogActivity.class), R.id.hint_text));
		App.login("zhangsan", "123456");
		// After App.login, the same screen's follow button succeeds without being reopened, so the
		// login is checked at tap time.
		click(company, R.id.company_attention);
		waitFor(() -> "1".equals(prefs("denglu").getString("gzcount", "")));
	}

	@Test
	public void aCompanyWithoutJobsSaysSo() throws Exception {
		final GetCompanyJobsActivity jobs = start(GetCompanyJobsActivity.class, new Intent().putExtra("cid", "C09"));
		waitFor(() -> jobs.findViewById(R.id.no_context).getVisibility() == View.VISIBLE);
		// C09 has no jobs. Besides the empty view, the latest dialog, which is the list's loading
		// dialog, is no longer showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void companyJobsLoggedOutOnlyAskForALogin() throws Exception {
		final GetCompanyJobsActivity jobs = start(GetCompanyJobsActivity.class, new Intent().putExtra("cid", "C02"));
		final ListView list = (ListView) jobs.findViewById(R.id.read_list);
		// The list is loaded logged out, with 3 jobs for C02.
		waitFor(() -> list.getCount() == 3);
		((CheckBox) list.getChildAt(0).findViewById(R.id.select_chk)).setChecked(true);
		click(jobs, R.id.imgebtn_notice);
		assertEquals("登录之后才能申请职位哦！", text(next(jobs, DialogActivity.class), R.id.hint_text));
		click(jobs, R.id.imgebtn_OfficeManage);
		assertEquals("登录之后才能收藏职位哦！", text(next(jobs, DialogActivity.class), R.id.hint_text));
		// only the list's loading dialog was shown: no apply or favourite request went out
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void nearbyTickerShowsTheNearestJobFirstAndOpensIt() throws Exception {
		final MainActivity main = start(MainActivity.class);
		App.locate(34.7970, 114.3480, "开封市鼓楼区");
		waitFor(() -> text(main, R.id.text_location_job).startsWith("距您"));
		// From the Gulou fix, the nearest job is 0.3 km away and opens as J07.
		assertEquals("距您0.3公里的开封第一楼餐饮公司真诚邀请您投递中餐厨师职位", text(main, R.id.text_location_job));
		click(main, R.id.text_location_job);
		assertEquals("J07", shadowOf(main).getNextStartedActivity().getStringExtra("ACB210"));
		click(main, R.id.t_location);
		// t_location moves the ticker to another nearby job, one whose text contains "灌汤包面点师".
		assertTrue(text(main, R.id.text_location_job).contains("灌汤包面点师"));
		SystemClock.sleep(1000); // the app takes a fix a second
		App.locate(34.7725, 113.7263, "郑州市金水区");
		// A fix in Zhengzhou replaces the Kaifeng jobs in the ticker with a job 0.0 km away.
		waitFor(() -> text(main, R.id.text_location_job).contains("郑州"));
		assertEquals("距您0.0公里的郑州中原电子制造厂真诚邀请您投递电子装配工职位", text(main, R.id.text_location_job));
	}
}

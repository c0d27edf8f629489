/*
 * Drives the name-test screens through Robolectric from the main menu, with the data server
 * started before each test. Helpers open NameTest, type a name and wait until NameTestResult shows
 * its score. assertShares checks the three share buttons of any screen by taking the started
 * intents in click order. The tests cover input checks, navigation, contacts, failure handling,
 * the grid detail tabs and the eighteen readings. Each test waits on a visible text, because the
 * screens fill in only after loading.
 */
package com.dalbetix.ceming;

import static com.dalbetix.ceming.Screens.browsed;
import static com.dalbetix.ceming.Screens.fling;
import static com.dalbetix.ceming.Screens.next;
import static com.dalbetix.ceming.Screens.pickContact;
import static com.dalbetix.ceming.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dalbetix.ceming.common.OAuthConstant;
import com.dalbetix.ceming.test.NameTest;
import com.dalbetix.ceming.test.NameTestMutiResultDetail;
import com.dalbetix.ceming.test.NameTestResult;
import com.dalbetix.ceming.test.NameTestResultDetail;
import com.dalbetix.ceming.test.NameTestResultMutipleIndex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The name test from the main menu: input, contacts, result, grid details, readings, sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.ShadowSdkSandboxActivityAuthority.class)
public class NameTestJobsTest {

	@Before
	public void service() throws Exception {
		Screens.startService();
	}

	static String text(Activity activity, int id) {
		// The view is cast to TextView, so passing the id of any other view type throws
		// ClassCastException.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static NameTest nameTest() {
		// A fresh MainIndex on each call, so every test starts from the menu.
		MainIndex menu = Robolectric.buildActivity(MainIndex.class).setup().get();
		menu.findViewById(R.id.name_test).performClick();
		return next(menu, NameTest.class);
	}

	static void test(NameTest test, String xing, String ming) {
		((TextView) test.findViewById(R.id.first_name_edit)).setText(xing);
		((TextView) test.findViewById(R.id.second_name_edit)).setText(ming);
		// This only clicks. The caller checks what the screen did, through toasts or started
		// intents.
		test.findViewById(R.id.test_btn).performClick();
	}

	/** MainIndex, NameTest, then the result for the name once it has loaded. */
	static NameTestResult result(String xing, String ming) throws Exception {
		NameTest test = nameTest();
		test(test, xing, ming);
		NameTestResult result = next(test, NameTestResult.class);
		// The score view stays empty until the result has loaded, so a non-empty score marks the
		// end of loading.
		waitFor(() -> text(result, R.id.name_test_fenshu).length() > 0);
		return result;
	}

	/** Mail, SMS and Weibo each hand on a text that carries this one. */
	static void assertShares(Activity screen, String text) {
		screen.findViewById(R.id.mail_btn).performClick();
		// getNextStartedActivity takes the intents in order, so the three clicks must happen in
		// this sequence for each intent to match its button.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Mail is wrapped in a chooser whose EXTRA_INTENT is a SENDTO on "mailto:".
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(text));
		screen.findViewById(R.id.message_btn).performClick();
		Intent sms = shadowOf(screen).getNextStartedActivity();
		assertEquals("smsto:", sms.getDataString());
		// The SMS text travels in the "sms_body" extra.
		assertTrue(sms.getStringExtra("sms_body").contains(text));
		screen.findViewById(R.id.blog_btn).performClick();
		Intent weibo = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, weibo.getAction());
		// The expected page is the authentication URL of the token held in OAuthConstant when this
		// check runs, with "&from=xweibo" appended.
		assertEquals(OAuthConstant.getInstance().getRequestToken().getAuthenticationURL() + "&from=xweibo", weibo.getDataString());
		assertTrue(weibo.getStringExtra("text").contains(text));
	}

	@Test
	public void typedNameOpensItsResult() throws Exception {
		NameTestResult result = result("李", "明远");
		assertEquals("李明远的测试", text(result, R.id.nav_top_title));
		assertEquals("李明远综合测试", text(result, R.id.muti_test_btn));
		// The score text ends in two spaces.
		assertEquals("92  ", text(result, R.id.name_test_fenshu));
		int[] verdicts = { R.id.test_result_jixiong1, R.id.test_result_jixiong2, R.id.test_result_jixiong3,
				R.id.test_result_jixiong4, R.id.test_result_jixiong5 };
		// Verdicts come in grid order, zongge first; only zongge is 凶 for 李明远.
		String[] expected = { "凶", "吉", "吉", "吉", "吉" };
		for (int i = 0; i < 5; i++) {
			assertEquals(expected[i], text(result, verdicts[i]));
		}
		GridView zis = (GridView) result.findViewById(R.id.zi_grid);
		// One cell per character of 李明远, so cell 2 is 远.
		assertEquals(3, zis.getAdapter().getCount());
		View zi = zis.getAdapter().getView(2, null, zis);
		assertEquals("远", ((TextView) zi.findViewById(R.id.zi_image)).getText().toString());
		assertEquals("yuǎn", ((TextView) zi.findViewById(R.id.zi_pinyin)).getText().toString());
		assertEquals("7", ((TextView) zi.findViewById(R.id.zi_bihua)).getText().toString());
	}

	@Test
	public void nameTestChecksItsInput() {
		NameTest test = nameTest();
		test(test, "李明远", "明");
		// Each bad input raises its own toast: a three-character surname, an empty given name, and
		// Latin letters.
		assertEquals("姓和名要两个字内", ShadowToast.getTextOfLatestToast());
		test(test, "李", "");
		assertEquals("姓和名都不能为空", ShadowToast.getTextOfLatestToast());
		test(test, "Li", "明");
		// This toast text keeps its trailing space.
		assertEquals("姓和名必须是中文 ", ShadowToast.getTextOfLatestToast());
		// None of the three inputs may open the result screen.
		assertEquals(null, shadowOf(test).getNextStartedActivity());
	}

	@Test
	public void nameTestNavigation() {
		NameTest test = nameTest();
		test.findViewById(R.id.index_tv).performClick();
		next(test, MainIndex.class);
		test.findViewById(R.id.ad_head).performClick();
		// browsed gives the URL opened by the ad tap, which is the same site that
		// ActivityUtil.addAd opens.
		assertEquals("http://www.partner-site.example", browsed(test));
		// The first fling leaves the screen open and the second finishes it, so not every fling
		// closes the screen.
		fling(test, 100, 200);
		assertTrue(!test.isFinishing());
		fling(test, 400, 250);
		assertTrue(test.isFinishing());
		NameTest other = nameTest();
		// A second NameTest is needed because the first one is already finishing.
		other.findViewById(R.id.back_tv).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void pickedContactFillsTheName() {
		NameTest test = nameTest();
		// A name without a space splits after its first character; a space marks the split, as in
		// 王 明.
		String[][] picks = { { "李明远", "李", "明远" }, { "王 明", "王", "明" } };
		for (String[] pick : picks) {
			test.findViewById(R.id.address_book_btn).performClick();
			pickContact(test, pick[0]);
			assertEquals(pick[1], text(test, R.id.first_name_edit));
			assertEquals(pick[2], text(test, R.id.second_name_edit));
		}
		test.findViewById(R.id.address_book_btn).performClick();
		// A non-Chinese contact raises a toast and leaves the fields as the last good pick set
		// them.
		pickContact(test, "Tom");
		assertEquals("Tom不是中文，请输入中文名字", ShadowToast.getTextOfLatestToast());
		assertEquals("王", text(test, R.id.first_name_edit));
		test.findViewById(R.id.address_book_btn).performClick();
		// A null pick changes nothing.
		pickContact(test, null);
		assertEquals("王", text(test, R.id.first_name_edit));
		assertEquals("明", text(test, R.id.second_name_edit));
	}

	@Test
	public void resultClosesWhenTheServiceCannotAnswer() throws Exception {
		// The server is stopped before the screens open, so the result screen's request fails.
		Screens.stopService();
		NameTest test = nameTest();
		test(test, "李", "明远");
		NameTestResult result = next(test, NameTestResult.class);
		waitFor(() -> result.isFinishing());
		assertEquals("对不起,访问网络失败或者无数据", ShadowToast.getTextOfLatestToast());
		// The latest dialog must no longer be showing once the screen has closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void resultSharesTheVerdicts() throws Exception {
		NameTestResult result = result("欧阳", "明");
		// Every grid of 欧阳明 is 凶 and its score is 60. The share text lists the verdicts in grid
		// order, with nothing between the entries.
		assertShares(result, "欧阳明的测名结果分数是:60 他的总格是:凶他的天格是:凶他的外格是:凶他的人格是:凶他的地格是:凶");
	}

	/** The text of a view in the page that a tab host shows in its container. */
	static String page(Activity host, int id) {
		// The container holds the shown page as its first child, so the lookup reads that page and
		// not the host.
		View page = ((ViewGroup) host.findViewById(R.id.detail_container)).getChildAt(0);
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void gridDetailShowsTheTappedGridAndSwitchesTabs() throws Exception {
		NameTestResult result = result("李", "明远");
		// Tapping tiange opens the detail screen on the tiange tab.
		result.findViewById(R.id.tian_ge).performClick();
		NameTestResultDetail detail = next(result, NameTestResultDetail.class);
		assertEquals("李明远的测算", text(detail, R.id.detail_test_top_title));
		assertTrue(page(detail, R.id.wuge_test_content).startsWith("天格 8"));
		assertEquals("吉", page(detail, R.id.wuge_test_jixiong));
		assertEquals("100分", page(detail, R.id.wuge_test_feshu));
		assertEquals("李明远", page(detail, R.id.wuge_test_name));
		int[] tabs = { R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5 };
		String[] grids = { "总格 22", "天格 8", "外格 8", "人格 15", "地格 15" };
		// The loop runs from the last tab down so that it ends on zongge, whose verdict 凶 and text
		// the checks after the loop rely on.
		for (int i = 4; i >= 0; i--) {
			detail.findViewById(tabs[i]).performClick();
			assertTrue(page(detail, R.id.wuge_test_content).startsWith(grids[i]));
			for (int tab : tabs) {
				// Only the selected tab uses tab_down; the other four keep tab_no.
				int background = tab == tabs[i] ? R.drawable.tab_down : R.drawable.tab_no;
				assertEquals(background, shadowOf(detail.findViewById(tab).getBackground()).getCreatedFromResId());
			}
		}
		assertEquals("凶", page(detail, R.id.wuge_test_jixiong));
		// The share text names the grid as 总格 because the loop left zongge selected.
		assertShares(detail, "李明远的总格" + page(detail, R.id.wuge_test_content));
	}

	@Test
	public void eachReadingOpensWithItsResult() throws Exception {
		NameTestResult result = result("欧阳", "明");
		result.findViewById(R.id.muti_test_btn).performClick();
		NameTestResultMutipleIndex index = next(result, NameTestResultMutipleIndex.class);
		assertEquals("欧阳明的综合测算", text(index, R.id.muti_text_top_title));
		int first = R.id.muti_test_item_1;
		// Relies on the 18 item ids being consecutive in R, starting at muti_test_item_1.
		for (int i = 0; i < 18; i++) {
			TextView item = (TextView) index.findViewById(first + i);
			item.performClick();
			NameTestMutiResultDetail reading = next(index, NameTestMutiResultDetail.class);
			// Each reading must finish loading before its title and score are read.
			waitFor(() -> text(reading, R.id.muti_test_content).length() > 0);
			assertEquals("欧阳明的" + item.getText(), text(reading, R.id.muti_test_result_top_title));
			// Every reading of 欧阳明 shows 60分, which is also the name's overall score.
			assertEquals("60分", text(reading, R.id.wuge_test_feshu));
		}
	}

	@Test
	public void basicReadingShowsTheThreeStagesAndShares() throws Exception {
		NameTestResult result = result("李", "明远");
		result.findViewById(R.id.muti_test_btn).performClick();
		NameTestResultMutipleIndex index = next(result, NameTestResultMutipleIndex.class);
		index.findViewById(R.id.muti_test_item_1).performClick();
		NameTestMutiResultDetail reading = next(index, NameTestMutiResultDetail.class);
		waitFor(() -> text(reading, R.id.muti_test_content).length() > 0);
		String content = text(reading, R.id.muti_test_content);
		assertTrue(content.contains("早年情况分析") && content.contains("中年情况分析") && content.contains("晚年情况分析"));
		assertEquals("李明远", text(reading, R.id.wuge_test_name));
		assertEquals("凶", text(reading, R.id.wuge_test_jixiong));
		// The reading screen shows zongge's verdict and score, 凶 and 60分, not the overall 92.
		assertEquals("60分", text(reading, R.id.wuge_test_feshu));
		assertShares(reading, "李明远的测名结果分数是");
		// The shared text must hold both the score line and the whole reading content.
		assertShares(reading, content);
		// With activity checking on, Robolectric throws for any intent that no activity handles.
		// The SMS tap below takes that path, and the screen answers with a toast.
		shadowOf(reading.getApplication()).checkActivities(true);
		reading.findViewById(R.id.message_btn).performClick();
		assertEquals("请检查您的短信是否正常设置", ShadowToast.getTextOfLatestToast());
		// Stopping the server now makes the second reading's load fail, while the first reading
		// stays on screen.
		Screens.stopService();
		index.findViewById(R.id.muti_test_item_2).performClick();
		NameTestMutiResultDetail failed = next(index, NameTestMutiResultDetail.class);
		waitFor(() -> failed.isFinishing());
		assertEquals("对不起,访问网络失败或者无数据", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}

/*
 * Drives the baby-name, change-name, PK and surname-book screens from the main menu, with the data
 * server started before each test. Small helpers open a menu item, type into a field, read the
 * names shown in a grid's adapter and check a button's toast for each bad input. Change-name and
 * PK results use the same view ids, so one shared routine checks both. Each area also has a
 * failure test that stops the server and expects the screen to close with a toast.
 */
package com.dalbetix.ceming;

import static com.dalbetix.ceming.NameTestJobsTest.page;
import static com.dalbetix.ceming.NameTestJobsTest.text;
import static com.dalbetix.ceming.Screens.fling;
import static com.dalbetix.ceming.Screens.next;
import static com.dalbetix.ceming.Screens.pickContact;
import static com.dalbetix.ceming.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalbetix.ceming.allfamiliy.AllFamiliy;
import com.dalbetix.ceming.allfamiliy.AllFamiliyDetailIndex;
import com.dalbetix.ceming.baby.BabyName;
import com.dalbetix.ceming.baby.BabyNameChoose;
import com.dalbetix.ceming.change.ChangeName;
import com.dalbetix.ceming.change.CompareName;
import com.dalbetix.ceming.pk.PkName;
import com.dalbetix.ceming.pk.PkNameResult;
import com.dalbetix.ceming.test.NameTestResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Baby names, compare, PK and the surname book, each from the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.ShadowSdkSandboxActivityAuthority.class)
public class OtherJobsTest {

	@Before
	public void service() throws Exception {
		Screens.startService();
	}

	static <T extends Activity> T open(int button, Class<T> screen) {
		MainIndex menu = Robolectric.buildActivity(MainIndex.class).setup().get();
		// A fresh menu on each call, so each screen opens as it would from launch.
		menu.findViewById(button).performClick();
		return next(menu, screen);
	}

	static void type(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}

	static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = grid.getAdapter();
		// A null adapter, meaning the grid has not loaded yet, gives an empty list instead of
		// throwing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each item is a map whose "name" entry holds the name shown in the grid.
			names.add((String) ((Map<?, ?>) adapter.getItem(i)).get("name"));
		}
		return names;
	}

	/** Clicks the button and checks the toast, for each input in turn. */
	static void assertChecks(Activity screen, int button, int field, String[][] inputsAndToasts) {
		for (String[] check : inputsAndToasts) {
			type(screen, field, check[0]);
			screen.findViewById(button).performClick();
			assertEquals(check[1], ShadowToast.getTextOfLatestToast());
		}
		// Once all inputs are done, none of them may have started another screen.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	static BabyNameChoose babyNames(String xing, boolean threeCharacters) {
		BabyName baby = open(R.id.baby_name, BabyName.class);
		type(baby, R.id.baby_first_name_edit, xing);
		// The length choice picks the two-character or three-character button.
		baby.findViewById(threeCharacters ? R.id.three_zi : R.id.two_zi).performClick();
		baby.findViewById(R.id.commit_btn).performClick();
		return next(baby, BabyNameChoose.class);
	}

	@Test
	public void babyNameChecksItsInput() {
		BabyName baby = open(R.id.baby_name, BabyName.class);
		// Three checks in order: a three-character surname, empty input, and Latin letters.
		assertChecks(baby, R.id.commit_btn, R.id.baby_first_name_edit, new String[][] { { "李明远", "对不起，姓必须在两个字内" },
				{ "", "对不起，姓都不能为空" }, { "Li", "对不起，姓必须都要中文" } });
	}

	@Test
	public void babyNamesOfTheChosenLengthRefreshAndOpenTheirTest() throws Exception {
		BabyNameChoose choose = babyNames("李", true);
		GridView grid = (GridView) choose.findViewById(R.id.name_grid);
		// The grid gets its adapter only when the names have arrived.
		waitFor(() -> grid.getAdapter() != null);
		List<String> first = names(grid);
		for (String name : first) {
			// With three characters chosen, every name is 3 long and starts with the surname.
			assertEquals(3, name.length());
			assertTrue(name.startsWith("李"));
		}
		choose.findViewById(R.id.refresh_btn).performClick();
		// Refresh must bring a different list, and waiting for that change also waits for the
		// reload.
		waitFor(() -> !names(grid).equals(first));
		grid.performItemClick(null, 0, 0);
		Intent test = shadowOf(choose).getNextStartedActivity();
		assertEquals(NameTestResult.class.getName(), test.getComponent().getClassName());
		assertEquals("李", test.getStringExtra("xing"));
		// The given name passed on is the grid name without its one-character surname, so 李明远
		// would pass 明远.
		assertEquals(names(grid).get(0).substring(1), test.getStringExtra("ming"));
	}

	@Test
	public void babyNamesTellWhenNoneFitsOrTheServiceFails() throws Exception {
		BabyNameChoose none = babyNames("欧阳", false);
		// 欧阳 already fills a two-character name, so the none-found toast appears and the adapter
		// stays null.
		waitFor(() -> "对不起,暂时没找到您要的".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(((GridView) none.findViewById(R.id.name_grid)).getAdapter());
		BabyNameChoose compound = babyNames("欧阳", true);
		waitFor(() -> ((GridView) compound.findViewById(R.id.name_grid)).getAdapter() != null);
		// Three characters work with 欧阳, and the names keep both surname characters.
		assertTrue(names((GridView) compound.findViewById(R.id.name_grid)).get(0).startsWith("欧阳"));
		Screens.stopService();
		BabyNameChoose failed = babyNames("李", false);
		waitFor(() -> failed.isFinishing());
		assertEquals("对不起,访问网络失败或者无数据", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Shared by change-name and PK; their toast texts differ from NameTest's.
	 */
	static final String[][] NAME_CHECKS = { { "李明远", "对不起，姓和名必须在两个字内" }, { "", "对不起，姓名都不能为空" },
			{ "Li", "对不起，姓和名必须都要中文" } };

	/** Fills the two names and presses the compare button. */
	static void compare(Activity screen, String xing1, String ming1, String xing2, String ming2) {
		type(screen, R.id.first_name1_edt, xing1);
		type(screen, R.id.last_name1_edt, ming1);
		type(screen, R.id.first_name2_edt, xing2);
		type(screen, R.id.last_name2_edt, ming2);
		screen.findViewById(R.id.compare_btn).performClick();
	}

	/** Both names' scores and verdicts, the mark on the better one, each test button, and the fling. */
	static void assertComparison(Activity result, String name1, String score1, String name2, String score2)
			throws Exception {
		// Only the first score is waited on; the second is checked straight after.
		waitFor(() -> text(result, R.id.fenshu1).length() > 0);
		assertEquals(name1, text(result, R.id.origin_name_tv));
		assertEquals(name2, text(result, R.id.change_name_tv));
		// Scores end in two spaces, as on the single result screen.
		assertEquals(score1 + "  ", text(result, R.id.fenshu1));
		assertEquals(score2 + "  ", text(result, R.id.fenshu2));
		String[][] verdicts = { { name1, text(result, R.id.jixiong1_1), text(result, R.id.jixiong1_2) },
				{ name2, text(result, R.id.jixiong2_1), text(result, R.id.jixiong2_2) } };
		for (String[] verdict : verdicts) {
			// The first verdict shown for each name is zongge's, the only 凶 for 李明远. 欧阳明 is 凶
			// throughout.
			assertEquals(verdict[0].equals("李明远") ? "凶吉" : "凶凶", verdict[1] + verdict[2]);
		}
		// A tie would count score2 as better here, but equalScoresMarkNeitherAndFailureCloses
		// shows that the screen marks neither name, so this routine suits only unequal scores.
		int better = Integer.parseInt(score1) > Integer.parseInt(score2) ? R.id.anim_image1 : R.id.anim_image2;
		int worse = better == R.id.anim_image1 ? R.id.anim_image2 : R.id.anim_image1;
		ImageView mark = (ImageView) result.findViewById(better);
		assertEquals(R.drawable.favorite, shadowOf(mark.getDrawable()).getCreatedFromResId());
		// The mark carries exactly one animation.
		assertEquals(1, shadowOf(mark).getAnimations().size());
		assertNull(((ImageView) result.findViewById(worse)).getDrawable());
		Object[][] tests = { { R.id.test1, name1 }, { R.id.test2, name2 } };
		for (Object[] test : tests) {
			result.findViewById((Integer) test[0]).performClick();
			Intent opened = shadowOf(result).getNextStartedActivity();
			assertEquals(NameTestResult.class.getName(), opened.getComponent().getClassName());
			// Each test button opens NameTestResult with that name's surname and given name as
			// extras, and joined together they must give the full name.
			assertEquals(test[1], opened.getStringExtra("xing") + opened.getStringExtra("ming"));
		}
		fling(result, 400, 250);
		assertTrue(result.isFinishing());
	}

	@Test
	public void changeNameComparesTheTwoNames() throws Exception {
		ChangeName change = open(R.id.modifi_name, ChangeName.class);
		for (String[] check : NAME_CHECKS) {
			// The bad input goes into the first given name, while the other three fields stay
			// valid.
			compare(change, "李", check[0], "欧阳", "明");
			assertEquals(check[1], ShadowToast.getTextOfLatestToast());
		}
		compare(change, "李", "明远", "欧阳", "明");
		// 李明远 at 92 against 欧阳明 at 60, so the first name gets the mark.
		assertComparison(next(change, CompareName.class), "李明远", "92", "欧阳明", "60");
	}

	@Test
	public void pkNameComparesTheTwoNames() throws Exception {
		PkName pk = open(R.id.pk_name, PkName.class);
		for (String[] check : NAME_CHECKS) {
			// Here the bad input goes into the second surname.
			compare(pk, "欧阳", "明", check[0], "明远");
			assertEquals(check[1], ShadowToast.getTextOfLatestToast());
		}
		compare(pk, "欧阳", "明", "李", "明远");
		// The names are swapped compared with change-name, so the second side wins.
		assertComparison(next(pk, PkNameResult.class), "欧阳明", "60", "李明远", "92");
	}

	@Test
	public void equalScoresMarkNeitherAndFailureCloses() throws Exception {
		ChangeName change = open(R.id.modifi_name, ChangeName.class);
		// The same name on both sides gives 92 and 92, a tie.
		compare(change, "李", "明远", "李", "明远");
		CompareName same = next(change, CompareName.class);
		waitFor(() -> text(same, R.id.fenshu1).length() > 0);
		assertNull(((ImageView) same.findViewById(R.id.anim_image1)).getDrawable());
		assertNull(((ImageView) same.findViewById(R.id.anim_image2)).getDrawable());
		// From here on, both comparison screens must fail and close.
		Screens.stopService();
		compare(change, "李", "明远", "欧阳", "明");
		CompareName compareFailed = next(change, CompareName.class);
		waitFor(() -> compareFailed.isFinishing());
		assertEquals("对不起,访问网络失败或者无数据", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		PkName pk = open(R.id.pk_name, PkName.class);
		compare(pk, "李", "明远", "欧阳", "明");
		PkNameResult pkFailed = next(pk, PkNameResult.class);
		waitFor(() -> pkFailed.isFinishing());
		assertEquals("对不起,访问网络失败或者无数据", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pkNameFillsEitherNameFromContacts() {
		PkName pk = open(R.id.pk_name, PkName.class);
		// The positive button fills the first name and the negative button fills the second.
		Object[][] picks = { { "李明远", DialogInterface.BUTTON_POSITIVE, R.id.first_name1_edt, "李", R.id.last_name1_edt, "明远" },
				{ "王 明", DialogInterface.BUTTON_NEGATIVE, R.id.first_name2_edt, "王", R.id.last_name2_edt, "明" } };
		for (Object[] pick : picks) {
			pk.findViewById(R.id.address_book_btn).performClick();
			pickContact(pk, (String) pick[0]);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton((Integer) pick[1]).performClick();
			// The main looper is idled so that work posted by the dialog button runs before the
			// fields are read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(pick[3], text(pk, (Integer) pick[2]));
			assertEquals(pick[5], text(pk, (Integer) pick[4]));
		}
		assertEquals("李", text(pk, R.id.first_name1_edt));
		pk.findViewById(R.id.address_book_btn).performClick();
		// A null pick leaves the fields as they were.
		pickContact(pk, null);
		assertEquals("李", text(pk, R.id.first_name1_edt));
		pk.findViewById(R.id.address_book_btn).performClick();
		pickContact(pk, "Tom");
		// PK's toast for a non-Chinese contact differs from NameTest's.
		assertEquals("改名字，不是中文，请输入中文名字", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void surnameBookShowsSurnamesAndTheirDetail() throws Exception {
		AllFamiliy book = open(R.id.all_family_name, AllFamiliy.class);
		GridView grid = (GridView) book.findViewById(R.id.name_grid);
		// Waits for the surname grid to load from the server.
		waitFor(() -> grid.getAdapter() != null);
		List<String> surnames = names(grid);
		assertEquals("赵", surnames.get(0));
		for (String surname : surnames) {
			// Every grid entry has one character, although the server's list also holds 欧阳.
			assertEquals(1, surname.length());
		}
		// The surname field's own checks: three characters, empty input, and Latin letters.
		assertChecks(book, R.id.commit_btn, R.id.familiy_xing, new String[][] { { "欧阳明", "姓要两个字内" },
				{ "", "姓都不能为空" }, { "Li", "姓必须是中文 " } });
		// Position 3 is the fourth surname, 李, and the tap copies it into the field.
		grid.performItemClick(null, 3, 3);
		assertEquals("李", text(book, R.id.familiy_xing));
		book.findViewById(R.id.commit_btn).performClick();
		AllFamiliyDetailIndex detail = next(book, AllFamiliyDetailIndex.class);
		// The container gets its first page only after the detail has loaded.
		waitFor(() -> ((ViewGroup) detail.findViewById(R.id.detail_container)).getChildCount() > 0);
		// The first tab shows the description, which contains 李's pinyin, and that tab is drawn as
		// selected.
		assertTrue(page(detail, R.id.familiy_info_content).contains("lǐ"));
		assertEquals(R.drawable.tab2_bg_down, shadowOf(detail.findViewById(R.id.layout1).getBackground()).getCreatedFromResId());
		detail.findViewById(R.id.layout2).performClick();
		// The second and third tabs show the origin and distribution texts in the same content
		// view id, familiy_info_content.
		assertTrue(page(detail, R.id.familiy_info_content).contains("其字从木部"));
		detail.findViewById(R.id.layout3).performClick();
		assertTrue(page(detail, R.id.familiy_info_content).contains("第4位"));
		// Once another tab is chosen, the first tab goes back to tab2_bg_no.
		assertEquals(R.drawable.tab2_bg_no, shadowOf(detail.findViewById(R.id.layout1).getBackground()).getCreatedFromResId());
	}

	@Test
	public void surnameBookTakesATwoCharacterSurnameAndClosesOnFailure() throws Exception {
		AllFamiliy book = open(R.id.all_family_name, AllFamiliy.class);
		type(book, R.id.familiy_xing, "欧阳");
		book.findViewById(R.id.commit_btn).performClick();
		AllFamiliyDetailIndex detail = next(book, AllFamiliyDetailIndex.class);
		waitFor(() -> ((ViewGroup) detail.findViewById(R.id.detail_container)).getChildCount() > 0);
		// A two-character surname passes the field check and has its own detail.
		assertTrue(page(detail, R.id.familiy_info_content).contains("ōu yáng"));
		Screens.stopService();
		book.findViewById(R.id.commit_btn).performClick();
		AllFamiliyDetailIndex detailFailed = next(book, AllFamiliyDetailIndex.class);
		waitFor(() -> detailFailed.isFinishing());
		assertEquals("对不起,访问网络失败或者无数据", ShadowToast.getTextOfLatestToast());
		// The toasts are cleared so the next assertion cannot pass on the toast just checked.
		ShadowToast.reset();
		// The surname book fails too once opened, because its surname grid cannot load.
		AllFamiliy failed = open(R.id.all_family_name, AllFamiliy.class);
		waitFor(() -> failed.isFinishing());
		assertEquals("对不起,访问网络失败或者无数据", ShadowToast.getTextOfLatestToast());
	}
}

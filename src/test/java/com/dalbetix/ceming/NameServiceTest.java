/*
 * Runs the JSON clients end to end against the data server, which is started before each test. The
 * tests cover the name test's characters, grids and score; the grid rules across name lengths; the
 * readings; the surname list and detail; the proposed given names; and failures reaching the
 * caller as exceptions. Grid numbers are read back out of each grid's text, because Wuge holds no
 * numeric field.
 */
package com.dalbetix.ceming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalbetix.ceming.domian.Name;
import com.dalbetix.ceming.domian.Wuge;
import com.dalbetix.ceming.domian.Xing;
import com.dalbetix.ceming.domian.Zi;
import com.dalbetix.ceming.json.NameJsonService;
import com.dalbetix.ceming.json.NameTestJsonService;
import com.dalbetix.ceming.json.TestResultJsonService;
import com.dalbetix.ceming.json.XingJsonService;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's JSON clients against the data server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NameServiceTest {

	@Before
	public void service() throws Exception {
		// The server is started before every test because errorsReachTheCaller stops it partway
		// through.
		Screens.startService();
	}

	/** The grid numbers in the order zongge, tiange, waige, renge, dige, read from each grid's text. */
	private static int[] grids(String xing, String ming) throws Exception {
		List<Wuge> wuges = NameTestJsonService.getNameTestInfo(xing, ming).getWuge();
		int[] numbers = new int[5];
		for (int i = 0; i < 5; i++) {
			// Only the text before the first "</b>" is kept and its non-digits are stripped, so a
			// text starting "天格 8" and then "</b>" gives 8. Digits later in the text would
			// otherwise be joined onto the number.
			numbers[i] = Integer.parseInt(wuges.get(i).getContent().split("</b>")[0].replaceAll("\\D", ""));
		}
		return numbers;
	}

	@Test
	public void nameTestGivesStrokesGridsVerdictsAndScore() throws Exception {
		Name name = NameTestJsonService.getNameTestInfo("李", "明远");
		String[] strokes = { "7", "8", "7" };
		for (int i = 0; i < 3; i++) {
			Zi zi = name.getAll_name_zi().get(i);
			assertEquals("李明远".substring(i, i + 1), zi.getZi());
			assertEquals(strokes[i], zi.getBihua());
		}
		assertEquals("lǐ", name.getAll_name_zi().get(0).getPinyin());
		// With 李7 明8 远7: zongge 7+8+7=22, tiange 7+1=8, waige 1+7=8, renge 7+8=15, dige 8+7=15.
		assertArrayEquals(new int[] { 22, 8, 8, 15, 15 }, grids("李", "明远"));
		String[] jixiong = { "凶", "吉", "吉", "吉", "吉" };
		String[] fenshu = { "60", "100", "100", "100", "100" };
		for (int i = 0; i < 5; i++) {
			Wuge wuge = name.getWuge().get(i);
			assertEquals(jixiong[i], wuge.getJixiong());
			assertEquals(fenshu[i], wuge.getFenshu());
		}
		assertTrue(name.getWuge().get(0).getContent().contains("木"));
		// 92 is the mean of the five grid scores: (60+4×100)/5.
		assertEquals("92", name.getFenshu());
	}

	/**
	 * In these cases tiange is the surname's strokes, plus 1 for a single-character surname. Waige
	 * is the first surname character plus the last given character, each counted as 1 when the
	 * name part has only one character: 司5+远7=12, 欧8+1=9. Renge is the last surname character plus
	 * the first given character. Dige is the given characters, plus 1 for a single one. Numbers
	 * over 80 lose 80, so 114 becomes 34 and 84 becomes 4, while a renge of 78 stays.
	 */
	@Test
	public void gridRulesForSurnameAndGivenNameLengthsAndLargeNumbers() throws Exception {
		// two-character surname, one-character given name: 欧8 阳6 明8
		assertArrayEquals(new int[] { 22, 14, 9, 14, 9 }, grids("欧阳", "明"));
		// two and two: 司5 马3 明8 远7
		assertArrayEquals(new int[] { 23, 8, 12, 11, 15 }, grids("司马", "明远"));
		// one and one: 李7 明8
		assertArrayEquals(new int[] { 15, 8, 2, 15, 9 }, grids("李", "明"));
		// 爨30 龘48 齉36: 总格 114 and 地格 84 count as 34 and 4
		assertArrayEquals(new int[] { 34, 31, 37, 78, 4 }, grids("爨", "龘齉"));
	}

	@Test
	public void readingsComeFromTheGrids() throws Exception {
		// The reading key, such as "jichu" or "marry", selects the reading. Each text must quote
		// the name's grid numbers: 地格15 for 李明远 and 地格9 for 欧阳明.
		String jichu = TestResultJsonService.getResult("李", "明远", "jichu").getContent();
		assertTrue(jichu.contains("早年情况分析"));
		assertTrue(jichu.contains("地格15"));
		assertTrue(jichu.contains("人格15"));
		assertTrue(jichu.contains("总格22"));
		String marry = TestResultJsonService.getResult("欧阳", "明", "marry").getContent();
		assertTrue(marry.contains("婚姻以地格9论"));
	}

	@Test
	public void surnameListAndDetail() throws Exception {
		List<Xing> xings = XingJsonService.getFirstNames();
		// Relies on the server's list order, whose first four entries are 赵钱孙李.
		assertEquals("赵钱孙李", xings.get(0).getXing() + xings.get(1).getXing() + xings.get(2).getXing() + xings.get(3).getXing());
		boolean compound = false;
		for (Xing xing : xings) {
			// The list must include at least one two-character surname.
			compound |= xing.getXing().equals("欧阳");
		}
		assertTrue(compound);
		Xing li = XingJsonService.getDetailXing("李").get(0);
		// 李's detail carries its pinyin and a 7-stroke count, matching the Zi data from the name
		// test.
		assertTrue(li.getContent().contains("lǐ"));
		assertTrue(li.getContent().contains("7画"));
		assertTrue(li.getQiyuan().contains("木"));
		assertTrue(li.getFenbu().contains("第4位"));
	}

	@Test
	public void givenNamesAreLuckyWithTheSurname() throws Exception {
		List<Name> names = NameJsonService.getLastName("李");
		boolean one = false, two = false;
		for (Name name : names) {
			String ming = name.getLastName();
			one |= ming.length() == 1;
			two |= ming.length() == 2;
			List<Wuge> wuges = NameTestJsonService.getNameTestInfo("李", ming).getWuge();
			// Indices 0, 3 and 4 are zongge, renge and dige. Every proposal must be 吉 on all
			// three, while tiange and waige are not checked.
			for (int grid : new int[] { 0, 3, 4 }) {
				assertEquals(ming, "吉", wuges.get(grid).getJixiong());
			}
		}
		// The proposals must include both one-character and two-character given names.
		assertTrue(one && two);
	}

	@Test
	public void errorsReachTheCaller() throws Exception {
		// Each of these must throw: a non-Chinese surname, an unknown reading key, a detail
		// request for 明, and finally any call to a stopped server.
		assertFails(() -> NameTestJsonService.getNameTestInfo("A", "明"));
		assertFails(() -> TestResultJsonService.getResult("李", "明", "weather"));
		assertFails(() -> XingJsonService.getDetailXing("明"));
		// Stopping the server last keeps the first three failures about the request itself rather
		// than the connection.
		Screens.stopService();
		assertFails(() -> XingJsonService.getFirstNames());
	}

	private static void assertFails(Callable<?> call) {
		// fail() throws AssertionError, which is not an Exception, so a call that succeeds still
		// fails the test instead of being swallowed below.
		try {
			call.call();
			fail();
		} catch (Exception expected) {
		}
	}
}

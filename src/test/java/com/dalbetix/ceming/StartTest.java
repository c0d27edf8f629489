/*
 * Robolectric tests of the app's entry flow. They check the splash screen's timed hand-off to
 * MainIndex, then click each MainIndex control and consume the intent it starts.
 */
package com.dalbetix.ceming;

import static com.dalbetix.ceming.Screens.browsed;
import static com.dalbetix.ceming.Screens.next;
import static com.dalbetix.ceming.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalbetix.ceming.allfamiliy.AllFamiliy;
import com.dalbetix.ceming.baby.BabyName;
import com.dalbetix.ceming.change.ChangeName;
import com.dalbetix.ceming.pk.PkName;
import com.dalbetix.ceming.test.NameTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the splash, then the main menu and where each of its parts leads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The 1.5 s sleep shows the splash is still open before its two-second mark. waitFor then
	 * pumps until it has both started a screen and finished. peek leaves the intent queued for
	 * next to take.
	 */
	@Test
	public void splashOpensMainIndexAfterTwoSecondsAndCloses() throws Exception {
		Wellcome wellcome = Robolectric.buildActivity(Wellcome.class).setup().get();
		ViewGroup content = (ViewGroup) wellcome.findViewById(android.R.id.content);
		// The content frame's first child is the layout root, and its background must have been
		// made from R.drawable.start.
		assertEquals(R.drawable.start, shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());
		Thread.sleep(1500);
		assertFalse(wellcome.isFinishing());
		waitFor(() -> shadowOf(wellcome).peekNextStartedActivity() != null && wellcome.isFinishing());
		next(wellcome, MainIndex.class);
	}

	@Test
	public void mainIndexOpensEachJobAndItsSites() throws Exception {
		MainIndex menu = Robolectric.buildActivity(MainIndex.class).setup().get();
		// Each pair holds a button id and the screen class its click must start.
		Object[][] buttons = { { R.id.name_test, NameTest.class }, { R.id.baby_name, BabyName.class },
				{ R.id.modifi_name, ChangeName.class }, { R.id.pk_name, PkName.class },
				{ R.id.all_family_name, AllFamiliy.class } };
		for (Object[] button : buttons) {
			menu.findViewById((Integer) button[0]).performClick();
			// next consumes each intent, so the following click is checked against only its own
			// start.
			next(menu, (Class<? extends Activity>) button[1]);
		}
		// These two controls open the browser with fixed addresses instead of starting an app
		// screen.
		menu.findViewById(R.id.foot).performClick();
		assertEquals("http://www.footer-site.example", browsed(menu));
		menu.findViewById(R.id.web_container).performClick();
		assertEquals("http://www.partner-site.example", browsed(menu));
	}
}

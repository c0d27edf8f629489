/*
 * Shared helpers for the Robolectric screen tests. startService runs the local NameService at most
 * once and publishes its base URL through the system property the app reads, and stopService swaps
 * in a dead address. waitFor pumps the main looper until a background result lands. next and
 * browsed each take the activity's next started intent, so they must be called in the order the
 * screen started them. pickContact installs ContactsApp as the contacts provider before it feeds
 * the picker's result back.
 */
package com.dalbetix.ceming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Contacts;
import android.view.MotionEvent;

import com.dalbetix.ceming.common.ActivityUtil;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import server.NameService;

/** What the tests share: the data server's stand-in, waiting for a screen, following a screen to the next. */
public class Screens {
	/**
	 * Cached after the first start, so later tests reuse the same server and port instead of
	 * opening another socket.
	 */
	private static String servicePath;

	/** Starts the stand-in once and points the app's setting at it. */
	public static void startService() throws Exception {
		if (servicePath == null) {
			servicePath = "http://localhost:" + NameService.start(0) + "/";
		}
		// Set on every call, even when cached, because stopService in an earlier test may have
		// overwritten the property.
		System.setProperty(ActivityUtil.SERVICE_PATH_PROPERTY, servicePath);
	}

	/** Points the app at a port where nothing answers. */
	public static void stopService() {
		// Only the property changes and the server thread keeps running, so a later startService
		// restores the cached URL.
		System.setProperty(ActivityUtil.SERVICE_PATH_PROPERTY, "http://localhost:1/");
	}

	/** Runs the main looper until the condition holds, as a loader thread posts its result. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Bounded at 500 rounds of 20 ms, about ten seconds, so a result that never comes ends in
		// the assertion below rather than a hang. The sleep gives the loader thread time to post,
		// and idle runs whatever it posted on the main looper.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more so that running out of rounds fails the test instead of returning
		// quietly.
		assertTrue(condition.getAsBoolean());
	}

	/** Checks that the screen started the expected one, and opens it with that intent. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
		// one started screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The new screen is built from the very intent that was sent, so its extras arrive. setup
		// drives it through create, start and resume.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** The URL of the page the screen opened in the browser. */
	public static String browsed(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	/** A quick horizontal swipe over the screen, from one x to another. */
	public static void fling(Activity activity, float fromX, float toX) {
		// All three events share one down time, so they form a single gesture. They are 10 ms
		// apart, which makes a fast swipe: fromX 400 and toX 100 pass through 250 and end at 100
		// within 20 ms, with y held at 300.
		long t = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	/** Picks a contact with this display name in the screen's address-book picker. */
	public static void pickContact(Activity activity, String displayName) {
		// The authority "contacts" is the one in Contacts.People.CONTENT_URI. The screen's query
		// on the returned URI therefore reaches ContactsApp, which must be registered before the
		// result is delivered.
		Robolectric.setupContentProvider(ContactsApp.class, "contacts");
		// Set before receiveResult, because query reads this static field when the screen looks up
		// the picked row.
		ContactsApp.displayName = displayName;
		// Taking the recorded request lets receiveResult match the request code the screen used.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(Contacts.People.CONTENT_URI, pick.getData());
		// The row id "1" in this URI matches the _id that ContactsApp.query returns.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(Contacts.People.CONTENT_URI, "1")));
	}

	/** The phone's contacts app, the host's part: serves the picked row. */
	public static class ContactsApp extends ContentProvider {
		static String displayName;

		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the URI, projection, selection and order. It always answers one row with _id 1
		 * and the display name last set by pickContact.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", Contacts.People.DISPLAY_NAME });
			cursor.addRow(new Object[] { 1, displayName });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * The host's gap (NOTES): on SDK 35 Robolectric's ActivityThread asks this with a null system
	 * context when an ActivityGroup starts a child; no intent here is a sandbox one.
	 */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class ShadowSdkSandboxActivityAuthority {
		/**
		 * Returns false without reading either argument, so a null context passed in causes no
		 * failure here.
		 */
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}

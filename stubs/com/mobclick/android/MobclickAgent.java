package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the Mobclick analytics SDK, which no registry serves. The screens report each
 * resume and pause to it; here nothing is sent anywhere.
 */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

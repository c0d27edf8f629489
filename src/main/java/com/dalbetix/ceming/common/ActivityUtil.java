/*
 * Holds helpers that the screens and JSON clients share: opening a URL in a browser, handling taps
 * on the ad area, building the data server's request URLs from a system property, and reading a
 * whole stream into bytes. A JSON client appends a method name to getServiceBasePath, opens the
 * connection and hands its stream to StreamTool.
 */
package com.dalbetix.ceming.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ActivityUtil {
	/**
	 * The data server's root comes from this system property; without it, a server on this
	 * machine's port 8080.
	 */
	public static final String SERVICE_PATH_PROPERTY = "ceming.service.path";

	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}

	/**
	 * A tap on the ad area opens the partner site, as the screens' own addAd methods do.
	 */
	public static void addAd(final Activity activity, LinearLayout adLayout) {
		// The listener keeps the activity, which is why the parameter is final, so that a tap can
		// start the browser from it.
		adLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openBrowser(activity, "http://www.partner-site.example");
			}
		});
	}

	public static String getServicePath() {
		// The property is read on every call, so a changed value takes effect from the next
		// request.
		return System.getProperty(SERVICE_PATH_PROPERTY, "http://localhost:8080/");
	}

	/**
	 * The JSON clients append the method and its parameters, e.g. "GetWuge&xing=...".
	 */
	public static String getServiceBasePath() {
		// Callers append the method and its parameters, for example getServiceBasePath() +
		// "GetXings".
		return getServicePath() + "service?method=";
	}

	public static class StreamTool {
		public static byte[] readInputStream(InputStream inStream) throws Exception {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// read returns -1 only at end of stream. Writing just len bytes stops a short last
			// read from adding stale bytes left in the buffer.
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			// The stream is closed here once it is fully read, so callers hand it over and must
			// not use it again.
			inStream.close();
			return outStream.toByteArray();
		}
	}
}

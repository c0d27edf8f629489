/*
 * Shows one HTML text from the launching intent in a screen with no title bar. Subclasses choose
 * only the layout and the intent extra key, so the description, origin and distribution pages
 * share this onCreate. Both values are fixed at construction. onCreate then fills the TextView
 * familiy_info_content in that layout, so every layout used here must contain that id. Each pause
 * and resume is also passed on to MobclickAgent.
 */
package com.dalbetix.ceming.allfamiliy;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.dalbetix.ceming.R;

/**
 * 姓氏简介页面, shown in AllFamiliyDetailIndex's container; the origin and distribution pages show
 * their own extra in their own layout the same way.
 */
public class AllFamiliyDetailIndex_info extends Activity {

	private TextView contentTv;
	private final int layout;
	private final String extra;

	public AllFamiliyDetailIndex_info() {
		this(R.layout.all_familiy_detail_info, "info");
	}

	/**
	 * Subclasses call this from their own public no-argument constructors, because Android creates
	 * activities through that constructor.
	 */
	protected AllFamiliyDetailIndex_info(int layout, String extra) {
		this.layout = layout;
		this.extra = extra;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, since Android rejects a window feature requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		contentTv = (TextView) findViewById(R.id.familiy_info_content);
		// The page's text is the extra stored under this page's key, for example "info" here, and
		// is read as HTML.
		contentTv.setText(Html.fromHtml(getIntent().getStringExtra(extra)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

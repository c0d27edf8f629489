/*
 * Shows one result page embedded by NameTestResultDetail. onCreate inflates name_test_result_ren
 * and findView binds four text views. setData then fills them from the intent's name, jixiong,
 * fenshu and content extras, rendering content as HTML. Pause and resume are reported to
 * MobclickAgent.
 */
package com.dalbetix.ceming.test;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.dalbetix.ceming.R;

/**
 * 人格详细结果页面
 * 
 */
public class NameTestResultDetail_renge extends Activity {

	private final String TAG = "yaku.ceming"; // 记录日志的log

	private TextView testName, wuge_jixiong, wuge_fenshu, contentTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide titlebar
		setContentView(R.layout.name_test_result_ren);
		findView();
		// Any exception from setData is printed and swallowed, so the page still opens; fields set
		// before the failure keep their new text and the rest keep the layout's text.
		try {
			setData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setListener();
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

	private void setData() throws Exception {
		String name = getIntent().getStringExtra("name");
		String jixiong = getIntent().getStringExtra("jixiong");
		String fenshu = getIntent().getStringExtra("fenshu");

		testName.setText(name);

		String content = getIntent().getStringExtra("content");
		contentTv.setText(Html.fromHtml(content));
		wuge_jixiong.setText(jixiong);
		// A score of 80 shows as 80分; a missing fenshu extra shows as null分.
		wuge_fenshu.setText(fenshu + "分");

	}

	private void findView() {
		testName = (TextView) findViewById(R.id.wuge_test_name);
		wuge_jixiong = (TextView) findViewById(R.id.wuge_test_jixiong);
		wuge_fenshu = (TextView) findViewById(R.id.wuge_test_feshu);
		// The hosting screen looks this id up in the embedded window to build its share text, so
		// the layout must keep the id wuge_test_content.
		contentTv = (TextView) findViewById(R.id.wuge_test_content);

	}

	private void setListener() {

	}

}

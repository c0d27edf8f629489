/*
 * Collects two names, each split into a surname field and a given-name field, checks them, and
 * opens the comparison screen with both. onCreate inflates the layout, then findView has to run
 * before setListener and addAd because both attach listeners to the views it looks up. Pausing and
 * resuming are reported to the analytics agent.
 */
package com.dalbetix.ceming.change;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.dalbetix.ceming.MainIndex;
import com.dalbetix.ceming.R;
import com.dalbetix.ceming.common.ActivityUtil;
import com.dalbetix.ceming.common.StringUtil;

public class ChangeName extends Activity {

	private TextView backTv;
	private TextView indexTv;

	private EditText first_name1;
	private EditText last_name1;
	private EditText first_name2;
	private EditText last_name2;

	private Button compareBtn;
	private LinearLayout hushuoLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because the platform
		// rejects feature requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_name);

		findView();
		setListener();
		addAd();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void addAd() {
		hushuoLayout = (LinearLayout) findViewById(R.id.ad_head);
		// A tap anywhere on the banner layout hands a fixed address to ActivityUtil.openBrowser.
		hushuoLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.openBrowser(ChangeName.this, "http://www.ad-partner.example");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private void findView() {
		backTv = (TextView) findViewById(R.id.back_tv);
		indexTv = (TextView) findViewById(R.id.index_tv);

		compareBtn = (Button) findViewById(R.id.compare_btn);

		first_name1 = (EditText) findViewById(R.id.first_name1_edt);
		first_name2 = (EditText) findViewById(R.id.first_name2_edt);

		last_name1 = (EditText) findViewById(R.id.last_name1_edt);
		last_name2 = (EditText) findViewById(R.id.last_name2_edt);
	}

	private void setListener() {
		backTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		indexTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This page is not finished here, so Back from the index returns to the filled-in
				// form.
				Intent i = new Intent(ChangeName.this, MainIndex.class);
				startActivity(i);

			}
		});

		compareBtn.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {
				String xing1 = first_name1.getText().toString();
				String ming1 = last_name1.getText().toString();
				String xing2 = first_name2.getText().toString();
				String ming2 = last_name2.getText().toString();

				// The checks run in order: length, then emptiness, then script. An empty field
				// passes this first test and is reported by the second. A surname of two
				// characters passes, while three characters stops here with the length message.
				if (xing1.length() <= 2 && ming1.length() <= 2 && xing2.length() <= 2 && ming2.length() <= 2) {
					if (!StringUtil.isEmpty(xing1) && !StringUtil.isEmpty(ming1) && !StringUtil.isEmpty(xing2) && !StringUtil.isEmpty(ming2)) {
						if (StringUtil.isAllChinese(xing1) && StringUtil.isAllChinese(ming1) && StringUtil.isAllChinese(xing2) && StringUtil.isAllChinese(ming2)) {

							// The full name is surname plus given name, e.g. "张" + "三" gives "张三".
							String name1 = xing1 + ming1;
							String name2 = xing2 + ming2;

							// CompareName reads these six keys: name1 and name2 for display, and
							// the xing and ming pairs for the lookups and the detail buttons.
							Intent i = new Intent(ChangeName.this, CompareName.class);

							i.putExtra("name1", name1);
							i.putExtra("name2", name2);

							i.putExtra("xing1", xing1);
							i.putExtra("xing2", xing2);
							i.putExtra("ming1", ming1);
							i.putExtra("ming2", ming2);

							i.putExtra("name1", name1);
							i.putExtra("name2", name2);

							startActivity(i);
						} else {
							Toast.makeText(ChangeName.this, "对不起，姓和名必须都要中文", 200).show();
						}

					} else {
						Toast.makeText(ChangeName.this, "对不起，姓名都不能为空", 200).show();
					}

				} else {
					Toast.makeText(ChangeName.this, "对不起，姓和名必须在两个字内", 200).show();
				}
			}
		});

	}

}

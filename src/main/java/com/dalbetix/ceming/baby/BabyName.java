/*
 * Collects a surname and a name length, validates the surname, and starts BabyNameChoose with them
 * under the "xing" and "zishu" extras. Back finishes the screen, the index link opens MainIndex,
 * and the ad_head layout opens a web page through ActivityUtil.
 */
package com.dalbetix.ceming.baby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.dalbetix.ceming.MainIndex;
import com.dalbetix.ceming.R;
import com.dalbetix.ceming.common.ActivityUtil;
import com.dalbetix.ceming.common.StringUtil;

public class BabyName extends Activity {

	private RadioButton r_two_zi;
	private RadioButton r_three_zi;

	private TextView babayFirstName;

	private TextView backTv;
	private TextView indexTv;
	private Button commitBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baby_name);

		findView();
		setListener();
		addAd();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to MobclickAgent, paired with the onResume call below.
		MobclickAgent.onPause(this);
	}

	private LinearLayout hushuoLayout;

	private void addAd() {
		hushuoLayout = (LinearLayout) findViewById(R.id.ad_head);
		hushuoLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityUtil.openBrowser(BabyName.this, "http://www.adpartner.example");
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
		commitBtn = (Button) findViewById(R.id.commit_btn);
		babayFirstName = (TextView) findViewById(R.id.baby_first_name_edit);
		r_two_zi = (RadioButton) findViewById(R.id.two_zi);
		// Two characters is preselected, matching the default zishu used on commit.
		r_two_zi.setChecked(true);
		r_three_zi = (RadioButton) findViewById(R.id.three_zi);

	}

	private void setListener() {
		backTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		indexTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(BabyName.this, MainIndex.class);
				startActivity(i);
			}
		});

		commitBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(BabyName.this, BabyNameChoose.class);
				String firstName = babayFirstName.getText().toString();
				// Length over two fails first, then empty, then non-Chinese, so "ab" is rejected
				// as not Chinese and "" as empty.
				if (firstName.length() > 2) {
					Toast.makeText(BabyName.this, "对不起，姓必须在两个字内", 200).show();
				} else if (StringUtil.isEmpty(firstName)) {
					Toast.makeText(BabyName.this, "对不起，姓都不能为空", 200).show();
				} else if (!StringUtil.isAllChinese(firstName)) {
					Toast.makeText(BabyName.this, "对不起，姓必须都要中文", 200).show();
				} else {
					// zishu stays 2 unless three is checked. The two-character check runs last, so
					// if both read checked, 2 wins.
					int zishu = 2;
					if (r_three_zi.isChecked())
						zishu = 3;
					if (r_two_zi.isChecked())
						zishu = 2;
					// BabyNameChoose reads zishu with a default of 2 and keeps only full names of
					// that length.
					i.putExtra("zishu", zishu);
					i.putExtra("xing", firstName);
					startActivity(i);
				}
			}
		});

	}

}

/*
 * Shows one surname's details in three tabs, each hosted as an embedded child activity. loading
 * reads the surname from the "xing" extra and fetches its record on a worker thread. Then handler
 * dismisses the dialog and opens the tab named by the "choose" extra. Later tab clicks go through
 * switchActivity, which passes one field of the record plus the surname to the child activity and
 * swaps the child's window into detail_container.
 */
package com.dalbetix.ceming.allfamiliy;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.dalbetix.ceming.MainIndex;
import com.dalbetix.ceming.R;
import com.dalbetix.ceming.common.Contants;
import com.dalbetix.ceming.domian.Xing;
import com.dalbetix.ceming.json.XingJsonService;

/**
 * 
 * 姓氏的详细信息
 * 
 * 
 */
public class AllFamiliyDetailIndex extends ActivityGroup {

	private ProgressDialog loadingDialog;

	private TextView backTv;
	private TextView indexTv;
	private LinearLayout detail_container;
	/**
	 * layouts[0] opens info, [1] origin and [2] move; changSelect indexes this array with the same
	 * id that switchActivity receives.
	 */
	private RelativeLayout[] layouts = new RelativeLayout[3];
	private String xing;
	/**
	 * Filled by the worker thread before the loaded message is posted; switchActivity reads one of
	 * its fields on every tab change.
	 */
	private Xing xingDetail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.all_familiy_detail_index);
		findView();
		setListener();
		loading();

	}

	private void loading() {
		loadingDialog = ProgressDialog.show(AllFamiliyDetailIndex.this, "提示", "正在下载数据中...");
		xing = this.getIntent().getStringExtra("xing");
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Only the first record of the result is kept. An empty result throws from
					// get(0) and is caught here, so it takes the same failed path as any other
					// error.
					xingDetail = XingJsonService.getDetailXing(xing).get(0);
				} catch (Exception e) {
					Message m = new Message();
					m.what = Contants.FAILED;
					handler.sendMessage(m);
					return;
				}
				Message m = new Message();
				m.what = Contants.LOADED;
				handler.sendMessage(m);
			}
		});
		t.start();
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

	private void findView() {
		backTv = (TextView) findViewById(R.id.familiy_detail_back_tv);
		indexTv = (TextView) findViewById(R.id.familiy_detail_index_tv);
		detail_container = (LinearLayout) findViewById(R.id.detail_container);

		layouts[0] = (RelativeLayout) findViewById(R.id.layout1);
		layouts[1] = (RelativeLayout) findViewById(R.id.layout2);
		layouts[2] = (RelativeLayout) findViewById(R.id.layout3);

	}

	private void setListener() {
		backTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		indexTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(AllFamiliyDetailIndex.this, MainIndex.class);
				startActivity(i);
			}
		});

		layouts[0].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switchActivity(Contants.FAMILIY_DETAIL_INFO);
			}
		});
		layouts[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchActivity(Contants.FAMILIY_DETAIL_ORIGIN);
			}
		});

		layouts[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchActivity(Contants.FAMILIY_DETAIL_MOVE);

			}
		});

	}

	private void changSelect(int selected) {
		for (RelativeLayout layout : layouts) {
			layout.setBackgroundResource(R.drawable.tab2_bg_no);
		}

		// Resetting all three backgrounds first leaves exactly one tab marked. selected is an
		// array index, so it must be 0, 1 or 2.
		layouts[selected].setBackgroundResource(R.drawable.tab2_bg_down);

	}

	protected void switchActivity(int id) {
		Intent i = null;
		switch (id) {
		case Contants.FAMILIY_DETAIL_INFO:
			i = new Intent(AllFamiliyDetailIndex.this, AllFamiliyDetailIndex_info.class);
			i.putExtra("info", xingDetail.getContent());
			break;
		case Contants.FAMILIY_DETAIL_ORIGIN:
			i = new Intent(AllFamiliyDetailIndex.this, AllFamiliyDetailIndex_origin.class);
			i.putExtra("qiyuan", xingDetail.getQiyuan());
			break;

		case Contants.FAMILIY_DETAIL_MOVE:
			i = new Intent(AllFamiliyDetailIndex.this, AllFamiliyDetailIndex_dist.class);
			i.putExtra("fenbu", xingDetail.getFenbu());
			break;
		}

		i.putExtra("xing", xing);
		// Every tab is started under the one id "subActivity". The old view is removed before the
		// new decor view is added, so the container holds only the current tab.
		Window subActivity = getLocalActivityManager().startActivity("subActivity", i);

		detail_container.removeAllViews();

		// id doubles as the tab index here, so each FAMILIY_DETAIL constant must equal the
		// position of its tab in layouts.
		changSelect(id);

		detail_container.addView(subActivity.getDecorView(), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Contants.FAILED:
				loadingDialog.dismiss();
				Toast.makeText(AllFamiliyDetailIndex.this, "对不起,访问网络失败或者无数据", Toast.LENGTH_LONG).show();
				finish();
				break;
			case Contants.LOADED:
				try {
					loadingDialog.dismiss();
					// A caller may preselect a tab with the "choose" extra; without it the info
					// tab opens.
					int choose = getIntent().getIntExtra("choose", Contants.FAMILIY_DETAIL_INFO);
					switchActivity(choose);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

}

/*
 * Lists suggested full names for a surname and opens a name test for the one tapped. loading
 * fetches candidate given names for the "xing" extra on a worker thread. handler then builds the
 * grid, where getAdapter joins surname and given name and keeps only results whose length matches
 * the "zishu" extra. The refresh button repeats the whole load. A tap splits the chosen name back
 * into surname and given name for NameTestResult.
 */
package com.dalbetix.ceming.baby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.dalbetix.ceming.MainIndex;
import com.dalbetix.ceming.R;
import com.dalbetix.ceming.common.Contants;
import com.dalbetix.ceming.domian.Name;
import com.dalbetix.ceming.json.NameJsonService;
import com.dalbetix.ceming.test.NameTestResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐的名字
 * 
 * 
 */
public class BabyNameChoose extends Activity {

	private static final String TAG = "yaku.ceming";

	private TextView backTv;
	private TextView indexTv;

	private Button refreshBtn;

	private GridView namesGv;

	private String xing;

	/**
	 * Replaced by each load, including refreshes, before the loaded message reaches handler, which
	 * reads it through setGrid.
	 */
	private List<Name> names = new ArrayList<Name>();

	private ProgressDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baby_name_choose);

		findView();
		setListener();
		loading();

	}

	private void loading() {
		loadingDialog = ProgressDialog.show(BabyNameChoose.this, "提示", "正在下载数据中...");
		// The surname is reread from the intent on every load, so a refresh queries the same
		// surname.
		xing = this.getIntent().getStringExtra("xing");
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any exception from the fetch posts only the failed message and returns, so
					// the grid is not rebuilt.
					names = NameJsonService.getLastName(xing);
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

	private void setGrid() throws Exception {
		namesGv.setNumColumns(3);
		namesGv.setVerticalSpacing(15);
		namesGv.setHorizontalSpacing(20);
		// getAdapter returns null when nothing matches, which leaves the grid with no cells after
		// its toast.
		SimpleAdapter sa = getAdapter(names, null);
		namesGv.setAdapter(sa);
	}

	private void findView() {
		backTv = (TextView) findViewById(R.id.baby_choose_back_tv);
		indexTv = (TextView) findViewById(R.id.baby_choose_index_tv);
		refreshBtn = (Button) findViewById(R.id.refresh_btn);
		namesGv = (GridView) findViewById(R.id.name_grid);
	}

	private void setListener() {
		backTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		indexTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(BabyNameChoose.this, MainIndex.class);
				startActivity(i);
			}
		});

		refreshBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Starts a fresh dialog and worker thread; on failure handler closes this
					// screen, just as on the first load.
					loading();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		namesGv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every grid name was built in getAdapter as xing plus a given name, so it always
				// starts with xing.
				HashMap<String, Object> item = (HashMap<String, Object>) namesGv.getItemAtPosition(position);
				String name = (String) item.get("name");
				Intent i = new Intent(BabyNameChoose.this, NameTestResult.class);
				// Strips the leading surname from the full name to get the given name: "王小" with
				// xing "王" gives "小", and "王王" gives "王".
				String ming = name.substring(xing.length());
				Log.d(TAG, ming);
				i.putExtra("xing", xing);
				i.putExtra("ming", ming);
				startActivity(i);
			}
		});
	}

	protected SimpleAdapter getAdapter(List<Name> names, int[] icons) {
		// Defaults to 2 when the extra is absent, the same default BabyName uses.
		int zishu = getIntent().getIntExtra("zishu", 2);
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < names.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();

			// With xing "王" and zishu 3, a given name "小明" makes "王小明" (length 3) and is kept,
			// while "小" makes "王小" (length 2) and is dropped.
			if ((xing + names.get(i).getLastName()).length() == zishu) {
				map.put("name", xing + names.get(i).getLastName());
				map.put("headImage", null);
				data.add(map);
			}

		}

		SimpleAdapter adapter = null;
		// When nothing matches, this shows a toast and returns null instead of an adapter.
		if (data.size() == 0) {
			Toast.makeText(BabyNameChoose.this, "对不起,暂时没找到您要的", Toast.LENGTH_LONG).show();
		} else {
			adapter = new SimpleAdapter(BabyNameChoose.this, data, R.layout.baby_name_grid_item, new String[] { "name" }, new int[] { R.id.name_tv });
		}

		return adapter;
	}

	/**
	 * Created on the main thread, so setGrid and dismiss run on the UI thread. A what 0 dismisses
	 * the dialog and closes the screen.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Contants.FAILED:
				loadingDialog.dismiss();
				Toast.makeText(BabyNameChoose.this, "对不起,访问网络失败或者无数据", Toast.LENGTH_LONG).show();
				BabyNameChoose.this.finish();
				break;
			case Contants.LOADED:
				try {
					setGrid();
					loadingDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

}

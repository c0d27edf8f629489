/*
 * Lets the user pick or type a surname and opens the surname detail screen for it. onCreate binds
 * views and listeners, then loading fetches the surname list on a worker thread and posts a result
 * code to handler. On the main thread, handler either closes the screen or fills the grid through
 * setGrid and getAdapter. Tapping a cell only copies its surname into the input field; the commit
 * button validates that field before starting AllFamiliyDetailIndex with it.
 */
package com.dalbetix.ceming.allfamiliy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.dalbetix.ceming.MainIndex;
import com.dalbetix.ceming.R;
import com.dalbetix.ceming.common.Contants;
import com.dalbetix.ceming.common.StringUtil;
import com.dalbetix.ceming.domian.Xing;
import com.dalbetix.ceming.json.XingJsonService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 最全的姓氏
 * 
 * 
 */
public class AllFamiliy extends Activity {

	private TextView backTv;
	private TextView indexTv;
	private EditText familiy_xing;

	private Button commitBtn;

	private GridView namesGv;

	/**
	 * Replaced as a whole by the worker thread in loading, then read on the main thread by setGrid
	 * once the loaded message arrives.
	 */
	private List<Xing> xings = new ArrayList<Xing>();

	private ProgressDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the soft keyboard hidden when the screen opens, even though the screen holds a
		// text field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.all_familiy);

		findView();
		setListener();
		loading();

	}

	/**
	 * Shows a blocking progress dialog and fetches surnames off the main thread. Views are touched
	 * only through handler: what 0 dismisses the dialog and reports a failure, and what 1 builds the
	 * grid and dismisses the dialog.
	 */
	private void loading() {
		loadingDialog = ProgressDialog.show(AllFamiliy.this, "提示", "正在下载数据中...");
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any exception from the fetch posts only the failed message and returns, so
					// each run posts exactly one message.
					xings = XingJsonService.getFirstNames();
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
		namesGv.setNumColumns(6);
		namesGv.setVerticalSpacing(20);
		namesGv.setHorizontalSpacing(10);
		SimpleAdapter sa = getAdapter(xings);
		namesGv.setAdapter(sa);

	}

	private void findView() {
		backTv = (TextView) findViewById(R.id.back_tv);
		indexTv = (TextView) findViewById(R.id.index_tv);
		commitBtn = (Button) findViewById(R.id.commit_btn);
		namesGv = (GridView) findViewById(R.id.name_grid);
		familiy_xing = (EditText) findViewById(R.id.familiy_xing);
	}

	private void setListener() {
		backTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		indexTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(AllFamiliy.this, MainIndex.class);
				startActivity(i);
			}
		});

		commitBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String xing = familiy_xing.getText().toString();
				// Checks run in order: length first, so "abc" gets the two-character message
				// rather than the Chinese one, then emptiness, then all-Chinese. An empty string
				// passes the length test and stops at the second check.
				if (xing.length() > 2) {
					Toast.makeText(AllFamiliy.this, "姓要两个字内", 200).show();
				} else if (StringUtil.isEmpty(xing)) {
					Toast.makeText(AllFamiliy.this, "姓都不能为空", 200).show();
				} else if (!StringUtil.isAllChinese(xing)) {
					Toast.makeText(AllFamiliy.this, "姓必须是中文 ", 200).show();
				} else {
					Intent i = new Intent(AllFamiliy.this, AllFamiliyDetailIndex.class);
					// AllFamiliyDetailIndex reads the surname back under this same "xing" key.
					i.putExtra("xing", xing);
					startActivity(i);
				}
			}
		});

		namesGv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each item is one of the maps built in getAdapter, so "name" holds a surname
				// string. A tap fills the field instead of navigating, and the user still has to
				// press commit.
				HashMap<String, Object> item = (HashMap<String, Object>) namesGv.getItemAtPosition(position);
				String selectedStr = (String) item.get("name");
				familiy_xing.setText(selectedStr);

			}
		});
	}

	protected SimpleAdapter getAdapter(List<Xing> xings) {
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

		// Keeps only single-character surnames: from "李" and "欧阳", only "李" becomes a cell, though
		// longer surnames can still be typed.
		for (int i = 0; i < xings.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			String xing = xings.get(i).getXing();
			if (xing.length() == 1) {
				map.put("name", xing);
				data.add(map);
			}
		}

		SimpleAdapter adapter = new SimpleAdapter(AllFamiliy.this, data, R.layout.all_familiy_grid_item, new String[] { "name" },
				new int[] { R.id.name_tv });

		return adapter;
	}

	/**
	 * Built while the activity is constructed on the main thread, so its messages are handled
	 * there and may touch views and the dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Contants.FAILED:
				loadingDialog.dismiss();
				Toast.makeText(AllFamiliy.this, "对不起,访问网络失败或者无数据", Toast.LENGTH_LONG).show();
				AllFamiliy.this.finish();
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

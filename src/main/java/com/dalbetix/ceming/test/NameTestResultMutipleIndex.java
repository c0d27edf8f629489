/*
 * Shows a grid of eighteen fortune-test items for one name and opens a detail screen for whichever
 * item is tapped. onCreate builds the layout, looks up the views, puts the name into the title,
 * wires the click handlers and adds the ad footer. Tapping an item sends the item's English search
 * key and Chinese label, plus the name-related extras this screen received, to
 * NameTestMutiResultDetail. The back text closes this screen, and the index text opens MainIndex.
 */
package com.dalbetix.ceming.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.dalbetix.ceming.MainIndex;
import com.dalbetix.ceming.R;
import com.dalbetix.ceming.common.ActivityUtil;

/**
 * 综合测算指数列表
 * */
public class NameTestResultMutipleIndex extends Activity implements
		OnClickListener {

	private LinearLayout adLayout;
	private TextView backTv;
	private TextView indexTv;
	private TextView topText;
	/**
	 * Has room for 20 views, but findView fills only slots 0 to 17, and slot i holds the view
	 * whose id is test_itemIds[i].
	 */
	private TextView test_items[] = new TextView[20];
	/**
	 * Holds exactly 18 ids, which matches the hard-coded bound of 18 in findView and setListener;
	 * adding an item means changing this array, both loop bounds and the switch in onClick.
	 */
	private int test_itemIds[] = new int[] { R.id.muti_test_item_1,
			R.id.muti_test_item_2, R.id.muti_test_item_3, R.id.muti_test_item_4,
			R.id.muti_test_item_5, R.id.muti_test_item_6, R.id.muti_test_item_7,
			R.id.muti_test_item_8, R.id.muti_test_item_9,
			R.id.muti_test_item_10, R.id.muti_test_item_11,
			R.id.muti_test_item_12, R.id.muti_test_item_13,
			R.id.muti_test_item_14, R.id.muti_test_item_15,
			R.id.muti_test_item_16, R.id.muti_test_item_17,
			R.id.muti_test_item_18 };
	/**
	 * Read from the launching intent in setData and forwarded unchanged to the detail screen.
	 */
	private String name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.name_test_result_multiple);
		// findView must run before setData and setListener, because both use the view fields it
		// assigns and would otherwise hit null.
		findView();
		setData();
		setListener();
		addAd();
	}

	private void addAd() {
		adLayout = (LinearLayout) findViewById(R.id.ad_foot);
		ActivityUtil.addAd(this, adLayout);
	}

	protected void onPause() {
		super.onPause();
		// MobclickAgent expects this pause call to be paired with the onResume call below for each
		// visible session.
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private void setData() {
		name = getIntent().getStringExtra("name");
		// If the caller sent no "name" extra, the title shows the text "null".
		topText.setText(name + "的综合测算");
	}

	private void findView() {
		backTv = (TextView) findViewById(R.id.test_muti_back_tv);
		indexTv = (TextView) findViewById(R.id.test_muti_index_tv);
		topText = (TextView) findViewById(R.id.muti_text_top_title);
		// The bound 18 equals test_itemIds.length; a larger bound would index past the end of that
		// array.
		for (int i = 0; i < 18; i++) {
			test_items[i] = (TextView) findViewById(this.test_itemIds[i]);
		}
	}

	private void setListener() {
		backTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing this activity returns to whatever screen started it.
				finish();
			}
		});
		indexTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// MainIndex is started on top of this screen, which stays in the back stack.
				intent.setClass(NameTestResultMutipleIndex.this, MainIndex.class);
				startActivity(intent);
			}
		});

		for (int i = 0; i < 18; i++) {
			// All 18 items share this activity's onClick, which tells them apart by view id.
			test_items[i].setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		String searchType = null;
		// Each item id sets an English search key and a Chinese "type" label; for example, item 2
		// gives "marry" and "婚姻测算".
		switch (v.getId()) {
		case R.id.muti_test_item_1:
			searchType = "jichu";
			intent.putExtra("type", "基础测算");
			break;
		case R.id.muti_test_item_2:
			searchType = "marry";
			intent.putExtra("type", "婚姻测算");
			break;
		case R.id.muti_test_item_3:
			searchType = "love";
			intent.putExtra("type", "爱情测算");
			break;
		case R.id.muti_test_item_4:
			searchType = "character";
			intent.putExtra("type", "性格测算");
			break;
		case R.id.muti_test_item_5:
			searchType = "connection";
			intent.putExtra("type", "人际测算");
			break;
		case R.id.muti_test_item_6:
			searchType = "officer";
			intent.putExtra("type", "官运测算");
			break;
		case R.id.muti_test_item_7:
			searchType = "money";
			intent.putExtra("type", "财运测算");
			break;
		case R.id.muti_test_item_8:
			searchType = "study";
			intent.putExtra("type", "学历测算");
			break;
		case R.id.muti_test_item_9:
			searchType = "career";
			intent.putExtra("type", "事业测算");
			break;
		case R.id.muti_test_item_10:
			searchType = "health";
			intent.putExtra("type", "健康测算");
			break;
		case R.id.muti_test_item_11:
			searchType = "taohuayun";
			intent.putExtra("type", "桃花运");
			break;
		case R.id.muti_test_item_12:
			searchType = "sex";
			intent.putExtra("type", "性感指数");
			break;
		case R.id.muti_test_item_13:
			searchType = "waiyu";
			intent.putExtra("type", "外遇指数");
			break;
		case R.id.muti_test_item_14:
			searchType = "xiaoren";
			intent.putExtra("type", "小人指数");
			break;
		case R.id.muti_test_item_15:
			searchType = "xingyun";
			intent.putExtra("type", "幸运指数");
			break;
		case R.id.muti_test_item_16:
			searchType = "guiren";
			intent.putExtra("type", "贵人指数");
			break;
		case R.id.muti_test_item_17:
			searchType = "chengming";
			intent.putExtra("type", "成名指数");
			break;
		case R.id.muti_test_item_18:
			searchType = "daode";
			intent.putExtra("type", "道德指数");
			break;
		default:
			// An id not listed above leaves searchType null and adds no "type" extra, yet the
			// detail screen is still started.
			break;
		}
		intent.setClass(this, NameTestMutiResultDetail.class);
		intent.putExtra("name", name);
		// Extras absent from this screen's intent come back as null and are forwarded as null.
		intent.putExtra("xing", getIntent().getStringExtra("xing"));
		intent.putExtra("ming", getIntent().getStringExtra("ming"));
		intent.putExtra("searchType", searchType);
		intent.putExtra("zongge_jixiong", getIntent().getStringExtra("zongge_jixiong"));
		intent.putExtra("zongge_fenshu", getIntent().getStringExtra("zongge_fenshu"));
		startActivity(intent);
	}

}

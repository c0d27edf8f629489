/*
 * Hosts five result pages as tabs inside one screen. Each tab click builds an intent for one page
 * class, carrying that entry's content, jixiong and fenshu from the wuges list, and starts it as
 * an embedded child through the local activity manager. The child's window is then swapped into
 * detail_container. onCreate must bind views and read the intent extras before the first
 * switchActivity, because that call indexes wuges and the layout array. selected and
 * wuge_test_content are refreshed on every switch, and the mail, SMS and weibo buttons read both
 * to build the text they share.
 */
package com.dalbetix.ceming.test;

import android.app.ActivityGroup;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.dalbetix.ceming.common.OAuthConstant;
import com.dalbetix.ceming.domian.Wuge;

import java.util.ArrayList;

import weibo4andriod.Weibo;
import weibo4andriod.WeiboException;
import weibo4andriod.http.RequestToken;

public class NameTestResultDetail extends ActivityGroup {
	private LinearLayout detail_container;
	/**
	 * Parallel to tabs: layouts[k] is the clickable area and tabs[k] is its label, and both are
	 * indexed by the same result constant that selected holds.
	 */
	private RelativeLayout[] layouts = new RelativeLayout[5];
	private TextView[] tabs = new TextView[5];
	private TextView backTv,indexTv;
	private TextView topTestName;
	private TextView mailBtn,messageBtn,blogBtn;
	private String name;
	/** 记录选中的标签 */
	private int selected;
	
	/**
	 * Content view of the page embedded now, fetched again from the child window on each switch;
	 * it is null until the first switchActivity.
	 */
	private TextView wuge_test_content;
	
	//传递的参数
	private static final String EXTRA_DIRECTORY = "org.panel.test.intent.extra.wuges";
	/**
	 * Indexed directly by the result constants, so it needs at least as many entries as the
	 * largest constant plus one.
	 */
	private ArrayList<Wuge> wuges;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide titlebar  
		setContentView(R.layout.name_test_result_detail_index);
		findView();
		setListener();
		setData();
		// Defaults to RESULT_ZONG_GE when the intent has no choose extra; this call must come
		// after setData because switchActivity reads wuges and name.
		int choose  =getIntent().getIntExtra("choose", Contants.RESULT_ZONG_GE); 
		switchActivity(choose);
	}
	


	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the MobclickAgent.onResume call below so each resume has a matching pause
		// report.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private void setData() {
		name = getIntent().getStringExtra("name");
		// A missing name extra gives null, which concatenates into the title as null的测算.
		topTestName.setText(name+"的测算");
		
		
		// Stays null if the extra is absent, and then the first switchActivity throws at
		// wuges.get.
		wuges = getIntent().getParcelableArrayListExtra (EXTRA_DIRECTORY);
		
	}

	private void findView() {
		detail_container = (LinearLayout) findViewById(R.id.detail_container);
		layouts[0] = (RelativeLayout) findViewById(R.id.layout1);
		layouts[1] = (RelativeLayout) findViewById(R.id.layout2);
		layouts[2] = (RelativeLayout) findViewById(R.id.layout3);
		layouts[3] = (RelativeLayout) findViewById(R.id.layout4);
		layouts[4] = (RelativeLayout) findViewById(R.id.layout5);
		tabs[0] = (TextView) findViewById(R.id.tab1);
		tabs[1] = (TextView) findViewById(R.id.tab2);
		tabs[2] = (TextView) findViewById(R.id.tab3);
		tabs[3] = (TextView) findViewById(R.id.tab4);
		tabs[4] = (TextView) findViewById(R.id.tab5);
		backTv = (TextView) findViewById(R.id.test_detail_back_tv);
		indexTv = (TextView) findViewById(R.id.test_detail_index_tv);
		topTestName = (TextView) findViewById(R.id.detail_test_top_title);
		mailBtn=(TextView) findViewById(R.id.mail_btn);
		messageBtn=(TextView) findViewById(R.id.message_btn);
		blogBtn=(TextView) findViewById(R.id.blog_btn);
	}

	private void setListener() {
		// All five tab areas share one listener, which tells them apart by view id.
		for (RelativeLayout r : layouts) {
			r.setOnClickListener(onClickListener);
		}
		backTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Opens the main index without calling finish, unlike the back button above.
		indexTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NameTestResultDetail.this, MainIndex.class);
				startActivity(intent);
		
			}
		});
		
		mailBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					Uri uri = Uri.parse("mailto:");
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					// The chooser lists the apps that handle mailto:; if it can't open, the catch
					// turns that into a toast.
					it.putExtra(Intent.EXTRA_TEXT,name+"的"+tabs[selected].getText()+wuge_test_content.getText().toString());
					it.putExtra(Intent.EXTRA_SUBJECT, "测名结果");
					startActivity(Intent.createChooser(it, "请选择邮件发送软件："));
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(NameTestResultDetail.this, "请检查您的邮件帐号是否正常设置", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		messageBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				it.putExtra("sms_body", name+"的"+tabs[selected].getText()+wuge_test_content.getText().toString());
				// Only ActivityNotFoundException is caught, so the toast appears when no app
				// handles smsto:; the text travels in the sms_body extra.
				try {
					startActivity(it);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(NameTestResultDetail.this, "请检查您的短信是否正常设置", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		blogBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			 	Weibo weibo = OAuthConstant.getInstance().getWeibo();
				try {
		            // This network call, made with the app's callback URI, is what may throw
		            // WeiboException; from=xweibo is then appended as an extra query parameter.
		            RequestToken requestToken = weibo.getOAuthRequestToken("weibo4andriod://OAuthActivity");
		            Uri uri = Uri.parse(requestToken.getAuthenticationURL()+ "&from=xweibo");
		            // The request token is stored on the shared OAuthConstant instance rather than
		            // on this activity, so it outlives this screen once the browser opens. On
		            // WeiboException no page opens, and a toast tells the network failed.
		            OAuthConstant.getInstance().setRequestToken(requestToken);
		            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		            // The same share string built by the mail and SMS buttons rides along as a
		            // text extra on the view intent.
		            intent.putExtra("text", name+"的"+tabs[selected].getText()+wuge_test_content.getText().toString());
		            startActivity(intent);
		        } catch (WeiboException e) {
		        	e.printStackTrace();
		        	Toast.makeText(NameTestResultDetail.this, "对不起,访问网络失败或者无数据", Toast.LENGTH_LONG).show();
		        }
			}
		});
	}
	

	/**
	 * Maps each tab area's id to its result constant; clicks from any other view fall through the
	 * switch and do nothing.
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout1:
				switchActivity(Contants.RESULT_ZONG_GE);
				break;
			case R.id.layout2:
				switchActivity(Contants.RESULT_TIAN_GE);
				break;
			case R.id.layout3:
				switchActivity(Contants.RESULT_WAI_GE);
				break;
			case R.id.layout4:
				switchActivity(Contants.RESULT_REN_GE);
				break;
			case R.id.layout5:
				switchActivity(Contants.RESULT_DI_GE);
				break;
			}
		}
	};

	/**
	 * Resets all five backgrounds to tab_no, then marks one as tab_down. The highlight lands on
	 * the clicked area only if each result constant equals that area's index in layouts.
	 */
	private void changSelect(int selected) {
		for (RelativeLayout layout : layouts) {
			layout.setBackgroundResource(R.drawable.tab_no);
		}
		layouts[selected].setBackgroundResource(R.drawable.tab_down);
	}

	/**
	 * Precondition: id is one of the five result constants, since i is assigned only inside the
	 * cases and is used unconditionally after the switch. The value becomes selected and also
	 * indexes wuges, layouts and tabs.
	 */
	protected void switchActivity(int id) {
		selected=id;
		Intent i=null;
		switch (id) {
		case Contants.RESULT_ZONG_GE:
			i = new Intent(this, NameTestResultDetail_zongge.class);
			i.putExtra("content", wuges.get(Contants.RESULT_ZONG_GE).getContent()); 
			i.putExtra("jixiong", wuges.get(Contants.RESULT_ZONG_GE).getJixiong());
			i.putExtra("fenshu", wuges.get(Contants.RESULT_ZONG_GE).getFenshu());
			break;

		case Contants.RESULT_TIAN_GE:
			i = new Intent(this, NameTestResultDetail_tiange.class);
			i.putExtra("content", wuges.get(Contants.RESULT_TIAN_GE).getContent()); 
			i.putExtra("jixiong", wuges.get(Contants.RESULT_TIAN_GE).getJixiong());
			i.putExtra("fenshu", wuges.get(Contants.RESULT_TIAN_GE).getFenshu());
		
			break;
		case Contants.RESULT_WAI_GE:
			i = new Intent(this, NameTestResultDetail_waige.class);
			i.putExtra("content", wuges.get(Contants.RESULT_WAI_GE).getContent()); 
			i.putExtra("jixiong", wuges.get(Contants.RESULT_WAI_GE).getJixiong());
			i.putExtra("fenshu", wuges.get(Contants.RESULT_WAI_GE).getFenshu());
			break;
		case Contants.RESULT_REN_GE:
			i = new Intent(this, NameTestResultDetail_renge.class);
			i.putExtra("content", wuges.get(Contants.RESULT_REN_GE).getContent()); 
			i.putExtra("jixiong", wuges.get(Contants.RESULT_REN_GE).getJixiong());
			i.putExtra("fenshu", wuges.get(Contants.RESULT_REN_GE).getFenshu());
	
			break;
		case Contants.RESULT_DI_GE:
			i = new Intent(this, NameTestResultDetail_dige.class);
			i.putExtra("content", wuges.get(Contants.RESULT_DI_GE).getContent()); 
			i.putExtra("jixiong", wuges.get(Contants.RESULT_DI_GE).getJixiong());
			i.putExtra("fenshu", wuges.get(Contants.RESULT_DI_GE).getFenshu());
			break;

		}
			i.putExtra("name", name);
			// Every page is started under the same id, subActivity, so the manager keeps a single
			// embedded child that each switch replaces.
			Window window = getLocalActivityManager().startActivity("subActivity", i);
			// The share buttons send the content that the shown tab's page holds.
			wuge_test_content = (TextView) window.findViewById(R.id.wuge_test_content);
			// Clearing first keeps only the new page in the container; otherwise pages would pile
			// up, and adding a view still attached to this container again would throw.
			detail_container.removeAllViews();
			changSelect(id);
			detail_container.addView(window.getDecorView(), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}
	
}

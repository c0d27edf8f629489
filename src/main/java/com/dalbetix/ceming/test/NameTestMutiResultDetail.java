/*
 * Shows the detailed result of one test type for a name, and lets the user share it. loading
 * fetches a TestResult for the intent's xing, ming and searchType on a worker thread. handler then
 * calls iniUi on the UI thread, which fills the content from that result and the title and score
 * from other intent extras. The mail, SMS and weibo buttons each build their message from the name
 * and content views as currently displayed, so they carry the fetched text only after iniUi has
 * run.
 */
package com.dalbetix.ceming.test;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.dalbetix.ceming.MainIndex;
import com.dalbetix.ceming.R;
import com.dalbetix.ceming.common.ActivityUtil;
import com.dalbetix.ceming.common.Contants;
import com.dalbetix.ceming.common.OAuthConstant;
import com.dalbetix.ceming.domian.TestResult;
import com.dalbetix.ceming.json.TestResultJsonService;

import weibo4andriod.Weibo;
import weibo4andriod.WeiboException;
import weibo4andriod.http.RequestToken;

public class NameTestMutiResultDetail extends Activity {
	private final String TAG = "yaku.ceming";

	private TextView backTv;
	private TextView indexTv;

	private TextView testName;
	private TextView testResult_tv;
	private TextView zongge_jixiong;
	private TextView zongge_fenshu;
	private TextView wuge_jixiong;
	private TextView wuge_fenshu;
	private TextView topTestName;
	private TextView mailBtn;
	private TextView messageBtn;
	private TextView blogBtn;
	private ProgressDialog loadingDialog;
	/**
	 * Written by the worker thread and read by iniUi only after the LOADED message.
	 */
	private TestResult results;
	private LinearLayout adLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.name_test_muti_result);
		findView();
		setListener();
 		// The dialog opens in loading before the ad is added, and the fetch starts in the
 		// background at the same time.
 		loading();
 		addAd();
	}
	private void addAd (){
		adLayout = (LinearLayout)findViewById(R.id.ad_foot);
		ActivityUtil.addAd(this, adLayout);
	}
   	/**
   	 * The fetch runs off the UI thread. handler closes the dialog on either message, then shows a
   	 * toast and finishes on what 0, and fills the views on what 1.
   	 */
   	private void loading(){
		loadingDialog = ProgressDialog.show(this, "提示",
				"正在下载数据中...");
		Thread t2 = new Thread(new Runnable(){
			public void run() {
 				try {
 					String xing = getIntent().getStringExtra("xing");
					String ming = getIntent().getStringExtra("ming");
					String testType = getIntent().getStringExtra("searchType");
					// A thrown exception, a failed fetch or bad input, turns into FAILED; a null
					// return is not caught here.
					results = TestResultJsonService.getResult(xing, ming,testType);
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

		t2.start();

	}
	private Handler handler =  new Handler(){
		public void handleMessage (Message msg) {//此方法在ui线程运行
			switch (msg.what) {
				case Contants.FAILED:{
					loadingDialog.dismiss();
					Toast.makeText(NameTestMutiResultDetail.this, "对不起,访问网络失败或者无数据", Toast.LENGTH_LONG).show();
					finish();
					break;
				}
				case Contants.LOADED:{
					try {
						// Closing the dialog first means a throw inside iniUi, such as a null
						// content, is only printed and the dialog does not stay open.
						loadingDialog.dismiss();
						iniUi();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				}
			}
			super.handleMessage(msg);
		}

	};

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

	private void iniUi() throws Exception{
		String  name = this.getIntent().getStringExtra("name");
		String  type = this.getIntent().getStringExtra("type");
		testName.setText(name);
		// Concatenating the Spanned from Html.fromHtml with a String calls toString, so the
		// markup's styling is dropped and only its text shows, after three spaces.
		testResult_tv.setText("   "+Html.fromHtml(results.getContent()));
		topTestName.setText(name+"的"+type);
		zongge_jixiong.setText(this.getIntent().getStringExtra("zongge_jixiong"));
		// A missing extra is concatenated as the text "null", so the view would read "null分".
		zongge_fenshu.setText(this.getIntent().getStringExtra("zongge_fenshu")+"分");

	}
	private void findView(){
		backTv = (TextView)this.findViewById(R.id.test_result_back_tv);
		indexTv = (TextView)this.findViewById(R.id.test_result_index_tv);
		testName = (TextView)this.findViewById(R.id.wuge_test_name);
		// wuge_jixiong and zongge_jixiong are bound to the same view id, and so are the two fenshu
		// fields. Each pair therefore refers to one TextView, which iniUi writes through the
		// zongge fields.
		wuge_jixiong = (TextView)this.findViewById(R.id.wuge_test_jixiong);
		wuge_fenshu = (TextView)this.findViewById(R.id.wuge_test_feshu);
		testResult_tv = (TextView)this.findViewById(R.id.muti_test_content);
		topTestName = (TextView)this.findViewById(R.id.muti_test_result_top_title);
		zongge_jixiong = (TextView)this.findViewById(R.id.wuge_test_jixiong);
		zongge_fenshu = (TextView)this.findViewById(R.id.wuge_test_feshu);

		mailBtn = (TextView)this.findViewById(R.id.mail_btn);
		messageBtn = (TextView)this.findViewById(R.id.message_btn);
 		blogBtn = (TextView)this.findViewById(R.id.blog_btn);


	}
	private void setListener (){
		backTv.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {

				finish();
			}
		});
		indexTv.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				Intent i = new Intent(NameTestMutiResultDetail.this,MainIndex.class);
				startActivity(i);
			}
		});

		mailBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				try {
					// ACTION_SENDTO with a "mailto:" URI is matched only by apps that handle that
					// scheme, and the chooser lists them. If the chooser can't open, the catch shows
					// the account toast.
					Uri emailUri = Uri.parse("mailto:");
					Intent intent = new Intent(Intent.ACTION_SENDTO, emailUri);
					intent.putExtra(Intent.EXTRA_TEXT, testName.getText()
							+ "的测名结果分数是:" + testResult_tv.getText().toString());
					intent.putExtra(Intent.EXTRA_SUBJECT, "测名结果");
					startActivity(Intent.createChooser(intent, "请选择邮件发送软件："));
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(NameTestMutiResultDetail.this, "请检查您的邮件帐号是否正常设置", Toast.LENGTH_LONG).show();

				}
			}

		});
		messageBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {

				// The "smsto:" scheme sends the intent to messaging apps, and "sms_body" carries
				// the prefilled text. Without such an app, startActivity throws
				// ActivityNotFoundException, and the toast is shown instead.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
						.parse("smsto:"));
				intent.putExtra("sms_body",testName.getText()+"的测名结果分数是："+testResult_tv.getText().toString());
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(NameTestMutiResultDetail.this, "请检查您的短信是否正常设置", Toast.LENGTH_LONG).show();
				}
			}
		});

		blogBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				Weibo weibo =OAuthConstant.getInstance().getWeibo();
				try {
					RequestToken requestToken = weibo.getOAuthRequestToken("weibo4andriod://OAuthActivity");
					Uri uri = Uri.parse(requestToken.getAuthenticationURL()+"&from=xweibo");
					OAuthConstant.getInstance().setRequestToken(requestToken);
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					intent.putExtra("text",testName.getText()+"的测名结果分数是："+testResult_tv.getText().toString());
					startActivity(intent);
				} catch (WeiboException e) {
					e.printStackTrace();
					Toast.makeText(NameTestMutiResultDetail.this, "对不起,访问网络失败或者无数据", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}

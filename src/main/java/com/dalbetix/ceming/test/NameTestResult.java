/*
 * Shows the result of a name test. On creation it starts a background thread that fetches a Name
 * for the surname and given name passed in the intent. Once the handler reports success, it fills
 * the score, the per-character grid and five verdict labels. The loading thread writes the name,
 * wuges and testName fields, and the UI thread reads them after the LOADED message arrives, so the
 * listeners that use them rely on loading having finished. Buttons share the result by mail, SMS
 * or a weibo4andriod OAuth browser flow, open a detail page for one of the five ge entries, or
 * start the combined test.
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
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.dalbetix.ceming.MainIndex;
import com.dalbetix.ceming.R;
import com.dalbetix.ceming.common.ActivityUtil;
import com.dalbetix.ceming.common.Contants;
import com.dalbetix.ceming.common.OAuthConstant;
import com.dalbetix.ceming.domian.Name;
import com.dalbetix.ceming.domian.Wuge;
import com.dalbetix.ceming.domian.Zi;
import com.dalbetix.ceming.json.NameTestJsonService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import weibo4andriod.Weibo;
import weibo4andriod.WeiboException;
import weibo4andriod.http.RequestToken;

public class NameTestResult extends Activity implements GestureDetector.OnGestureListener {

	private static final String TAG = "yaku.ceming";
	private TextView backTv, indexTv;
	private TextView name_test_fenshu;
	private TextView zong_ge_tv, tian_ge_tv, wai_ge_tv, ren_ge_tv,
			di_ge_tv,topLabel;
	private TextView mailBtn, messageBtn, blogBtn, mutiTestBtn;
	private GestureDetector detector;
	private GridView ziGrid;
	private LinearLayout hushuoLayout;
	private ProgressDialog loadingDialog;
	/**
	 * Holds the stroke value of each character, filled by getAdapter at the character's index;
	 * with five slots it covers names of up to five characters.
	 */
	private String name_bihua[] = new String[5];
	private String xing,ming,testName;
	private ArrayList<Wuge> wuges;
	private Name name;
	/**
	 * Parallel to jixiongIds: after initUi, view i shows the verdict of wuge entry i.
	 */
	private TextView[] jixiongs = new TextView[5];
	private int[] jixiongIds = { R.id.test_result_jixiong1,
			R.id.test_result_jixiong2, R.id.test_result_jixiong3,
			R.id.test_result_jixiong4, R.id.test_result_jixiong5 };
	private final static String EXTRA_DIRECTORY = "org.panel.test.intent.extra.wuges";
	private final static String EXTRA_DIRECTORY_pk = "org.panel.pk.intent.extra.wuges";
	private final static String EXTRA_DIRECTORY_change = "org.panel.change.intent.extra.wuges";
	/**
	 * Created on the main thread, so messages posted by the loading thread run here on the UI
	 * thread, where views may be touched. Each closes the dialog; message 0 then reports failure
	 * and closes the page, and message 1 fills the views.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Contants.FAILED: {			
				loadingDialog.dismiss();
				Toast.makeText(NameTestResult.this, "对不起,访问网络失败或者无数据", Toast.LENGTH_LONG).show();
				finish();
				break;
			}
			case Contants.LOADED: {
				try {
					
					// The dialog is dismissed before initUi, so an exception there does not leave
					// it up.
					loadingDialog.dismiss();
					initUi();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			}
			super.handleMessage(msg);
		}
		
	};

	/**
	 * The order matters: the layout must be set before findView looks up views, and findView must
	 * run before setListener attaches to those views. loading comes last because its handler fills
	 * views and dismisses the dialog it creates.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.name_test_result);
		// Sets the OAuth consumer key and secret as system properties under the weibo4j names
		// before any sharing can start the token request.
		System.setProperty("weibo4j.oauth.consumerKey", Weibo.CONSUMER_KEY);
		System.setProperty("weibo4j.oauth.consumerSecret",
				Weibo.CONSUMER_SECRET);
		findView();
		setListener();	
		loading();
		addAd();
	}
	
	private void addAd(){
		hushuoLayout = (LinearLayout) findViewById(R.id.ad_head);

		// The ad header opens a browser page through ActivityUtil when tapped.
		hushuoLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ActivityUtil.openBrowser(NameTestResult.this,"http://www.ad-partner.example");
			}
		});
	}
	
	/**
	 * Marks the intent as ACTION_SEND_MULTIPLE and attaches the whole Wuge list under
	 * EXTRA_DIRECTORY, so a detail page receives all five entries, not only the chosen one.
	 */
	void sentWugelist(ArrayList<Wuge> wugeList, Intent intent){    	
    	intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(EXTRA_DIRECTORY, wugeList);
    }
	
	/*
	 * 
	 * 下载五格
	 */
	private void loading() {
		// The dialog is shown on the UI thread before the worker starts, so the handler always has
		// a dialog to dismiss.
		loadingDialog=ProgressDialog.show(this, "提示",
		"正在下载数据中...");
		Thread t=new Thread(new Runnable() {
			
			public void run() {
				// Any exception in this block sends FAILED, including one raised when the service
				// result cannot give a Wuge list, so the success message is sent only after name
				// and wuges are both assigned.
				try {
					xing=getIntent().getStringExtra("xing");
					ming=getIntent().getStringExtra("ming");
					// testName is the plain concatenation, e.g. surname "王" and given name "小明"
					// give "王小明", which later labels and shared messages use.
					testName=xing+ming;
					name=NameTestJsonService.getNameTestInfo(xing, ming);
					wuges=name.getWuge();					
				} catch (Exception e) {				
					Message m=new Message();
					m.what=Contants.FAILED;
					handler.sendMessage(m);
					return;
				}
				
				Message m=new Message();
				m.what=Contants.LOADED;
				handler.sendMessage(m);
			}
		});
		t.start();		
	}
	
	
	/**
	 * MobclickAgent.onPause and onResume are called in pairs with the lifecycle callbacks.
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	private void initUi() throws Exception{

		// The grid gets one column per character, so all characters sit in a single row.
		setZi(name.getAll_name_zi().size());
		// Reads the first five Wuge entries, so the service result must hold at least five; index
		// 0 goes to the first verdict label.
		for(int i=0;i<5;i++){
			jixiongs[i].setText(name.getWuge().get(i).getJixiong());
		}
		// Appending the spaces turns the score into a String for setText.
		name_test_fenshu.setText(name.getFenshu()+"  ");
		topLabel.setText(testName+"的测试");
		mutiTestBtn.setText(testName+"综合测试");
	 }

	private void setZi(int zi_count) {
		ziGrid.setVerticalSpacing(10);
		ziGrid.setHorizontalSpacing(10);
		ziGrid.setNumColumns(zi_count);
		SimpleAdapter adapter = getAdapter(name.getAll_name_zi());
		ziGrid.setAdapter(adapter);
	}

	private void findView() {
		// The detector is created with this activity as its listener, so the gesture callbacks
		// below receive the events that onTouchEvent hands it.
		detector = new GestureDetector(this);
		backTv = (TextView) findViewById(R.id.test_result_back_tv);
		indexTv = (TextView) findViewById(R.id.test_result_index_tv);//主页
		name_test_fenshu = (TextView) findViewById(R.id.name_test_fenshu);
		topLabel=(TextView)findViewById(R.id.nav_top_title);
		zong_ge_tv = (TextView) findViewById(R.id.zong_ge);
		tian_ge_tv = (TextView) findViewById(R.id.tian_ge);
		wai_ge_tv = (TextView) findViewById(R.id.wai_ge);
		ren_ge_tv = (TextView) findViewById(R.id.ren_ge);
		di_ge_tv = (TextView) findViewById(R.id.di_ge);
		mutiTestBtn = (TextView) findViewById(R.id.muti_test_btn);
		// Each ge label keeps its layout text but is redrawn underlined by wrapping it in <u> and
		// parsing it as HTML.
		zong_ge_tv.setText(Html.fromHtml("<u>" + zong_ge_tv.getText() + "</u>"));
		tian_ge_tv.setText(Html.fromHtml("<u>" + tian_ge_tv.getText() + "</u>"));
		wai_ge_tv.setText(Html.fromHtml("<u>" + wai_ge_tv.getText() + "</u>"));
		ren_ge_tv.setText(Html.fromHtml("<u>" + ren_ge_tv.getText() + "</u>"));
		di_ge_tv.setText(Html.fromHtml("<u>" + di_ge_tv.getText() + "</u>"));
		ziGrid = (GridView) findViewById(R.id.zi_grid);
		mailBtn = (TextView) findViewById(R.id.mail_btn);
		messageBtn = (TextView) findViewById(R.id.message_btn);
		blogBtn = (TextView) findViewById(R.id.blog_btn);
		for (int i = 0; i < 5; i++) {
			jixiongs[i] = (TextView) findViewById(jixiongIds[i]);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A null event is reported as handled and never reaches the default key handling.
		if (event == null) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setListener() {
		//返回上一界面
		backTv.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
		//回主页
		indexTv.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Starts the main index page without finishing this one, so this result stays on
				// the back stack.
				Intent i=new Intent(NameTestResult.this,MainIndex.class);
				startActivity(i);
			}
		});
		
		//邮件发送
		mailBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// The chooser lists the apps that handle mailto:; if it can't open, the toast below
				// is shown.
				try {
					Uri uri = Uri.parse("mailto:");
					Intent intent = new Intent(
							Intent.ACTION_SENDTO, uri);
					intent.putExtra(
							Intent.EXTRA_TEXT,
							testName+ "的测名结果分数是:"
									+ name.getFenshu() + " "
									+ "他的总格是:"
									+ wuges.get(0).getJixiong()
									+ "他的天格是:"
									+ wuges.get(1).getJixiong()
									+ "他的外格是:"
									+ wuges.get(2).getJixiong()
									+ "他的人格是:"
									+ wuges.get(3).getJixiong()
									+ "他的地格是:"
									+ wuges.get(4).getJixiong());
					intent.putExtra(Intent.EXTRA_SUBJECT, "测名结果");
					startActivity(Intent.createChooser(intent, "请选择邮件发送软件："));
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(NameTestResult.this,"请检查您的邮件帐号是否正常设置",Toast.LENGTH_LONG).show();
				}
			}
		});
		
		//短信
		messageBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Uri uri = Uri.parse("smsto:");
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);

				// The SMS text lists the score and then wuges 0 to 4 in the same order as the mail
				// text: total, heaven, outer, personality and earth ge.
				it.putExtra(
						"sms_body",
						testName
								+ "的测名结果分数是:"
								+ name.getFenshu() + " "
								+ "他的总格是:"
								+ wuges.get(0).getJixiong()
								+ "他的天格是:"
								+ wuges.get(1).getJixiong()
								+ "他的外格是:"
								+ wuges.get(2).getJixiong()
								+ "他的人格是:"
								+ wuges.get(3).getJixiong()
								+ "他的地格是:"
								+ wuges.get(4).getJixiong());
				try {
					startActivity(it);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(NameTestResult.this, "请检查您的短信是否正常设置", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		//新浪微博分享
		blogBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The Weibo object comes from the shared OAuthConstant instance, which also
				// receives the request token below.
				Weibo weibo = OAuthConstant.getInstance().getWeibo();
				try {

					// Requests an OAuth token with the custom callback URI. A WeiboException from
					// this call, or from building the URL, ends in the failure toast and no
					// browser is opened.
					RequestToken requestToken = weibo
							.getOAuthRequestToken("weibo4andriod://OAuthActivity");
					// "&from=xweibo" is appended as an extra query parameter to the authentication
					// URL returned with the token.
					Uri uri = Uri.parse(requestToken
							.getAuthenticationURL()
							+ "&from=xweibo");
					// The token is stored before the browser opens, so it is already in place when
					// the callback URI is handled.
					OAuthConstant.getInstance().setRequestToken(requestToken);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);

					it
							.putExtra(
									"text",
									testName
											+ "的测名结果分数是:"
											+ name.getFenshu() + " "
											+ "他的总格是:"
											+ wuges.get(0).getJixiong()
											+ "他的天格是:"
											+ wuges.get(1).getJixiong()
											+ "他的外格是:"
											+ wuges.get(2).getJixiong()
											+ "他的人格是:"
											+ wuges.get(3).getJixiong()
											+ "他的地格是:"
											+ wuges.get(4).getJixiong());
					startActivity(it);

				} catch (WeiboException e) {
					e.printStackTrace();
					Toast.makeText(NameTestResult.this, "对不起,访问网络失败或者无数据", Toast.LENGTH_LONG).show();
				}

			}
		});
		
		//总格详细说明
		zong_ge_tv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Gives the tapped label the link colour as feedback. The colour is not reset
				// here, so it stays after returning from the detail page.
				zong_ge_tv.setBackgroundColor(getResources().getColor(R.color.link_color));
				Intent intent = new Intent();
				sentWugelist(wuges, intent);
				intent.putExtra("name", testName);
				intent.setClass(NameTestResult.this,NameTestResultDetail.class);
				// The "choose" extra tells NameTestResultDetail which of the five entries to show;
				// the four handlers below differ only in this constant and the label they colour.
				intent.putExtra("choose", Contants.RESULT_ZONG_GE);
				startActivity(intent);
			}
		});
		
		//天格
		tian_ge_tv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				tian_ge_tv.setBackgroundColor(getResources().getColor(R.color.link_color));
				Intent intent = new Intent();
				sentWugelist(wuges, intent);
				intent.putExtra("name", testName);
				intent.setClass(NameTestResult.this,
						NameTestResultDetail.class);
				intent.putExtra("choose", Contants.RESULT_TIAN_GE);
				startActivity(intent);
			}
		});
		
		//外格
		wai_ge_tv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				wai_ge_tv.setBackgroundColor(getResources().getColor(R.color.link_color));
				Intent intent = new Intent();
				sentWugelist(wuges, intent);
				intent.putExtra("name", testName);
				intent.setClass(NameTestResult.this,
						NameTestResultDetail.class);
				intent.putExtra("choose", Contants.RESULT_WAI_GE);
				startActivity(intent);
			}
		});
		
		//人格
		ren_ge_tv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ren_ge_tv.setBackgroundColor(getResources().getColor(R.color.link_color));
				Intent intent = new Intent();
				sentWugelist(wuges, intent);
				intent.putExtra("name", testName);
				intent.setClass(NameTestResult.this,
						NameTestResultDetail.class);
				intent.putExtra("choose", Contants.RESULT_REN_GE);
				startActivity(intent);
			}
		});
		
		//地格
		di_ge_tv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				di_ge_tv.setBackgroundColor(getResources().getColor(R.color.link_color));
				Intent intent = new Intent();
				sentWugelist(wuges, intent);
				intent.putExtra("name", testName);
				intent.setClass(NameTestResult.this,
						NameTestResultDetail.class);
				intent.putExtra("choose", Contants.RESULT_DI_GE);
				startActivity(intent);
			}
		});
		
		//综合测名
		mutiTestBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("xing",xing);
				intent.putExtra("ming", ming);
				intent.putExtra("name", xing+ming);
				// The total-ge verdict is read back from the first verdict view, which initUi
				// filled from wuges.get(0), while its score comes straight from that same entry.
				intent.putExtra("zongge_jixiong", jixiongs[0].getText().toString());
				intent.putExtra("zongge_fenshu",wuges.get(0).getFenshu());
				intent.setClass(NameTestResult.this, NameTestResultMutipleIndex.class);
				startActivity(intent);
				
			}
		});
	}

	/**
	 * 
	 * 设置字的信息
	 */
	protected SimpleAdapter getAdapter(List<Zi> zis) {
		// Builds one map per character; the keys zi, pinyin and bihua are bound in that order to
		// the image, pinyin and stroke views of each grid cell.
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < zis.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("zi", zis.get(i).getZi());
			map.put("pinyin", zis.get(i).getPinyin());
			String bihua = zis.get(i).getBihua();
			// Also records the stroke value in name_bihua at the same index, e.g. a two-character
			// name fills slots 0 and 1 and leaves the rest unchanged.
			name_bihua[i] = bihua;
			map.put("bihua", bihua);
			data.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(NameTestResult.this, data,
				R.layout.test_zi_grid_item, new String[] { "zi", "pinyin",
						"bihua" }, new int[] { R.id.zi_image, R.id.zi_pinyin,
						R.id.zi_bihua });
		return adapter;
	}

	public boolean onTouchEvent(MotionEvent event) {
		// All touches on the activity go through the detector, which calls back onFling and the
		// other listener methods.
		return detector.onTouchEvent(event);
	}

	public boolean onDown(MotionEvent e) {
		// Returning false from onDown leaves the event unhandled, which the detector passes back
		// through onTouchEvent.
		return false;
	}

	// A fling to the left closes the page; a fling to the right is consumed.
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean rtnVal = false;
		// The distance is start x minus end x. A fling from 300 to 150 gives 150, above 120, so
		// the page closes. A fling from 100 to 250 gives -150, below -120, and is only consumed.
		// Anything within 120 either way returns false.
		if ((e1.getX() - e2.getX()) > 120) {
			finish();
			rtnVal = true;
		} else if (((e1.getX() - e2.getX()) < -120)) {
			rtnVal = true;
		}
		return rtnVal;
	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Scrolls, long presses, show-press and single taps are left unhandled; only flings have
		// an effect.
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}

/*
 * Shows two names side by side, fetches a score and five verdicts for each on a worker thread, and
 * marks the higher scorer. onCreate looks up the views, wires the listeners, shows the names from
 * the intent at once, then opens a progress dialog and starts the fetch. The worker stores its
 * results in fields and posts a message, and the handler closes the dialog and fills the page. Two
 * buttons open the detailed test for either name, and a horizontal fling of over 120 pixels is
 * treated as handled.
 */
package com.dalbetix.ceming.change;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.dalbetix.ceming.MainIndex;
import com.dalbetix.ceming.R;
import com.dalbetix.ceming.common.Contants;
import com.dalbetix.ceming.domian.Name;
import com.dalbetix.ceming.domian.Wuge;
import com.dalbetix.ceming.json.NameTestJsonService;
import com.dalbetix.ceming.test.NameTestResult;

import java.util.ArrayList;

public class CompareName extends Activity implements OnGestureListener {

	private TextView backTv;
	private TextView indexTv;

	private TextView name1_tv;
	private TextView name2_tv;

	private TextView fenshu1_tv;
	private TextView fenshu2_tv;

	private Button testBtn1;
	private Button testBtn2;

	/**
	 * Index i of each id array fills slot i of the matching view array, so the arrays must stay
	 * five long to match the loops.
	 */
	private TextView[] wugesTv1 = new TextView[5];
	private TextView[] wugesTv2 = new TextView[5];
	private int[] wugesIds_1 = new int[] { R.id.jixiong1_1, R.id.jixiong1_2, R.id.jixiong1_3, R.id.jixiong1_4,
			R.id.jixiong1_5 };
	private int[] wugesIds_2 = new int[] { R.id.jixiong2_1, R.id.jixiong2_2, R.id.jixiong2_3, R.id.jixiong2_4,
			R.id.jixiong2_5 };

	/**
	 * Both the main thread and the worker assign these, each time from the same intent extras.
	 */
	private String origin_name;
	private String change_name;

	private Name name1;
	private Name name2;

	/**
	 * The worker writes these, and initUi reads them only after the success message arrives.
	 */
	private ArrayList<Wuge> wuges1;
	private ArrayList<Wuge> wuges2;

	private ProgressDialog loadingDialog;

	/**
	 * The handler is created during construction on the main thread, so handleMessage runs there
	 * and is the only place the fetched results touch the UI. A what of 0 shows a toast and closes
	 * the page, and a what of 1 fills the UI. Either closes the dialog first.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case Contants.FAILED:
				loadingDialog.dismiss();
				Toast.makeText(CompareName.this, "对不起,访问网络失败或者无数据", Toast.LENGTH_LONG).show();
				finish();
				break;
			case Contants.LOADED:
				// Exceptions from initUi, such as a score that does not parse as a float or fewer
				// than five verdicts, are caught here. By then the dialog has already been
				// dismissed, so the page stays partly filled.
				try {
					loadingDialog.dismiss();
					initUi();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			}

			super.handleMessage(msg);
		}

	};
	private GestureDetector detector;
	private ImageView animImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pk_name_result);

		findView();
		setListener();

		loadingWithoutWeb();

		loading();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private static final String EXTRA_DIRECTORY = "org.panel.change.intent.extra.wuges";

	private void loadingWithoutWeb() {

		origin_name = getIntent().getStringExtra("name1");
		change_name = getIntent().getStringExtra("name2");

		// The names are shown only if both extras are present; otherwise the labels keep their
		// layout text.
		if (origin_name != null && change_name != null) {
			name1_tv.setText(origin_name);
			name2_tv.setText(change_name);
		}
	}

	private void loading() {

		loadingDialog = ProgressDialog.show(this, "提示", "正在下载数据中...");

		Thread t2 = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					origin_name = getIntent().getStringExtra("name1");
					change_name = getIntent().getStringExtra("name2");

					String xing1 = getIntent().getStringExtra("xing1");
					String xing2 = getIntent().getStringExtra("xing2");

					String ming1 = getIntent().getStringExtra("ming1");
					String ming2 = getIntent().getStringExtra("ming2");

					// The two lookups run one after the other. The second runs only if the first
					// returned without throwing.
					name1 = NameTestJsonService.getNameTestInfo(xing1, ming1);
					name2 = NameTestJsonService.getNameTestInfo(xing2, ming2);

					// A lookup that returns null throws here, and that lands in the catch, which
					// reports failure.
					wuges1 = name1.getWuge();
					wuges2 = name2.getWuge();

				} catch (Exception e) {
					// Any failure in either lookup posts what 0 alone.
					Message m = new Message();
					m.what = Contants.FAILED;
					handler.sendMessage(m);
					return;
				}

				// This is reached only when both lookups and both verdict lists were obtained.
				Message m = new Message();
				m.what = Contants.LOADED;
				handler.sendMessage(m);

			}
		});
		t2.start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Each call looks the view up again and overwrites animImage, so the field holds the last
	 * image animated.
	 */
	private void anim(int imageViewId) {
		animImage = (ImageView) findViewById(imageViewId);
		animImage.setImageResource(R.drawable.favorite);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_rotate);
		animImage.startAnimation(animation);
	}

	private void initUi() throws Exception {

		String fenshu1 = name1.getFenshu();
		String fenshu2 = name2.getFenshu();

		fenshu1_tv.setText(fenshu1 + "  ");
		fenshu2_tv.setText(fenshu2 + "  ");

		// mark the name with the higher score
		if (Float.valueOf(fenshu1) > Float.valueOf(fenshu2)) {
			anim(R.id.anim_image1);
		} else if (Float.valueOf(fenshu1) < Float.valueOf(fenshu2)) {
			anim(R.id.anim_image2);
		}

		// This needs at least five entries in each list; the first five are shown in order.
		for (int i = 0; i < 5; i++) {
			wugesTv1[i].setText(wuges1.get(i).getJixiong());
			wugesTv2[i].setText(wuges2.get(i).getJixiong());

		}

	}

	private void findView() {
		// The activity itself is the listener, so the fling and tap callbacks below receive the
		// detector's events.
		detector = new GestureDetector(this);

		backTv = (TextView) findViewById(R.id.pk_result_back_tv);
		indexTv = (TextView) findViewById(R.id.pk_result_index_tv);

		testBtn1 = (Button) findViewById(R.id.test1);
		testBtn2 = (Button) findViewById(R.id.test2);

		name1_tv = (TextView) findViewById(R.id.origin_name_tv);
		name2_tv = (TextView) findViewById(R.id.change_name_tv);

		fenshu1_tv = (TextView) findViewById(R.id.fenshu1);
		fenshu2_tv = (TextView) findViewById(R.id.fenshu2);

		for (int i = 0; i < 5; i++) {

			wugesTv1[i] = (TextView) findViewById(wugesIds_1[i]);
			wugesTv2[i] = (TextView) findViewById(wugesIds_2[i]);

		}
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
				Intent i = new Intent(CompareName.this, MainIndex.class);
				startActivity(i);

			}
		});

		testBtn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(CompareName.this, NameTestResult.class);

				// The names come from the launching intent, not from the fetched data, so the
				// buttons work even before loading finishes.
				String xing1 = getIntent().getStringExtra("xing1");
				String ming1 = getIntent().getStringExtra("ming1");

				i.putExtra("xing", xing1);
				i.putExtra("ming", ming1);
				startActivity(i);

			}
		});

		testBtn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(CompareName.this, NameTestResult.class);

				String xing2 = getIntent().getStringExtra("xing2");
				String ming2 = getIntent().getStringExtra("ming2");

				i.putExtra("xing", xing2);
				i.putExtra("ming", ming2);
				startActivity(i);

			}
		});

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Every touch on the window is forwarded, and the detector's result becomes this method's
		// result.
		return detector.onTouchEvent(event);

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	// a swipe to the left closes the page
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean backFlag = false;

		// For example, a drag from x 400 to x 250 gives 150, which is over 120, so the page
		// closes.
		if (e1.getX() - e2.getX() > 120) {

			this.finish();
			backFlag = true;

		}
		// A rightward fling of over 120 pixels is reported as handled but leaves the page open.
		if (e1.getX() - e2.getX() < -120) {
			backFlag = true;

		}
		return backFlag;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}

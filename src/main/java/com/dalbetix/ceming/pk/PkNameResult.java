/*
 * Fetches scores for two names and shows them side by side, with the higher score marked by an
 * animation. onCreate binds the views and wires the buttons, then shows the two names from the
 * intent at once. It then starts a worker thread that fetches a Name for each surname and
 * given-name pair. name1, name2, wuges1 and wuges2 are written by that thread and read by initUi
 * only after handler receives the LOADED message on the UI thread. Each test button opens
 * NameTestResult for one of the names, and a leftward fling closes the screen.
 */
package com.dalbetix.ceming.pk;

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

public class PkNameResult extends Activity implements OnGestureListener{
    private static final String EXTRA_DIRECTORY = "org.panel.change.intent.extra.wuges";


    private GestureDetector detector;
    private TextView backTv;
    private TextView indexTv;
    private Button testBtn1;
    private Button testBtn2;
    private TextView name1_tv;
    private TextView name2_tv;
    private TextView fenshu1_tv;
    private TextView fenshu2_tv;
    private String origin_name;
    private String change_name;
    private Name name1 ;
    private Name name2;
    private ArrayList<Wuge> wuges1;
    private ArrayList<Wuge> wuges2;
    /**
     * Five slots per name, filled in findView from the id arrays in the same order. initUi pairs
     * slot i with the i-th Wuge, so a list with fewer than five entries throws there.
     */
    private TextView[] wugesTv1 = new TextView[5];
    private TextView[] wugesTv2 = new TextView[5];
    private ProgressDialog loadingDialog;
    private ImageView animImage;
    /**
     * Position in these arrays decides which Wuge a view shows: index 0 of wuges1 goes to the
     * first id, and so on.
     */
    private int[] wugesIds_1 = {R.id.jixiong1_1,R.id.jixiong1_2,R.id.jixiong1_3,R.id.jixiong1_4,R.id.jixiong1_5};
    private int[] wugesIds_2 = {R.id.jixiong2_1,R.id.jixiong2_2,R.id.jixiong2_3,R.id.jixiong2_4,R.id.jixiong2_5};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.pk_name_result);
        // findView must run first because setListener, loadingWithoutWeb and initUi all use the
        // fields it assigns.
        this.findView();
        this.setListener();
        this.loadingWithoutWeb();
        this.loading();

    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    private void loadingWithoutWeb (){
        origin_name = this.getIntent().getStringExtra("name1");
        change_name = this.getIntent().getStringExtra("name2");
        // The names show only when both extras are present; otherwise both views keep their layout
        // text until the fetch finishes.
        if(origin_name!= null && change_name!=null){
            name1_tv.setText(origin_name);
            name2_tv.setText(change_name);
        }
    }

    /**
     * Both service calls run on a worker thread. Results go back to the UI through handler, which
     * closes the dialog on either: what 0 shows a toast and finishes, and what 1 fills the views.
     */
    private void loading(){
        loadingDialog = ProgressDialog.show(this, "提示",
                "正在下载数据中...");
        Thread t2 = new Thread(new Runnable(){
            public void run() {

                try {
                    // Any exception in this block sends FAILED, including a null pointer when a
                    // service call returns null before getWuge.
                    origin_name = getIntent().getStringExtra("name1");
                    change_name = getIntent().getStringExtra("name2");
                    String xing1 = getIntent().getStringExtra("xing1");
                    String xing2 = getIntent().getStringExtra("xing2");
                    String ming1 = getIntent().getStringExtra("ming1");
                    String ming2 = getIntent().getStringExtra("ming2");
                    // Both fetches run one after the other on this thread, so the second starts
                    // only once the first has returned.
                    name1 = NameTestJsonService.getNameTestInfo(xing1, ming1);
                    name2 = NameTestJsonService.getNameTestInfo(xing2, ming2);
                    wuges1 = name1.getWuge();
                    wuges2 = name2.getWuge();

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

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Puts the favorite image into the given view and plays the alpha_rotate animation on it.
     */
    private void anim(int imageViewId){
        animImage =   (ImageView)findViewById(imageViewId);
        animImage.setImageResource(R.drawable.favorite);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_rotate);
        animImage.startAnimation(animation);
    }
    /**
     * A Handler built with no arguments attaches to the looper of the thread that creates it. Here
     * that is the thread constructing the activity, so handleMessage runs there.
     */
    private Handler handler =  new Handler(){
        public void handleMessage (Message msg) {//此方法在ui线程运行
            switch (msg.what) {
                case Contants.FAILED:{
                    loadingDialog.dismiss();
                    Toast.makeText(PkNameResult.this, "对不起,访问网络失败或者无数据", Toast.LENGTH_LONG).show();
                    // On failure the screen closes, because there is no data to show.
                    finish();
                    break;
                }
                case Contants.LOADED:{
                    try {
                        // The dialog closes before initUi, so an exception from initUi, which is
                        // printed, does not leave it showing.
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
     * Scores arrive as strings and are parsed with Float.valueOf. A non-numeric score throws after
     * both score views are already set, and the handler's catch prints it. For example, "85.5"
     * against "90" animates anim_image2; equal scores animate neither.
     */
    private void initUi() throws Exception{
        String fenshu1 = name1.getFenshu();
        String fenshu2 = name2.getFenshu();

        fenshu1_tv.setText(fenshu1+"  ");
        fenshu2_tv.setText(fenshu2+"  ");
        if(Float.valueOf(fenshu1)>Float.valueOf(fenshu2)){
            anim(R.id.anim_image1);
        }else if(Float.valueOf(fenshu1)<Float.valueOf(fenshu2)){
            anim(R.id.anim_image2);
        }
        for(int i=0;i<5;i++){
            wugesTv1[i].setText(wuges1.get(i).getJixiong());
            wugesTv2[i].setText(wuges2.get(i).getJixiong());
        }
    }

    private void findView (){
        // The activity itself is the gesture listener; onTouchEvent forwards raw touches to this
        // detector.
        detector = new GestureDetector(this);
        backTv = (TextView)this.findViewById(R.id.pk_result_back_tv);
        indexTv = (TextView)this.findViewById(R.id.pk_result_index_tv);
        testBtn1 = (Button)this.findViewById(R.id.test1);
        testBtn2= (Button)this.findViewById(R.id.test2);
        name1_tv= (TextView)this.findViewById(R.id.origin_name_tv);
        name2_tv= (TextView)this.findViewById(R.id.change_name_tv);
        fenshu1_tv= (TextView)this.findViewById(R.id.fenshu1);
        fenshu2_tv= (TextView)this.findViewById(R.id.fenshu2);
        for(int i=0;i<5;i++){
            wugesTv1[i] = (TextView)this.findViewById(wugesIds_1[i]);
            wugesTv2[i] = (TextView)this.findViewById(wugesIds_2[i]);
        }

    }
    private void setListener (){
        backTv.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {

                finish();
            }
        });
        indexTv.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                Intent i = new Intent(PkNameResult.this,MainIndex.class);
                startActivity(i);
            }
        });
        testBtn1.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                // The first name's extras are passed on under the keys "xing" and "ming".
                Intent i = new Intent (PkNameResult.this,NameTestResult.class);
                String xing1 = getIntent().getStringExtra("xing1");
                String ming1 = getIntent().getStringExtra("ming1");
                i.putExtra("xing", xing1);
                i.putExtra("ming", ming1);
                startActivity(i);
            }
        });
        testBtn2.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                // The second name's extras go under the same "xing" and "ming" keys as the first
                // button uses.
                Intent i = new Intent (PkNameResult.this,NameTestResult.class);
                String xing2 = getIntent().getStringExtra("xing2");
                String ming2 = getIntent().getStringExtra("ming2");
                i.putExtra("xing", xing2);
                i.putExtra("ming", ming2);
                startActivity(i);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {

        // Touches that reach the activity go to the detector, and its result is returned.
        return detector.onTouchEvent(event);

    }


    public boolean onDown(MotionEvent e) {
        return false;
    }


    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,

                           float velocityY) {

        // Compares only horizontal travel. A start x of 400 and an end x of 250 gives 150, which
        // is over 120, so the screen finishes. A rightward travel over 120 is consumed with no
        // action, and anything shorter returns false.
        if (e1.getX() - e2.getX() > 120) {
            this.finish();

            return true;
        } else if (e1.getX() - e2.getX() < -120) {
            return true;
        }
        return false;
    }


    public void onLongPress(MotionEvent e) {


    }


    public boolean onScroll(MotionEvent e1, MotionEvent e2,

                            float distanceX, float distanceY) {

        return false;

    }


    public void onShowPress(MotionEvent e) {


    }


    public boolean onSingleTapUp(MotionEvent e) {

        return false;

    }

}

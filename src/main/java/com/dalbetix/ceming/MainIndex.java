/*
 * The app's main menu screen. onCreate hides the title bar, inflates the index layout, then runs
 * findView and setListener. That order matters because setListener uses the view fields that
 * findView fills. Each of the five buttons starts its own activity, and two layout areas open web
 * pages through ActivityUtil.openBrowser. The private helpers place an ad, copy a bundled raw
 * database to external storage, and log rows from a database.
 */
package com.dalbetix.ceming;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.dalbetix.ceming.allfamiliy.AllFamiliy;
import com.dalbetix.ceming.baby.BabyName;
import com.dalbetix.ceming.change.ChangeName;
import com.dalbetix.ceming.common.ActivityUtil;
import com.dalbetix.ceming.common.DatabaseUtil;
import com.dalbetix.ceming.pk.PkName;
import com.dalbetix.ceming.test.NameTest;

public class MainIndex extends Activity {

    private final String DATABASE_PATH = "/data/data/org.panel/databases/";
    private final String DATABASE_FILENAME = "datadb3.db";
    private RelativeLayout hushuoLayout;
    private Button name_test, baby_name, modifi_name, pk_name, all_family_name;
    private LinearLayout adLayout, adWeb;
    private SQLiteDatabase db;

    private static final String TAG = "yaku.ceming";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.index);

        // Running setListener before findView would hit null button fields and throw a
        // NullPointerException.
        findView();
        setListener();
    }

    /**
     * The ad_foot container is looked up here and passed to ActivityUtil.addAd, which fills it.
     */
    private void addAd() {
        adLayout = (LinearLayout) findViewById(R.id.ad_foot);
        ActivityUtil.addAd(this, adLayout);
    }

    // 拷贝数据到sdcard
    private void copyToSdcard() {
        String status = Environment.getExternalStorageState();
        // Copying happens only when storage reports MEDIA_MOUNTED. Any other state, such as
        // removed or read-only, shows a toast and copies nothing.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            String sdPath = Environment.getExternalStorageDirectory().getPath();
            String basePath = sdPath + "/ceming1";
            // The raw resource d4 is written as datadb.db in a ceming1 folder under the external
            // storage root.
            DatabaseUtil.copydb(this, R.raw.d4, basePath, "datadb.db");
        } else {
            Toast.makeText(this, "不存在sdcard", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * If DatabaseUtil.openDatabase returns null, the method does nothing. Otherwise it logs the
     * name column of every student row under TAG.
     */
    private void testDatabase() {
        db = DatabaseUtil.openDatabase(DATABASE_FILENAME);
        if (db != null) {
            Cursor c = db.rawQuery("select * from student", null);
            while (c.moveToNext()) {
                String name = c.getString(c.getColumnIndex("name"));
                Log.d(TAG, name);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This call and the one in onResume are paired in the lifecycle, so the analytics library
        // can tell when this screen stops and starts being visible.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void findView() {
        // The footer area is a clickable link to an external site, not just decoration.
        hushuoLayout = (RelativeLayout) findViewById(R.id.foot);
        hushuoLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityUtil.openBrowser(MainIndex.this, "http://www.footer-site.example");
            }
        });
        name_test = (Button) findViewById(R.id.name_test);
        baby_name = (Button) findViewById(R.id.baby_name);
        modifi_name = (Button) findViewById(R.id.modifi_name);
        pk_name = (Button) findViewById(R.id.pk_name);
        all_family_name = (Button) findViewById(R.id.all_family_name);
        // The web_container layout acts as a second link, and its click handler is attached in
        // setListener.
        adWeb = (LinearLayout) findViewById(R.id.web_container);
    }

    private void setListener() {
        // Each button builds an explicit Intent with setClass, so the target activity is chosen by
        // class and needs no intent filter. This screen stays on the back stack underneath it.
        name_test.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(MainIndex.this, NameTest.class);
                startActivity(i);
            }
        });
        baby_name.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(MainIndex.this, BabyName.class);
                startActivity(i);
            }
        });
        modifi_name.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(MainIndex.this, ChangeName.class);
                startActivity(i);
            }
        });
        pk_name.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(MainIndex.this, PkName.class);
                startActivity(i);
            }
        });
        all_family_name.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(MainIndex.this, AllFamiliy.class);
                startActivity(i);
            }
        });
        adWeb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityUtil.openBrowser(MainIndex.this, "http://www.partner-site.example");
            }
        });
    }
}

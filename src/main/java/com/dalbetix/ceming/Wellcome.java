/*
 * Splash screen that shows the start image with no title bar. A background thread waits up to
 * _splashTime ms, then closes this activity and opens MainIndex. The pause and resume hooks report
 * lifecycle events to the analytics agent.
 */
package com.dalbetix.ceming;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.mobclick.android.MobclickAgent;

public class Wellcome extends Activity {
    protected boolean _active = true;
    protected int _splashTime = 2000; // time to display the splash screen in ms

    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout linearLayout  =  new LinearLayout(this); 
        linearLayout.setBackgroundResource(R.drawable.start);
        setContentView(linearLayout);
        
        // thread for displaying the SplashScreen
        Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// With 2000 ms and 100 ms steps, the wait loops at most 20 times; clearing
					// _active ends it at the next check.
					while (_active && (waited < _splashTime)) {
						sleep(100);
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// Runs even after an interruption, so MainIndex is still opened.
					finish();
					Intent intent = new Intent();
					intent.setClass(Wellcome.this, MainIndex.class);
					startActivity(intent);
				}
			}
        };
        
        splashTread.start();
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
    
}

/*
 * Screen where two names, each split into surname and given name, are entered and then sent to
 * PkNameResult for comparison. Before the result screen starts, a compare click checks that every
 * field is at most two characters, non-empty and all Chinese; the parts and the joined names go
 * along as extras. A contact picked from the address book can be split into either name pair after
 * a dialog choice. A left fling closes the screen, and gesture callbacks only fire because
 * onTouchEvent forwards events to the detector.
 */
package com.dalbetix.ceming.pk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.dalbetix.ceming.MainIndex;
import com.dalbetix.ceming.R;
import com.dalbetix.ceming.common.StringUtil;

public class PkName extends Activity implements GestureDetector.OnGestureListener{
	private final String TAG="yaku.ceming";
	//布局和变量
	private GestureDetector detector;
	private TextView backTv;
	private TextView indexTv;
	private Button compareBtn;
	private EditText first_name1;
	private EditText first_name2;
	private EditText last_name1;
	private EditText last_name2;
	private Button addressBtn;
	/**
	 * Request code matched in onActivityResult to recognise the contact picker's reply.
	 */
	private final int PICK_CONTACT=11;
	
	private int nameFlag=1;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pk_name);
		// findView has to run first, since setListener attaches listeners to the views it looks
		// up.
		findView();
		setListener();
	}
    

	
	@Override
	protected void onPause() {
		super.onPause();
		// Reports the screen leaving the foreground to MobclickAgent, paired with the onResume
		// call below.
		MobclickAgent.onPause(this);
	}

    @Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}



	private void findView(){
    	// The activity itself is the listener, and the detector only sees events passed in from
    	// onTouchEvent.
    	detector=new GestureDetector(this);
    	backTv=(TextView)findViewById(R.id.back_tv);
    	indexTv=(TextView)findViewById(R.id.index_tv);
        compareBtn=(Button)findViewById(R.id.compare_btn);
        first_name1=(EditText)findViewById(R.id.first_name1_edt);
        first_name2=(EditText)findViewById(R.id.first_name2_edt);
        last_name1=(EditText)findViewById(R.id.last_name1_edt);
        last_name2=(EditText)findViewById(R.id.last_name2_edt);
        addressBtn=(Button)findViewById(R.id.address_book_btn);
    }
    
    
    private void setListener(){
    	backTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//后退
				finish();			
			}
		});
    	indexTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//去首页
				Intent i=new Intent(PkName.this,MainIndex.class);
				// If MainIndex is already in the task, CLEAR_TOP finishes the screens above it,
				// this one included, rather than stacking another copy.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
    	
    	addressBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the Contacts.People provider; the chosen entry comes back to
				// onActivityResult under request code PICK_CONTACT.
				Intent intent = new Intent(Intent.ACTION_PICK,Contacts.People.CONTENT_URI);
				startActivityForResult(intent,PICK_CONTACT);
			}
		});
    	compareBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String xing1=first_name1.getText().toString();
				String ming1=last_name1.getText().toString();
				String xing2=first_name2.getText().toString();
				String ming2=last_name2.getText().toString();
				//首先判断字符个数是否在两个以内
				if(xing1.length()>2 || ming1.length()>2 || xing2.length()>2 || ming2.length()>2){
					Toast.makeText(PkName.this, "对不起，姓和名必须在两个字内", 200).show();
				}else if(StringUtil.isEmpty(xing1)||StringUtil.isEmpty(ming1)||StringUtil.isEmpty(xing2)||StringUtil.isEmpty(ming2)){
					Toast.makeText(PkName.this, "对不起，姓名都不能为空", 200).show();
				}else if(!StringUtil.isAllChinese(xing1) || !StringUtil.isAllChinese(ming1) || !StringUtil.isAllChinese(xing2) || !StringUtil.isAllChinese(ming2)){
					Toast.makeText(PkName.this, "对不起，姓和名必须都要中文", 200).show();
				}else{
					//进行跳转
					String name1=xing1+ming1;
					String name2=xing2+ming2;
					Intent i=new Intent(PkName.this,PkNameResult.class);
					i.putExtra("xing1", xing1);
					i.putExtra("xing2", xing2);
					i.putExtra("ming1", ming1);
					i.putExtra("ming2", ming2);
					i.putExtra("name1", name1);
					i.putExtra("name2", name2);
					startActivity(i);
				}
			}
		});
    }
    
	
	/* (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent)
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		Log.d(TAG,"onDown");
		return false;
	}

	/* (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		boolean tag=false;
		// Only horizontal travel over 120 pixels counts. Start x 300 and end x 150 give 150, a
		// right-to-left swipe, which closes the screen. A left-to-right swipe over 120 is consumed
		// with no action, and shorter flings return false.
		if(e1.getX()-e2.getX()>120){
			finish();
			tag=true;
        }else if(e1.getX()-e2.getX()<-120){
        	tag=true;
        }
		return tag;
	}
	
	/* (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent)
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		Log.d(TAG,"onLongPress");
	}

	/* (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Log.d(TAG,"onScroll");
		return false;
	}

	/* (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onShowPress(android.view.MotionEvent)
	 */
	@Override
	public void onShowPress(MotionEvent e) {
		Log.d(TAG,"onShowPress");

	}

	/* (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent)
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.d(TAG,"onSingleTapUp");
		return false;
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		Log.d(TAG,"onTouchEvent");
		// The detector drives the OnGestureListener callbacks above, and its return value tells
		// the framework whether the event was consumed.
		return detector.onTouchEvent(event);
    }


	@Override
	public void onActivityResult(int reqCode,int resCode,Intent data){
		super.onActivityResult(reqCode, resCode, data);
		switch(reqCode){
		   case PICK_CONTACT:
			// Any other result code, such as a cancelled pick, leaves the fields untouched.
			if(resCode==Activity.RESULT_OK){
				// Takes the first row of the picked contact and strips all spaces, so a name
				// stored in spaced parts is checked and split as one string. With no row, or no
				// name in it, the fields stay as they were.
				Uri contactData = data.getData();
			    Cursor c = managedQuery(contactData, null, null, null, null);
			    if (!c.moveToFirst() || c.isNull(c.getColumnIndex("display_name"))) {
			    	break;
			    }
			    final String name=c.getString(c.getColumnIndex("display_name")).replaceAll(" ", "");
			    // The check runs on the whole name after spaces are stripped, so a name with any
			    // non-Chinese character is rejected with a toast.
			    if (!StringUtil.isAllChinese(name)){
			    	Toast.makeText(PkName.this, "改名字，不是中文，请输入中文名字", Toast.LENGTH_LONG).show();
			    }else{
				    AlertDialog.Builder builder = new AlertDialog.Builder(PkName.this);
				    builder.setMessage("请问,选择的姓名要填到哪个姓名?")
		    	        .setPositiveButton("PK姓名", new DialogInterface.OnClickListener() {
		    	                public void onClick(DialogInterface dialog, final int which) {
		    	                	// Only names of two or three characters are split, taking the
		    	                	// first character as surname and the rest as given name: 欧阳修
		    	                	// gives 欧 and 阳修. Any other length leaves the fields
		    	                	// unchanged.
		    	                	if(name.length()==3){
		    	                		first_name1.setText(name.substring(0, 1));
		    	                		last_name1.setText(name.substring(1, 3));
		    	        			}else if(name.length()==2){
		    	        				last_name1.setText(name.substring(1));
		    	        				first_name1.setText(name.substring(0, 1));
		    	        			}   
		    	                }
		    	
				        })
				        .setNegativeButton("被PK姓名", new DialogInterface.OnClickListener() {
		    	               // Same split as the positive button, but it fills the second name
		    	               // pair.
		    	               public void onClick(DialogInterface dialog, int id) {
		    	            	   if(name.length()==3){
		    	            		   first_name2.setText(name.substring(0, 1));
		   	                		   last_name2.setText(name.substring(1, 3));
		    	            	   }else if(name.length()==2){
		    	            		   last_name2.setText(name.substring(1));
		    	            		   first_name2.setText(name.substring(0, 1));
		    	            	   }  
		    	               }
		    	           })	           
				         .create();
			         builder.show();
			    }
		   }
			break;
		}
	}
}

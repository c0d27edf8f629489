/*
 * Collects a surname and a given name, checks them, and opens NameTestResult with them under the
 * keys "xing" and "ming". The two fields can be typed in, or filled from a contact picked in the
 * address book. onActivityResult splits that contact's display name between the fields. Tapping
 * the header opens a fixed web page, and a leftward fling closes the screen.
 */
package com.dalbetix.ceming.test;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.dalbetix.ceming.MainIndex;
import com.dalbetix.ceming.R;
import com.dalbetix.ceming.common.ActivityUtil;
import com.dalbetix.ceming.common.StringUtil;

public class NameTest extends Activity implements OnGestureListener {

    private GestureDetector detector;
    private TextView backTv;
    private TextView indexTv;
    private EditText firstNameEdit ;
    private EditText secondNameEdit;
    private Button addressBtn;
    private Button testBtn;
    private LinearLayout hushuoLayout;
    /**
     * Request code sent with the contact pick; onActivityResult reacts only when reqCode equals
     * it.
     */
    private final int PICK_CONTACT = 11;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.name_test);
        findView();
        setListener();
        addAd();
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
    private void addAd (){
        hushuoLayout = (LinearLayout)findViewById(R.id.ad_head);
        // The whole header layout is the tap target, and it opens a fixed address through
        // ActivityUtil.openBrowser.
        hushuoLayout.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                ActivityUtil.openBrowser(NameTest.this, "http://www.partner-site.example");
            }
        });
    }
    private void findView(){
        detector = new GestureDetector(this);
        backTv =(TextView)this.findViewById(R.id.back_tv);
        indexTv =(TextView)this.findViewById(R.id.index_tv);
        firstNameEdit =(EditText)this.findViewById(R.id.first_name_edit);
        secondNameEdit =(EditText)this.findViewById(R.id.second_name_edit);
        addressBtn =(Button)this.findViewById(R.id.address_book_btn);
        testBtn =(Button)this.findViewById(R.id.test_btn);
    }
    private void setListener(){
        backTv.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        indexTv.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                Intent i = new Intent(NameTest.this,MainIndex.class);
                startActivity(i);
            }
        });
        addressBtn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {

                // Starts the picker on the legacy Contacts.People provider. The chosen contact's
                // URI comes back through onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, Contacts.People.CONTENT_URI);
                startActivityForResult(intent, PICK_CONTACT);
            }
        });
        testBtn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                String xing =firstNameEdit.getText().toString();
                String ming =secondNameEdit.getText().toString();
                // The checks run in a fixed order: length, then emptiness, then Chinese-only. For
                // example, an empty surname with a three-character given name gets the length
                // message, not the empty one.
                if(xing.length()>2 || ming.length()>2){
                    Toast.makeText(NameTest.this, "姓和名要两个字内", 200).show();
                }else{
                    if(StringUtil.isEmpty(xing) || StringUtil.isEmpty(ming)){
                        Toast.makeText(NameTest.this, "姓和名都不能为空", 200).show();
                    }else{
                        // Only input that passes all three checks reaches NameTestResult.
                        if(StringUtil.isAllChinese(xing) && StringUtil.isAllChinese(ming)){
                            Intent intent = new Intent();
                            intent.putExtra("xing", xing);
                            intent.putExtra("ming", ming);
                            intent.setClass(NameTest.this, NameTestResult.class);
                            startActivity(intent);
                        }else{
                            Toast.makeText(NameTest.this, "姓和名必须是中文 ", 200).show();
                        }
                    }
                }

            }
        });

    }

    @Override

    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);

        switch (reqCode) {
            case (PICK_CONTACT):
                // A cancelled pick returns without RESULT_OK and leaves the fields unchanged.
                if (resCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // managedQuery leaves the cursor's lifecycle to the activity, so it is not
                    // closed here.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    // Only the first row of the picked contact is read. With no row, or no name
                    // in it, both fields stay as they were.
                    if (!c.moveToFirst() || c.isNull(c.getColumnIndex(Contacts.People.DISPLAY_NAME))) {
                        break;
                    }
                    String name = c.getString(c.getColumnIndex(Contacts.People.DISPLAY_NAME));
                    // Spaces are removed before the Chinese check and the length split, so "张 三"
                    // counts as two characters.
                    name = name.replaceAll(" ", "");
                    // A name that fails this check only triggers the toast; the fields keep their
                    // old text.
                    if(!StringUtil.isAllChinese(name)){
                        Toast.makeText(NameTest.this, name+"不是中文，请输入中文名字", Toast.LENGTH_LONG).show();
                    }else{
                        // Three characters split as one for the surname and two for the given
                        // name, so "王小明" gives "王" and "小明". Two characters split one and one. Any
                        // other length fills nothing and shows no message.
                        if(name.length()==3){
                        	firstNameEdit.setText(name.substring(0,1));
                            secondNameEdit.setText(name.substring(1,3));
                        }else if(name.length()==2){
                            secondNameEdit.setText(name.substring(1));
                            firstNameEdit.setText(name.substring(0,1));
                        }
                    }

                }
                break;

        }

    }

    public boolean onTouchEvent(MotionEvent event) {

        return detector.onTouchEvent(event);

    }


    public boolean onDown(MotionEvent e) {
        return false;
    }


    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,

                           float velocityY) {

        // Same fling rule as the other screens: leftward travel over 120 px finishes, and
        // rightward travel over 120 px is consumed with no action.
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

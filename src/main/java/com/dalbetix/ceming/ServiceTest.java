/*
 * Instrumentation tests that call the JSON services and the service-path helper with fixed names,
 * then log selected fields under one tag. They assert nothing, so a test fails only if a call
 * throws, for example a network or parse error, or indexing into a result that is too short. Each
 * test stands alone and shares no state.
 */
package com.dalbetix.ceming;

import android.test.AndroidTestCase;
import android.util.Log;

import com.dalbetix.ceming.common.ActivityUtil;
import com.dalbetix.ceming.domian.Name;
import com.dalbetix.ceming.domian.Xing;
import com.dalbetix.ceming.json.NameTestJsonService;
import com.dalbetix.ceming.json.TestResultJsonService;
import com.dalbetix.ceming.json.XingJsonService;

public class ServiceTest extends AndroidTestCase {
	private final static String TAG = "yaku.ceming";
	
	/*姓的详解*/
	public void testXingDetailJsongetPersons() throws Throwable {
		// An empty result makes get(0) throw, which fails the test.
		Xing xings=XingJsonService.getDetailXing("李").get(0);
		Log.d(TAG, xings.getContent());
		Log.d(TAG, xings.getFenbu());
		Log.d(TAG, xings.getQiyuan());
	}
	
	public void testXingsJsongetPersons() throws Throwable {
		// Index 1 needs at least two surnames in the result.
		Log.d(TAG, XingJsonService.getFirstNames().get(1).getXing());
	}
	
	public void testNameTestJsongetPersons() throws Throwable {
		Name name = NameTestJsonService.getNameTestInfo("李","明远");
		Log.d(TAG, name.getWuge().get(0).getContent());
		Log.d(TAG, name.getAll_name_zi().get(0).getPinyin());
	}
	
	public void testPathJsongetPersons() throws Throwable {
		String path = ActivityUtil.getServicePath();
		Log.d(TAG, path);
	}
	
	public void testResultJsongetPersons() throws Throwable {
		Log.d(TAG, TestResultJsonService.getResult("李", "明", "jichu").getContent());
	}

}

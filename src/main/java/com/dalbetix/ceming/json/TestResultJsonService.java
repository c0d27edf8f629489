/*
 * Requests one analysis text for a name from the remote service and returns it as a TestResult
 * whose content is a single string. searchTestType is sent as the key parameter and also selects
 * which JSON object holds the text. For jichu, three age-period sections are joined into
 * HTML-style markup.
 */
package com.dalbetix.ceming.json;

import android.util.Log;

import com.dalbetix.ceming.common.ActivityUtil;
import com.dalbetix.ceming.domian.TestResult;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class TestResultJsonService {
	private static final String TAG="yaku.ceming";
	public static TestResult getResult(String firstName,String lastName,String searchTestType) throws Exception{
		InputStream inStream = null;
		byte[] bytes_firstName=firstName.getBytes();
        byte[] bytes_lastName=lastName.getBytes();
        try {
			// Builds the query the same byte-to-ISO-8859-1 way as for names, with searchTestType
			// appended as it is.
			URL url = new URL(ActivityUtil.getServiceBasePath()+"GetTestResult&xing="+new String(bytes_firstName,"ISO-8859-1")+"&ming="+new String(bytes_lastName,"ISO-8859-1")+"&key="+searchTestType);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		    conn.setRequestMethod("GET");
		    conn.setConnectTimeout(5 * 1000);
		    inStream = conn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		Log.d(TAG,inStream.toString());
		
		TestResult result=new TestResult();
		byte[] data=ActivityUtil.StreamTool.readInputStream(inStream);
		String json=new String(data);
		JSONObject item=new JSONObject(json);
		// For jichu the younth, middle and old objects must all be present. Any other type reads
		// content from the object named by the type itself, so key=abc reads item.abc.content.
		if(searchTestType.equals("jichu")){
			JSONObject younth= item.getJSONObject("younth");
			JSONObject middle=item.getJSONObject("middle");
			JSONObject old=item.getJSONObject("old");
			result.setContent(
					"<b>早年情况分析(0-36岁):</b><br/>"+younth.getString("content")+
					"<br/><br/><b>中年情况分析 (36-52岁):</b><br/>"+middle.getString("content")+
					"<br/><br/><b>晚年情况分析 (52岁以上)</b><br/>"+old.getString("content")
			);
		}else{
			result.setContent(item.getJSONObject(searchTestType).getString("content"));
		}
		return result;
	}
}

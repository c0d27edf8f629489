/*
 * Fetches the surname list and one surname's detail from the data server. Both go through
 * getXings, which sends the GET and returns the reply's "xings" array. The two public methods
 * differ only in the method string they send and in which keys they copy from each array element.
 * A connection failure is printed and rethrown, and a missing JSON key throws from org.json.
 */
package com.dalbetix.ceming.json;

import com.dalbetix.ceming.common.ActivityUtil;
import com.dalbetix.ceming.domian.Xing;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XingJsonService {
	/**
	 * The surnames the data server holds, in its order; each Xing carries only its surname.
	 */
	public static List<Xing> getFirstNames() throws Exception{
		// The returned list keeps the order of the reply array, for example 赵, 钱, 孙, 李 first.
		JSONArray array=getXings("GetXings");
		List<Xing> xings=new ArrayList<Xing>();
		for(int i=0;i<array.length();i++){
			Xing xing=new Xing();
			xing.setXing(array.getJSONObject(i).getString("xing"));
			xings.add(xing);
		}
		return xings;
	}

	/**
	 * One surname's description, origin and distribution, as a one-element list.
	 */
	public static List<Xing> getDetailXing(String first_Name) throws Exception{
		// Uses the same byte-to-ISO-8859-1 step as NameJsonService, so the surname travels as its
		// raw encoded bytes.
		JSONArray array=getXings("GetXingDetail&xing="+new String(first_Name.getBytes(),"ISO-8859-1"));
		List<Xing> xings=new ArrayList<Xing>();
		for(int i=0;i<array.length();i++){
			// All four keys are required; getString throws if any one of them is missing.
			JSONObject item=array.getJSONObject(i);
			Xing xing=new Xing();
			xing.setXing(item.getString("xing"));
			xing.setContent(item.getString("content"));
			xing.setQiyuan(item.getString("qiyuan"));
			xing.setFenbu(item.getString("fenbu"));
			xings.add(xing);
		}
		return xings;
	}

	private static JSONArray getXings(String method) throws Exception{
		InputStream inStream = null;
		try {
			// method already carries any parameters, for example "GetXingDetail&xing=...".
			URL url = new URL(ActivityUtil.getServiceBasePath()+method);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5 * 1000);
			inStream = conn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		byte[] data=ActivityUtil.StreamTool.readInputStream(inStream);
		// Both replies put their array under the same key, which is what lets the two calls share
		// this method.
		return new JSONObject(new String(data)).getJSONArray("xings");
	}
}

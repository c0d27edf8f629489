/*
 * Asks the data server for given names that suit a surname and turns the JSON reply into a list of
 * Name objects. The request is a GET to the service base path with method GetMings and the
 * surname. A connection failure is printed and rethrown, and a reply without the expected array
 * throws from the JSON parser.
 */
package com.dalbetix.ceming.json;

import com.dalbetix.ceming.common.ActivityUtil;
import com.dalbetix.ceming.domian.Name;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NameJsonService {
	/**
	 * Given names that the data server proposes for the surname; each Name carries only its given
	 * name, as lastName.
	 */
	public static List<Name> getLastName(String first_Name) throws Exception{
		InputStream inStream = null;
		byte[] firstName_bytes=first_Name.getBytes();
		try {
			// getBytes encodes with the platform charset, and decoding those bytes as ISO-8859-1
			// gives exactly one char per byte. The query therefore carries the surname's raw
			// encoded bytes rather than its characters.
			URL url = new URL(ActivityUtil.getServiceBasePath()+"GetMings&xing="+new String(firstName_bytes,"ISO-8859-1"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// The five-second limit applies only to connecting; no timeout is set here for reading
			// the reply.
			conn.setConnectTimeout(5 * 1000);
			inStream = conn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		byte[] data=ActivityUtil.StreamTool.readInputStream(inStream);
		// The reply must be an object whose "mings" array holds objects with a "ming" key; a
		// missing key throws JSONException. The bytes are decoded with the platform charset.
		JSONArray array=new JSONObject(new String(data)).getJSONArray("mings");
		List<Name> names=new ArrayList<Name>();
		for(int i=0;i<array.length();i++){
			Name name=new Name();
			// The given name is stored in lastName, and no other field of the Name is set.
			name.setLastName(array.getJSONObject(i).getString("ming"));
			names.add(name);
		}
		return names;
	}
}

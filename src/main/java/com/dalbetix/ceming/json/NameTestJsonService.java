/*
 * Fetches a name evaluation from the remote service with a blocking HTTP GET and maps the JSON
 * reply into a Name. The Name holds one Zi entry per character, five Wuge entries and an overall
 * score. The response body is read fully through ActivityUtil.StreamTool before parsing. Every
 * JSON key is read with a required getter, so a missing key throws a JSONException to the caller.
 */
package com.dalbetix.ceming.json;

import com.dalbetix.ceming.common.ActivityUtil;
import com.dalbetix.ceming.domian.Name;
import com.dalbetix.ceming.domian.Wuge;
import com.dalbetix.ceming.domian.Zi;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class NameTestJsonService {
	private static final String TAG="yaku.ceming";
	public static Name getNameTestInfo(String first_Name,String last_Name)throws Exception{
		InputStream inStream = null;
		byte[] firstName_bytes=first_Name.getBytes();
        byte[] last_bytes=last_Name.getBytes();
        try {
			// The bytes of each name part, in the platform default charset, are turned into chars
			// one byte per char through ISO-8859-1 and appended to the query without URL encoding.
			URL url = new URL(ActivityUtil.getServiceBasePath()+"GetWuge&xing="+new String(firstName_bytes,"ISO-8859-1")+"&ming="+new String(last_bytes,"ISO-8859-1"));
			 HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		     conn.setRequestMethod("GET");
		     conn.setConnectTimeout(5 * 1000);
		     inStream = conn.getInputStream();
		} catch (Exception e) {
			// Connection failures are logged and then rethrown unchanged, so the caller sees the
			// original exception.
			e.printStackTrace();
			throw e;
		}
		
		Name name=new Name();
		ArrayList<Wuge> wuges=new ArrayList<Wuge>();
        
		byte[] data=ActivityUtil.StreamTool.readInputStream(inStream);
		String json=new String(data);
		JSONObject item=new JSONObject(json);
        JSONObject wuge_object=item.getJSONObject("wuge");
        JSONObject ziinfo_json=item.getJSONObject("ziinfo");
        String nameString=first_Name+last_Name;
        ArrayList<Zi> name_zi=new ArrayList<Zi>();
        // Looks up ziinfo by each single character of surname plus given name, in order: a
        // one-character surname with a two-character given name gives three lookups, and any
        // character absent from ziinfo throws.
        for(int i=0;i<nameString.length();i++){
        	
        	JSONObject zi_object=ziinfo_json.getJSONObject(String.valueOf(nameString.charAt(i)));
        	Zi zi=new Zi();
        	zi.setBihua(zi_object.getString("bihua"));
        	zi.setPinyin(zi_object.getString("pinyin"));
        	zi.setZi(zi_object.getString("zi"));
        	name_zi.add(zi);
        }
        JSONObject wugeArray[]={
        		wuge_object.getJSONObject("zongge"),
        		wuge_object.getJSONObject("tiange"),
        		wuge_object.getJSONObject("waige"),
        		wuge_object.getJSONObject("renge"),
        		wuge_object.getJSONObject("dige")
        };
        // The order of wugeArray matches RESULT_ZONG_GE through RESULT_DI_GE (0 to 4) in Contants,
        // so index i of the resulting list lines up with those constants.
        for(int i=0;i<5;i++){
        	Wuge w=new Wuge();
        	w.setContent(wugeArray[i].getString("geshu"));
        	w.setJixiong(wugeArray[i].getString("jixiong"));
        	// A Wuge's fenshu comes from the "no" field, while the Name's own fenshu is read from
        	// the top-level "fenshu" key.
        	w.setFenshu(wugeArray[i].getString("no"));
        	wuges.add(w);
        }
        name.setWuge(wuges);
        name.setAll_name_zi(name_zi);
        name.setFenshu(item.getString("fenshu"));
		return name;
	}
}

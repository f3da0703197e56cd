/*
 * Builds a JSONObject through chained put calls and serializes it with generate. Put errors are
 * printed and skipped, and each put returns the same generator.
 */
package com.fentadex.logistics.lbs.utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonGenerator {
	public JSONObject jObj = new JSONObject();
	
	public String generate()
	{
		return jObj.toString();
	}
	
	public JsonGenerator put(String name, Object value)
	{
		try {
			jObj.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	
	public JsonGenerator put(String name, List<Object> value)
	{
		JSONArray jArr = new JSONArray();
		
		// A null list is stored as an empty array.
		if (value != null)
		{
			for (Object obj : value)
			{
				jArr.put(obj);
			}
		}
		
		try {
			jObj.put(name, jArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
}

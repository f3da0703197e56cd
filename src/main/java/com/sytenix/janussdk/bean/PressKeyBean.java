/*
 * Records one user operation of a fixed Type, with its content and the moment it was created, and
 * turns it into a JSON object under the keys time, opType and content.
 */
package com.sytenix.janussdk.bean;

import com.sytenix.janussdk.utils.DateFormat;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PressKeyBean {

    public final String time;

    public enum Type {
        call, DTMF, mute, speaker, background, hangup
    }

    public PressKeyBean(Type opType, String content) {
        // The timestamp comes from the current clock when the object is built and is final, so it
        // cannot change later.
        time = DateFormat.dateFromat5(Calendar.getInstance().getTimeInMillis());
        this.opType = opType;
        this.content = content;
    }

    public Type opType;
    public String content;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("time", time);
            // name() throws NullPointerException if opType is null.
            json.put("opType", opType.name());
            json.put("content", content);
        } catch (JSONException e) {
        }
        return json;
    }

}

/*
 * Turns a WebBean into a log record of type "10004". getValues always writes url and ua, then adds
 * either a timestamp or a label and values, depending on the bean's subclass.
 */
package com.solnorix.ulreporter.web.bean;

import com.solnorix.ulreporter.BaseLogData;

import org.json.JSONObject;

import te.ActionWebBean;
import te.TimedWebBean;
import te.WebBean;

public class WebActionData extends BaseLogData {

    public static final String TYPE = "10004";

    public final WebBean mBean;

    public WebActionData(WebBean bean) {
        super(TYPE);

        mBean = bean;
    }

    @Override
    public JSONObject getValues() {
        // Callers get null, not an empty object, both for a missing bean and when building the
        // JSON throws.
        if (mBean == null) {
            return null;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("url", mBean.url);
            json.put("ua", mBean.ua);
            if (mBean instanceof TimedWebBean) {
                // Integer division by 1000 drops the remainder, written as a string: a timestamp
                // of 1,500,999 becomes "1500".
                json.put("dt", String.valueOf(((TimedWebBean) mBean).timestamp / 1000));
            } else if (mBean instanceof ActionWebBean) {
                json.put("label", ((ActionWebBean) mBean).label);
                json.put("values", ((ActionWebBean) mBean).values);
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}

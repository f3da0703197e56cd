package com.lorvonix.lib.web.framework.contract;

import org.json.JSONObject;

/** A native-to-page event: calls the page's event function with the name and its data. */
public class EventContract implements ToJsCode {
    private final String function;
    private String event;
    private String data;

    public EventContract(String function) {
        this.function = function;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toJsCode() {
        if (event == null) {
            return null;
        }
        return function + "(" + JSONObject.quote(event) + "," + (data == null ? "null" : data) + ");";
    }
}

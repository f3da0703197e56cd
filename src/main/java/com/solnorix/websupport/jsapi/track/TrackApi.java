/*
 * Exposes a JavaScript-callable trackEvent entry under the name WLTrack. The raw JSON argument
 * goes to a TrackTask typed for EventParam. Its doInBackground turns the parsed param into a label
 * plus a JSON string of values and hands both to the subclass's track method.
 */
package com.solnorix.websupport.jsapi.track;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;

import java.util.HashMap;

/**
 * WebApp行为追踪接口
 */
public abstract class TrackApi extends JavascriptApi {

    public static final String NAME = "WLTrack";

    @Override
    public String getName() {
        return NAME;
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void trackEvent(String json) {
        new TrackTask(this, EventParam.class).execute(json);
    }

    /**
     * JS接口的具体实现方法
     *
     * @return true 表示接口调用成功，false 表示调用失败
     */
    public abstract boolean track(String label, String values);

    private static class TrackTask extends ApiTask<EventParam> {
        private final TrackApi owner;

        protected TrackTask(TrackApi owner, Class<EventParam> paramType) {
            // TrackTask is static, so the inner ApiTask constructor needs owner as its explicit
            // enclosing instance.
            owner.super(paramType);
            this.owner = owner;
        }

        @Override
        public Result doInBackground(EventParam param) {
            final Result result = new Result();
            String values = null;
            // A missing values map passes null to track; otherwise a map such as {a=1} becomes the
            // string {"a":"1"}.
            if (param.values != null) {
                values = new Gson().toJson(param.values);
            }
            owner.track(param.label, values);
            return result;
        }
    }

    public static class EventParam extends BaseParam {
        /* 事件关键字 */
        public String label;
        /* 事件参数 */
        public HashMap<String, String> values;
    }

}

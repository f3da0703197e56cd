/*
 * Background task for the JavaScript bridge that answers with a JSON object {"time": duration}
 * holding the container's load duration, or 0 when the api has no time source.
 */
package app.pelsanix;

import com.solnorix.websupport.JavascriptApi;

import org.json.JSONException;
import org.json.JSONObject;

public class InitTimeTask extends JavascriptApi.ApiTask<JavascriptApi.BaseParam> {
    private final PelsaNixApi api;

    public InitTimeTask(PelsaNixApi api, Class<JavascriptApi.BaseParam> paramClass) {
        // ApiTask is an inner class of JavascriptApi, so its constructor needs an enclosing
        // instance, supplied by the api.
        api.super(paramClass);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(JavascriptApi.BaseParam param) {
        JavascriptApi.Result result = new JavascriptApi.Result();

        JSONObject jsonObject = new JSONObject();
        try {
            long initTime = api.timeSource == null ? 0 : api.timeSource.getLoadDuration();
            jsonObject.put("time", initTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        result.content = jsonObject;
        return result;
    }
}

/*
 * Background task behind ContactJsApi.getAllContacts; its result content is a JSON object whose
 * "contacts" key holds an array, here always empty.
 */
package web.contacts;

import com.solnorix.websupport.JavascriptApi;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllContactsTask extends JavascriptApi.ApiTask<JavascriptApi.BaseParam> {

    public final ContactJsApi contactJsApi;

    public GetAllContactsTask(ContactJsApi jsBridgePlugin, Class<JavascriptApi.BaseParam> paramType) {
        // ApiTask is an inner class of JavascriptApi, so its constructor must be called through
        // the enclosing instance.
        jsBridgePlugin.super(paramType);
        this.contactJsApi = jsBridgePlugin;
    }

    @Override
    public JavascriptApi.Result doInBackground(JavascriptApi.BaseParam baseParam) {
        JSONObject resultObject = new JSONObject();
        try {
            resultObject.put("contacts", new JSONArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JavascriptApi.Result result = new JavascriptApi.Result();
        result.content = resultObject;
        return result;
    }
}

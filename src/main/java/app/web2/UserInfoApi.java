/*
 * JavaScript-exposed API that returns the current user's identifiers to a web page. getUserInfo
 * hands the call to a UserInfoTask, which calls getUserJson, which builds JSON from the session
 * held by SessionStore. The static extraParams are shared by all instances and are added to every
 * result.
 */
package app.web2;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import auth.SessionStore;

import com.solnorix.login.model.Session;
import com.solnorix.login.model.SimpleProfile;
import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoApi extends JavascriptApi {
    public static final String NAME = "WLUser";
    /**
     * Created lazily by putParam and null until the first entry with a non-empty key is added. An
     * entry whose key matches a built-in field such as "uid" overwrites it, because extras are put
     * last.
     */
    public static HashMap<String, String> extraParams;

    public static void putParam(String key, String value) {
        if (TextUtils.isEmpty(key))
            return;

        if (extraParams == null)
            extraParams = new HashMap<>();

        extraParams.put(key, value);
    }

    public static void removeParam(String key) {
        if (extraParams != null)
            extraParams.remove(key);
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void getUserInfo(String params) {
        new UserInfoTask(this, BaseParam.class).execute(params);
    }

    public static JSONObject getUserJson(UserInfoApi api) {
        return api.buildUserInfo();
    }

    @Override
    public String getName() { return NAME; }

    /**
     * Returns null when there is no session, when the session has no user, or when any put throws.
     * The calling task turns that null into a missing-data error.
     */
    private JSONObject buildUserInfo() {
        Session session = SessionStore.getInstance().getSession();
        SimpleProfile user = session == null ? null : session.getUser();
        if (user != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("uid", user.id);
                json.put("domainId", user.domainId);
                json.put("type", user.type);
                json.put("appUid", session.appUserId);
                json.put("appDomainId", session.appUserDomainId);
                if (extraParams != null && !extraParams.isEmpty()) {
                    for (Map.Entry<String,String> entry : extraParams.entrySet()) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                }
                return json;
            } catch (Exception e) {
            }
        }

        return null;
    }
}

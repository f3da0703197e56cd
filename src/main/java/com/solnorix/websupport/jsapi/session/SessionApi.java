/*
 * Exposes the logged-in session to web pages under the JavaScript name WLSession. getSessionInfo
 * and updateSession each hand the page's JSON request to a task. Both tasks get their JSON from
 * buildSessionInfo through the static getSessionObject bridge. The update path can also answer
 * later through notifySuccess. The session is read from the SessionStore singleton on each build,
 * so a reply reflects the store at that moment rather than any cached copy.
 */
package com.solnorix.websupport.jsapi.session;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import auth.SessionStore;
import app.host.HostProvider;
import app.registry.ContextStringProvider;
import app.task.BaseWlqqTask;

import com.solnorix.login.model.Session;
import com.solnorix.service.IPassportService;
import com.solnorix.utils.AppContext;
import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;
import com.lorvonix.lib.componentcore.ApiManager;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionApi extends JavascriptApi {
    public static final String SESSION_API_NAME = "WLSession";

    /**
     * Static bridges let the task classes in this package reach the private builder and onSuccess
     * through the api instance they hold.
     */
    public static JSONObject getSessionObject(SessionApi api) {
        return api.buildSessionInfo();
    }

    public static void notifySuccess(SessionApi api, BaseParam param, JSONObject object) {
        api.onSuccess(param, object);
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void getSessionInfo(String request) {
        new SessionInfoTask(this, BaseParam.class).execute(request);
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void updateSession(String request) throws JSONException {
        // The request is decoded into UpdateSessionParam, whose sessionInfo is the session the
        // page currently holds.
        new UpdateSessionTask(this, UpdateSessionParam.class).execute(request);
    }

    @Override
    public String getName() {
        return SESSION_API_NAME;
    }

    /**
     * Builds {sid, st, passport} plus gateway-swimlane when present, from the stored session.
     * Returns null when no session is stored or when any step throws, including the passport
     * lookup; callers treat null as not authenticated. A missing ContextStringProvider only means
     * no swimlane.
     */
    private JSONObject buildSessionInfo() {
        Session session = SessionStore.getInstance().getSession();
        ContextStringProvider contextStringProvider = ApiManager.getImpl(ContextStringProvider.class);
        String swimlane = contextStringProvider != null ? contextStringProvider.resolveString(AppContext.getContext()) : "";
        if (session != null) {
            JSONObject result = new JSONObject();

            try {
                result.put("sid", session.getId());
                result.put("st", session.getToken());
                result.put("passport", ApiManager.getImpl(IPassportService.class).getPassport());
                // The swimlane key is added only when non-empty, so without one the page sees just
                // the three base keys.
                if (!TextUtils.isEmpty(swimlane)) {
                    result.put("gateway-swimlane", swimlane);
                }

                return result;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Base for local-only tasks: no remote URL, no result type, the plain HOST type and not
     * secured. UpdateSessionRequest overrides execute and never calls super, so it sends no
     * request.
     */
    public abstract static class SessionRequestBase extends BaseWlqqTask {
        public SessionRequestBase() {
        }

        @Override
        public String getRemoteServiceAPIUrl() {
            return null;
        }

        @Override
        public Type getResultType() {
            return null;
        }

        @Override
        public HostProvider.HostType getHostType() {
            return HostProvider.HostType.HOST;
        }

        @Override
        public boolean isSecuredAction() {
            return false;
        }
    }

    public static class UpdateSessionParam extends BaseParam {
        public SessionApi.SessionInfo sessionInfo;
        public String errorCode;
    }

    public static class SessionInfo implements Serializable {
        public String st;
        public long sid;

        public SessionInfo() {
        }

        /**
         * Matches when both token and id equal the stored session's. For example, sid 7 with st
         * "abc" matches a stored session with id 7 and token "abc". With no stored session, st
         * "abc" does not match, and only an empty or null st does.
         */
        public boolean equals(Session session) {
            return session != null ? TextUtils.equals(session.getToken(), this.st) && this.sid == session.getId() : TextUtils.isEmpty(this.st);
        }
    }
}

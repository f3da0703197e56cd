/*
 * Answers host requests for the current session, the logged-in user's profile or the app client
 * id. Each answer is wrapped in HostServiceImpl.responseOk. Session data comes from SessionStore
 * and the client id from PlatformConfigManager.
 */
package com.beltetia.client.osgiservice;

import com.solnorix.host.HostService;
import com.solnorix.host.impl.HostServiceImpl;
import com.solnorix.login.model.Session;
import com.solnorix.login.model.SimpleProfile;

import auth.SessionStore;

import platform.config.PlatformConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserServiceImpl implements HostServiceImpl.Service, HostService.UserService{
    @Override
    public String call(int operation, String content, HostService.Callback callback) throws Exception {
        // Code 2 returns the profile, code 1 the session and code 13 the client id. Any other code
        // gets the operation-not-found error.
        switch (operation) {
            case 2:
                return getUserProfile();
            case 1:
                return getSession();
            case 13:
                return getClientId();
            default:
                return HostServiceImpl.responseErrorOperationNotFound("UserService", operation);
        }
    }

    /**
     * Returns a JSON object with keys sid, st and tk. With no session, the OK response carries the
     * initial empty sessionData instead of an error.
     */
    private String getSession() throws JSONException {
        Session session = SessionStore.getInstance().getSession();
        String sessionData = "";
        if (session != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sid", session.getId());
            jsonObject.put("st", session.getToken());
            jsonObject.put("tk", session.getTk());
            sessionData = jsonObject.toString();
        }
        return HostServiceImpl.responseOk(sessionData);
    }

    /**
     * Both the session and its user must exist. Otherwise the OK response carries the initial
     * empty profileData.
     */
    private String getUserProfile() throws JSONException{
        Session session = SessionStore.getInstance().getSession();
        String profileData = "";
        if (session != null && session.getUser() != null) {
            SimpleProfile user = session.getUser();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", user.getId());
            jsonObject.put("bindMobile", user.bindMobile);
            jsonObject.put("userName", user.userName);
            jsonObject.put("type", user.type);
            profileData = jsonObject.toString();
        }
        return HostServiceImpl.responseOk(profileData);
    }

    /**
     * The numeric id is sent as decimal text, so 42 becomes "42".
     */
    public String getClientId() {
        long clientId = PlatformConfigManager.getInstance().getAppClientId();
        return HostServiceImpl.responseOk(String.valueOf(clientId));
    }
}

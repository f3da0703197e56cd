/*
 * Keeps the login Session and a separate partnerData string in the private prfs_session
 * preferences. Each is DES-encrypted with the key from DESUtils.getKey, and the Session is stored
 * as JSON through JsonUtils2. getSession caches the decoded Session and returns a new empty
 * Session rather than null. setSession stores the new session, then compares the previous and new
 * user ids to decide whether to rewrite partnerData. getPartnerData prefers the value inside the
 * Session and falls back to the stored copy, and the constructor opens the preferences that the
 * private readers and writers use directly.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.solnorix.encrypt.DESUtils;
import com.solnorix.login.model.Session;
import com.solnorix.login.model.SimpleProfile;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.base.StringUtil;

import java.lang.reflect.Type;

import json.JsonUtils2;

public class SessionStore {
    public static final String PREFS_NAME = "prfs_session";
    public static final String KEY_SESSION = "key_session";
    public static final String KEY_PARTNER_DATA = "key_partner_data";

    public SessionStore() {
        getPreferences();
    }

    /**
     * The nested holder creates INSTANCE on first access, and class initialization makes that
     * creation happen only once across threads.
     */
    public static final class SingletonHolder {
        public static final SessionStore INSTANCE = new SessionStore();

        public static SessionStore getInstance() {
            return INSTANCE;
        }
    }

    public static SessionStore getInstance() {
        return SessionStore.SingletonHolder.getInstance();
    }


    @Nullable
    public synchronized String getPartnerData() {
        Session session = getSession();
        // getSession never returns null here, so an absent session yields the separately stored
        // copy.
        if (StringUtil.isEmpty(session.partnerData)) {
            return readPartnerData();
        }
        return session.partnerData;
    }

    public SharedPreferences preferences;

    private SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences =
                    AppContext.getContext().getSharedPreferences(PREFS_NAME,
                            Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Returns null when the key is missing or empty, or when decryption throws.
     */
    private String readPartnerData() {
        try {
            String cipherText =
                    preferences.getString(KEY_PARTNER_DATA, null);
            if (StringUtil.isEmpty(cipherText)) {
                return null;
            }
            return DESUtils.decrypt(cipherText, DESUtils.getKey(AppContext.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void writePartnerData(@Nullable String partnerData) {
        String cipherText = null;
        if (StringUtil.isNotEmpty(partnerData)) {
            try {
                cipherText = DESUtils.encrypt(partnerData,
                        DESUtils.getKey(AppContext.getContext()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty input or a failed encryption leaves cipherText null, and putString with null
        // removes the key.
        preferences.edit().putString(KEY_PARTNER_DATA, cipherText).apply();
    }

    public Session session;

    @Nullable
    public synchronized Session getSession() {
        // When nothing is stored, readSession gives null and the empty Session returned below is
        // not cached, so every call rereads storage.
        if (session == null) {
            session = readSession();
        }
        if (null == session) {
            return new Session();
        }
        return session;
    }

    /**
     * Requires a positive id and a non-empty token.
     */
    public boolean isLoggedIn() {
        Session session = getSession();
        return session != null
                && session.getId() > 0
                && !TextUtils.isEmpty(session.getToken());
    }

    private Session readSession() {
        if (preferences.contains(KEY_SESSION)) {
            String session = preferences.getString(KEY_SESSION, null);
            try {
                String sessionJson = DESUtils.decrypt(session,
                        DESUtils.getKey(AppContext.getContext()));
                Type type = new TypeToken<Session>() {
                }.getType();
                return JsonUtils2.getInstance().fromJsonType(sessionJson,
                        type);
            } catch (Exception e) {
                // Bad ciphertext or bad JSON lands here and yields null, which getSession turns
                // into an empty Session.
                e.printStackTrace();
            }
        }
        return null;
    }

    private void writeSession(Session session) {
        // A null session is not written, so the stored copy stays as it was.
        if (session == null) {
            return;
        }
        Type type = new TypeToken<Session>() {
        }.getType();
        String sessionStr = JsonUtils2.getInstance().toJsonType(session, type);
        try {
            String key =
                    DESUtils.getKey(AppContext.getContext());
            String value = DESUtils.encrypt(sessionStr, key);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_SESSION, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void clearSession() {
        session = null;

        SharedPreferences.Editor editor = preferences.edit();
        // Clears every key in this preferences file, partnerData included.
        editor.clear();
        editor.apply();
    }

    public synchronized void setSession(Session session) {
        // User ids default to -1 when a session or its user is missing. For example, previous user
        // 5 and new user 7 rewrite partnerData even when the new value is null, which removes the
        // old value. The same user 5 with an empty new value keeps what is stored.
        Session previous = this.session != null ? this.session : readSession();
        long lastUserId = -1;

        if (previous != null && previous.getUser() != null) {
            lastUserId = previous.getUser().getId();
        }

        long userId = -1;
        if (session != null && session.getUser() != null) {
            userId = session.getUser().getId();
        }

        this.session = session;
        writeSession(session);

        // 当返回的userId和本地sp里面的userId不一样的时候，则清空partnerData，然后再写入
        String partnerData = null;
        partnerData = session == null ? null : session.partnerData;
        if (lastUserId == userId) {
            if (StringUtil.isNotEmpty(partnerData)) {
                writePartnerData(partnerData);
            }
        } else {
            writePartnerData(partnerData);
        }
    }

    public synchronized void restoreSession(String sessionJson) {

        // Empty or unparseable JSON clears all stored data. A parsed session goes through
        // setSession, so the partnerData rules apply.
        if (StringUtil.isEmpty(sessionJson)) {
            clearSession();
            return;
        }

        Type type = new TypeToken<Session>() {
        }.getType();
        Session restoredSession = JsonUtils2.getInstance().fromJsonType(sessionJson, type);
        if (restoredSession == null) {
            clearSession();
        } else {
            setSession(restoredSession);
        }
    }

    /**
     * 更改当前会话中用户的认证状态并保存
     */
    public synchronized void setAuthStatus(int status) {
        // Loads through getSession and keeps the result, so an empty Session is used when none
        // is stored.
        this.session = getSession();
        SimpleProfile user = session.getUser();
        if (user == null) {
            user = new SimpleProfile();
        }
        user.authStatus = status;
        session.user = user;
        // Writes the session directly rather than through setSession, so partnerData is left
        // untouched.
        writeSession(session);
    }
}

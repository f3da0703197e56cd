/*
 * Keeps the login Session in memory and saves it as DES-encrypted JSON in the "prfs_session"
 * preferences. Partner data is stored separately, also encrypted. getSession loads lazily from
 * storage and never returns null, handing out an empty Session when nothing is stored. setSession
 * saves the session and rewrites partner data when the user id changes or new partner data
 * arrives. Most public methods are synchronized on the singleton.
 */
package auth;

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

import json.JsonCodec;

public class SessionStore {
    public static final String PREFS_NAME = "prfs_session";
    public static final String KEY_SESSION = "key_session";
    public static final String KEY_PARTNER_DATA = "key_partner_data";

    public SharedPreferences prefs;

    public Session session;

    /**
     * INSTANCE is created when this holder class is first initialized, which the JVM does once.
     */
    public static final class SessionHolder {
        public static final SessionStore INSTANCE = new SessionStore();

        public static SessionStore getInstance() {
            return INSTANCE;
        }
    }

    public static SessionStore getInstance() {
        return SessionHolder.getInstance();
    }

    public SessionStore() {
        // Opens the preferences eagerly, so the read and write helpers below use prefs directly.
        getPrefs();
    }

    private SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        return prefs;
    }

    @Nullable
    private String readPartnerData() {
        try {
            String encryptData = prefs.getString(KEY_PARTNER_DATA, null);

            // A missing or empty value returns null, and any decryption failure is printed and
            // also returns null.
            if (StringUtil.isEmpty(encryptData)) {
                return null;
            }

            return DESUtils.decrypt(encryptData, DESUtils.getKey(AppContext.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Nullable
    private Session readSession() {
        if (prefs.contains(KEY_SESSION)) {
            String json = prefs.getString(KEY_SESSION, null);

            try {
                // A stored value that fails to decrypt or parse yields null, so getSession falls
                // back to an empty Session.
                String data = DESUtils.decrypt(json, DESUtils.getKey(AppContext.getContext()));

                return JsonCodec.getInstance().fromJson(data,
                        new TypeToken<Session>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    private void writePartnerData(String partnerData) {
        String encryptData = null;

        if (StringUtil.isNotEmpty(partnerData)) {
            try {
                encryptData = DESUtils.encrypt(
                        partnerData,
                        DESUtils.getKey(AppContext.getContext()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With empty input or failed encryption, null is stored, which SharedPreferences treats as
        // removing the key.
        prefs.edit().putString(KEY_PARTNER_DATA, encryptData).apply();
    }

    private void writeSession(Session session) {
        // A null session leaves the stored copy untouched, so setSession(null) clears only memory.
        if (session == null) {
            return;
        }

        String data = JsonCodec.getInstance().toJson(session,
                new TypeToken<Session>() {}.getType());

        try {
            String encryptData = DESUtils.encrypt(
                    data,
                    DESUtils.getKey(AppContext.getContext()));

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_SESSION, encryptData);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void clear() {
        session = null;

        SharedPreferences.Editor editor = prefs.edit();
        // Removes every key in this preference file, session and partner data alike.
        editor.clear();
        editor.apply();
    }

    public synchronized String getPartnerData() {
        Session session = getSession();

        // getSession never returns null, so partnerData can be read here directly; the session's
        // own copy is preferred and the stored copy is read only when it is empty.
        if (StringUtil.isEmpty(session.partnerData)) {
            return readPartnerData();
        }

        return session.partnerData;
    }

    public synchronized Session getSession() {
        if (session == null) {
            session = readSession();
        }

        if (session == null) {
            // The empty Session is not cached, so each call without stored data reads prefs again
            // and returns a fresh object.
            return new Session();
        }

        return session;
    }

    public boolean isLoggedIn() {
        Session session = this.getSession();

        // Being logged in requires a positive session id and a non-empty token.
        return session != null
                && session.getId() > 0
                && !TextUtils.isEmpty(session.getToken());
    }

    public synchronized void setSession(Session session) {
        // -1 stands for no session or no user, so switching to or from a session without a user
        // counts as a change.
        Session previous = this.session != null ? this.session : readSession();
        long oldUserId = previous != null && previous.getUser() != null
                ? previous.getUser().getId()
                : -1;

        long newUserId = session != null && session.getUser() != null
                ? session.getUser().getId()
                : -1;

        this.session = session;

        writeSession(session);

        String partnerData = session == null ? null : session.partnerData;

        // userId changed, just update partnerData
        if (oldUserId != newUserId) {
            // Example: old user 5 and new user 7 with empty partnerData stores null, so user 5's
            // partner data is not kept.
            writePartnerData(partnerData);
        }
        // same userId & valid partnerData, update partnerData
        else if (StringUtil.isNotEmpty(partnerData)) {
            // Same user with empty partnerData leaves the stored partner data as it is.
            writePartnerData(partnerData);
        }
    }

    public synchronized void setSessionJson(String json) {
        if (StringUtil.isEmpty(json)) {
            clear();
            return;
        }

        Session session = JsonCodec.getInstance().fromJson(json,
                new TypeToken<Session>() {}.getType());

        // A null parse result clears everything, the same as empty input.
        if (session == null) {
            clear();
            return;
        }

        setSession(session);
    }

    public synchronized void setAuthStatus(int status) {
        // Loads through getSession and keeps the result, so an empty Session is used when none
        // is stored.
        this.session = getSession();
        SimpleProfile user = this.session.getUser();
        if (user==null){
            user = new SimpleProfile();
        }
        user.authStatus = status;
        this.session.user = user;
        // Only the session is rewritten; partner data is left alone.
        writeSession(this.session);
    }
}

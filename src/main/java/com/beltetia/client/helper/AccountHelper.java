package com.beltetia.client.helper;

import android.content.Context;

import app.session.UserProfileHelper;
import login3.SessionManager;

/**
 * Drops the signed-in account's local data on logout: the saved login (flag, user info, passport)
 * and the cached profile and user info.
 */
public final class AccountHelper {

    private AccountHelper() {
    }

    public static void clearData(Context context) {
        SessionManager.logout();
        UserProfileHelper.reset();
    }
}

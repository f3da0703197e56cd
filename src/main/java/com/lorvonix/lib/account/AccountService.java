package com.lorvonix.lib.account;

import android.content.Context;

/** The signed-in account, as the host app knows it. */
public interface AccountService {
    boolean isLogin(Context context);

    /** The user's id, "0" when nobody is signed in. */
    String getUserId();
}

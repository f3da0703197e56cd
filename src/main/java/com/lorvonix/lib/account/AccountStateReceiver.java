/*
 * Carries sign-in state changes through LocalBroadcastManager, so the broadcasts never leave this
 * process. The two static senders put an int type into the intent. A registered subclass gets that
 * type back in onReceive, which looks up the account service at delivery time and dispatches on
 * the action.
 */
package com.lorvonix.lib.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvonix.lib.componentcore.ApiManager;

/**
 * Hears sign-ins and sign-outs inside the app: register it, and onLogin / onLogout get the
 * account service (ApiManager's AccountService) with the kind of change. A login announces itself
 * with notifyLogin (login3.LoginUtils.handleLoginSuccess); notifyLogout is there for a sign-out.
 */
public abstract class AccountStateReceiver extends BroadcastReceiver {
    public static final String ACTION_LOGIN = "com.lorvonix.lib.account.LOGIN";
    public static final String ACTION_LOGOUT = "com.lorvonix.lib.account.LOGOUT";
    public static final String EXTRA_TYPE = "type";

    public abstract void onLogin(AccountService accountService, int type);

    public abstract void onLogout(AccountService accountService, int type);

    /**
     * One filter covers both actions. Pair every register with unregister, or the receiver stays
     * registered with the manager.
     */
    public void register(Context context) {
        IntentFilter filter = new IntentFilter(ACTION_LOGIN);
        filter.addAction(ACTION_LOGOUT);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    public static void notifyLogin(Context context, int type) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_LOGIN).putExtra(EXTRA_TYPE, type));
    }

    public static void notifyLogout(Context context, int type) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_LOGOUT).putExtra(EXTRA_TYPE, type));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The service is looked up on each broadcast rather than kept, so it is whatever
        // ApiManager holds at that moment. It is passed on without a null check.
        AccountService service = ApiManager.getImpl(AccountService.class);
        // An intent without the extra gives type 0.
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        if (ACTION_LOGIN.equals(intent.getAction())) {
            onLogin(service, type);
        } else if (ACTION_LOGOUT.equals(intent.getAction())) {
            onLogout(service, type);
        }
    }
}

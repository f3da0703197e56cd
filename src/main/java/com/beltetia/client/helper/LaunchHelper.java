package com.beltetia.client.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.app_crm.modules.main.SplashActivity;
import com.solnorix.utils.AppContext;

/**
 * Hands an outside intent (a bridge's) to the start flow: the splash screen copies its launch
 * intent's extras onto the home screen's intent, so the extras are put on the splash's (or the
 * login screen's) intent, or the splash is started with them when the app is not running.
 */
public final class LaunchHelper {

    public static final Class<? extends Activity> splashActivityClass = SplashActivity.class;
    public static final Class<? extends Activity> loginActivityClass = LoginActivity.class;

    private LaunchHelper() {
    }

    public static void launchFromSplash(Activity splash, Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (splash == null) {
            Context context = AppContext.getContext();
            Intent start = new Intent(context, splashActivityClass);
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (extras != null) {
                start.putExtras(extras);
            }
            context.startActivity(start);
        } else if (extras != null) {
            splash.getIntent().putExtras(extras);
        }
    }

    public static void launchFromLogin(Activity login, Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (login != null && extras != null) {
            login.getIntent().putExtras(extras);
        }
    }
}

/*
 * Implements the AppService exitApp remote method by starting HomeActivity with the exit_app
 * action, so that activity receives the request to close the app.
 */
package com.beltetia.client.osgiservice;

import android.content.Intent;

import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.utils.AppContext;
import com.lorvonix.app_crm.modules.main.HomeActivity;

@PhantomService(name = "AppService", version = 1)
public class AppServiceImpl {
    public static final String ACTION_EXIT_APP = "exit_app";

    @RemoteMethod(name = "exitApp")
    public void exitApp()
    {
        Intent intent = new Intent(AppContext.getContext(), HomeActivity.class);
        intent.setAction(ACTION_EXIT_APP);
        // CLEAR_TOP together with SINGLE_TOP delivers the intent to an existing HomeActivity and
        // closes the activities above it. NEW_TASK is needed because the start uses the
        // application context rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }
}

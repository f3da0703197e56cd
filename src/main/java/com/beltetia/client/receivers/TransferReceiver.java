/*
 * Re-broadcasts each received intent as a new implicit broadcast that carries only the action, so
 * extras, data and categories are not forwarded.
 */
package com.beltetia.client.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TransferReceiver extends BroadcastReceiver {
    public static final String FLOATING_TYPE = "floating";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent action = new Intent();
        action.setAction(intent.getAction());
        context.sendBroadcast(action);
    }
}

// Stand-in for DBFlow 3's model change notifier: tells content observers of dbflow://<table> what changed.
package com.raizlabs.android.dbflow.runtime;

import android.content.Context;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;

public final class ChangeNotifier {
    private ChangeNotifier() {
    }

    public static Uri getNotificationUri(Class<?> table, Object action) {
        Uri.Builder builder = new Uri.Builder().scheme("dbflow").authority(FlowManager.getTableName(table).replace("`", ""));
        if (action != null) {
            builder.fragment(action.toString());
        }
        return builder.build();
    }

    public static void notifyChange(Class<?> table, Object action) {
        Context context = FlowManager.getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(getNotificationUri(table, action), null, true);
        }
    }
}

/*
 * Runs a server-sent action of toast or route type and reports whether it ran; executeAndLog wraps
 * execute and logs the outcome with the action type and the caller's scene.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.muppet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.muppet.rest.Action;

/** Runs a server-sent Action and logs it with the scene it came from. */
public final class ActionHelper {
    private ActionHelper() {
    }

    /** true when the action was run. */
    public static boolean executeAndLog(Context context, Action action, String scene) {
        // Runs first so the log records the real outcome; a null action is still logged, with a
        // null type.
        boolean done = execute(context, action);
        YmmLogger.monitorLog().model("muppet").scenario("dynamic_action").info()
                .param("type", action == null ? null : action.getType())
                .param("scene", scene)
                .param("done", done)
                .enqueue();
        return done;
    }

    public static boolean execute(Context context, Action action) {
        if (context == null || action == null) {
            return false;
        }
        // A toast needs a non-empty message; without one it falls through, and execute returns
        // false.
        if (Action.TYPE_TOAST.equals(action.getType()) && !TextUtils.isEmpty(action.getMessage())) {
            Toast.makeText(context, action.getMessage(), Toast.LENGTH_SHORT).show();
            return true;
        }
        if (Action.TYPE_ROUTE.equals(action.getType()) && !TextUtils.isEmpty(action.getUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action.getUrl()));
            // Limits the lookup to this app's own package, so a URL that no activity here handles
            // is refused instead of opening another app.
            intent.setPackage(context.getPackageName());
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            // Starting an activity from a non-activity context, such as the application, needs a
            // new task.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}

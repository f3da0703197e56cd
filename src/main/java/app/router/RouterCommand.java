/*
 * Resolves a router path through a static table filled by register or registerAll, builds an
 * explicit Intent for the mapped class, copies the extras onto it and starts it from the given
 * Context. execute returns Success, or Failure with a message when the path is null, has no
 * mapping, or the start throws. register must therefore run before execute for a path to resolve.
 * Whether context is an Activity decides both whether a result can be requested and whether a
 * new-task flag is added.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import com.solnorix.urlcommand.command.UrlCommand;

import app.crash.CrashReporter;
import app.launcher.ActivityLauncher;

import java.util.Map;

/**
 * Opens the activity registered for a router path. A registered value of the form
 * "package/class" targets a component of another app, any other value a class of this app.
 */
public class RouterCommand extends UrlCommand {

    /**
     * Equals Integer.MIN_VALUE; any other requestCode, including 0 or a negative number, asks for
     * a result.
     */
    public static final int NO_REQUEST_CODE = -Integer.MAX_VALUE - 1;
    public static final int DEFAULT_FLAGS = 0;

    public static final String EXTRA_IS_ROUTER = "isRouter";

    /**
     * Shared by all instances and keyed by path; registering a path that is already present
     * replaces its class name.
     */
    public static SimpleArrayMap<String, String> routeTable = new SimpleArrayMap<>(16);

    @Nullable
    public final String routePath;
    @Nullable
    public final SimpleArrayMap<String, String> extras;
    public final int requestCode;
    public final int flags;

    public RouterCommand(@Nullable String routePath, @Nullable SimpleArrayMap<String, String> extras,
                         int reqCode, int flags) {
        this.routePath = routePath;
        this.extras = extras;
        this.requestCode = reqCode;
        this.flags = flags;
    }

    public static String resolveActivity(String routePath) {
        return routeTable.get(routePath);
    }

    public static void register(String routePath, String activityName) {
        routeTable.put(routePath, activityName);
    }

    /**
     * Each entry overwrites any table entry already held for the same path; the passed map itself
     * is not kept.
     */
    public static void registerAll(Map<String, String> routerMap) {
        for (Map.Entry<String, String> entry : routerMap.entrySet()) {
            register(entry.getKey(), entry.getValue());
        }
    }

    /**
     * @param context destination Context implementation
     * @return current execute status
     */
    @Override
    public CommandStatus execute(Context context) {
        if (routePath == null) {
            CommandStatus status = CommandStatus.Failure;
            status.setErrorMsg("Router-path is null");
            return status;
        }

        String router = routeTable.get(routePath);
        if (router == null) {
            CommandStatus status = CommandStatus.Failure;
            status.setErrorMsg("Router-path don't map activity");
            return status;
        }
        Intent intent = new Intent();

        boolean crossApp;
        // Only the first two segments are used: "com.a/com.a.Main" targets package com.a and class
        // com.a.Main, while a value with no slash is taken as a class in the caller's own package.
        String[] routerValues = router.split("/");
        if (routerValues.length == 1) {
            intent.setClassName(context, router);
            crossApp = false;
        } else {
            intent.setClassName(routerValues[0], routerValues[1]);
            crossApp = true;
        }
        // This extra is added before the caller's extras, so an extra named isRouter in extras
        // replaces it.
        intent.putExtra(EXTRA_IS_ROUTER, true);

        int size = extras == null ? 0 : extras.size();
        for (int i = 0; i < size; i++) {
            intent.putExtra(extras.keyAt(i), extras.valueAt(i));
        }

        // The (Activity) casts below hold because forResult stays true only when context is an
        // Activity.
        boolean forResult = requestCode != NO_REQUEST_CODE;
        int flag = flags;
        if (!(context instanceof Activity)) {
            // only an activity can receive a result; others need a new task
            forResult = false;
            flag |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }

        intent.addFlags(flag);
        // Any exception thrown while starting, such as ActivityNotFoundException, is reported and
        // returned as a Failure carrying both the message and the throwable.
        try {
            if (crossApp) {
                if (forResult) {
                    ActivityLauncher.startActivityForResult((Activity) context, intent, requestCode);
                } else {
                    ActivityLauncher.startActivity(context, intent);
                }
            } else {
                if (forResult) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            CrashReporter.report(e);
            CommandStatus status = CommandStatus.Failure;
            status.setErrorMsg(e.getMessage());
            status.setThrowable(e);
            return status;
        }
        return CommandStatus.Success;
    }

}

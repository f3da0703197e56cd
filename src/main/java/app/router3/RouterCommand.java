/*
 * Starts the activity registered for a route path. A static table maps paths to activity names and
 * is filled through registerRoute or registerRoutes. execute looks the path up, builds an explicit
 * Intent carrying the isRouter flag and string extras, and launches it directly or through
 * PluginHelper when the name has a package/class form. startActivityForResult is used only when a
 * request code is given and the context is an Activity; failures come back as a Failure status
 * with a message.
 */
package app.router3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import com.solnorix.urlcommand.command.UrlCommand;

import java.util.Map;
import java.util.Set;

import app.bugly.CrashReporter;
import app.plugin4.PluginHelper;

public class RouterCommand extends UrlCommand
{
    /**
     * Integer.MIN_VALUE is the request code meaning no result is wanted.
     */
    public final static int NO_REQUEST_CODE = Integer.MIN_VALUE;

    public final static String IS_ROUTER = "isRouter";

    public final static int NO_FLAGS      = 0;

    /**
     * Shared by every command; registering a path again replaces its activity name.
     */
    public static SimpleArrayMap<String, String> routes = new SimpleArrayMap<>(16);


    public final @Nullable SimpleArrayMap<String, String> extras;
    public final @Nullable String                         path;
    public final        int                               requestCode;
    public final        int                               flags;

    public RouterCommand(@Nullable final String path, @Nullable final SimpleArrayMap<String, String> extras, final int requestCode, final int flags)
    {
        this.path = path;
        this.extras = extras;
        this.requestCode = requestCode;
        this.flags = flags;
    }


    public static String lookupActivity(String actionOrPath)
    {
        return routes.get(actionOrPath);
    }

    public static void registerRoute(String actionOrPath, String activityName)
    {
        routes.put(actionOrPath, activityName);
    }

    /**
     * The parameter hides the static field of the same name; each entry still goes into the static
     * table through registerRoute.
     */
    public static void registerRoutes(Map<String, String> routes)
    {
        final Set<Map.Entry<String, String>> entrySet           = routes.entrySet();
        for (Map.Entry<String, String> entry : entrySet)
        {
            registerRoute(entry.getKey(), entry.getValue());
        }
    }


    @Override
    public CommandStatus execute(Context context)
    {
        if (path == null)
        {
            final CommandStatus status = CommandStatus.Failure;
            status.setErrorMsg("Router-path is null");
            return status;
        }

        final String activityName = lookupActivity(path);
        if (activityName == null)
        {
            final CommandStatus status = CommandStatus.Failure;
            status.setErrorMsg("Router-path don't map activity");
            return status;

        } else
        {
            final Intent      intent          = new Intent();
            boolean           isPlugin        = false;
            // "package/class" form targets an activity in another package
            final String[]    activityNames   = activityName.split("/");
            if (activityNames.length == 1)
            {
                // A bare class name is resolved in the context's own package.
                intent.setClassName(context, activityName);
            } else
            {
                // Only the first two parts are used, so "a/b/c" targets class b in package a.
                intent.setClassName(activityNames[0], activityNames[1]);
                isPlugin = true;
            }

            intent.putExtra(IS_ROUTER, true);
            // A null extras map adds nothing beyond the isRouter flag.
            final int size = extras == null ? 0 : extras.size();
            for (int i = 0; i < size; i++)
            {
                intent.putExtra(extras.keyAt(i), extras.valueAt(i));
            }
            boolean isActivityResult = requestCode != NO_REQUEST_CODE;
            int flag = flags;
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and no result can
            // be delivered there, so a request code is ignored.
            if (!(context instanceof Activity))
            {
                flag |= Intent.FLAG_ACTIVITY_NEW_TASK;
                isActivityResult = false;
            }
            intent.addFlags(flag);

            try
            {
                if (isPlugin)
                {
                    // isActivityResult is true only when context is an Activity, which the casts
                    // below rely on.
                    if (isActivityResult)
                    {
                        PluginHelper.startActivityForResultPlugin((Activity) context, intent, requestCode);
                    } else
                    {
                        PluginHelper.startActivityPlugin(context, intent);
                    }
                } else
                {
                    if (isActivityResult)
                    {
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    } else
                    {
                        context.startActivity(intent);
                    }
                }
                return CommandStatus.Success;

            } catch (Exception e)
            {
                CrashReporter.reportException(e);
                final CommandStatus status = CommandStatus.Failure;
                status.setErrorMsg(e.getMessage());
                status.setThrowable(e);
                return status;
            }
        }
    }
}

/*
 * Exposes URL routing as a remote service. Each remote method forwards to RouterCompact and,
 * through a CommandCallback, turns the resulting UrlCommand.CommandStatus into the string Success
 * or Failure for the caller's RouterCallback. Overloads share the remote names open and
 * openForResult and differ by flags, request code and callback. The shorter ones delegate with a
 * null callback, which the result mapping skips. register parses a JSON string map into global
 * router parameters.
 */
package app.router2;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.solnorix.host.router.RouterCallback;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.urlcommand.command.UrlCommand;

import java.util.Map;

import json.JsonUtils2;

@PhantomService(name = "RouterService", version = 2)
public class RouterService {

    /**
     * Null-safe; register uses it for both outcomes.
     */
    private void notifyResult(RouterCallback callback, String result) {
        if (callback != null) {
            callback.callback(result);
        }
    }

    @RemoteMethod(name = "open")
    public void open(@NonNull Context context, @NonNull String url) {
        // The null literal resolves to the three-argument overload taking a RouterCallback, since
        // the flags overload has four parameters.
        open(context, url, null);
    }

    @RemoteMethod(name = "open")
    public void open(@NonNull Context context, @NonNull String url, int flags, @Nullable RouterCallback resultCallback) {
        RouterCompact.routeAutoWithFlags(context, url, flags, new CommandCallback() {
            @Override
            public void callback(UrlCommand.CommandStatus commandStatus) {
                if (resultCallback == null) {
                    return;
                }

                // Any status other than Success, not just an explicit failure, is reported as
                // Failure.
                if (commandStatus == UrlCommand.CommandStatus.Success) {
                    resultCallback.callback("Success");
                } else {
                    resultCallback.callback("Failure");
                }
            }
        });
    }

    @RemoteMethod(name = "open")
    public void open(@NonNull Context context, @NonNull String url, @Nullable RouterCallback resultCallback) {
        // Routes without flags through routeDefault, unlike the flags overload, which uses
        // routeAutoWithFlags.
        RouterCompact.routeDefault(context, url, new CommandCallback() {
            @Override
            public void callback(UrlCommand.CommandStatus commandStatus) {
                if (resultCallback == null) {
                    return;
                }

                if (commandStatus == UrlCommand.CommandStatus.Success) {
                    resultCallback.callback("Success");
                } else {
                    resultCallback.callback("Failure");
                }
            }
        });
    }

    @RemoteMethod(name = "register")
    public void register(@NonNull String map, @Nullable RouterCallback callback) {
        // Expects a JSON object of string keys to string values; for example, {"k":"v"} yields one
        // global param k with value v.
        Map<String, String> routerParams = JsonUtils2.getInstance().fromJsonType(map, new TypeToken<Map<String, String>>() {
        }.getType());

        // A null parse result reports Failure and leaves global params untouched.
        if (routerParams != null) {
            RouterCompact.putGlobalParams(routerParams);
            notifyResult(callback, "Success");
        } else {
            notifyResult(callback, "Failure");
        }
    }

    @RemoteMethod(name = "openForResult")
    public void openForResult(@NonNull Activity activity, @NonNull String url, int requestCode) {
        // Delegates with a null callback, so no status is reported.
        openForResult(activity, url, requestCode, null);
    }

    @RemoteMethod(name = "openForResult")
    public void openForResult(@NonNull Activity activity, @NonNull String url, int requestCode, @Nullable RouterCallback resultCallback) {
        RouterCompact.routeAutoForResult(activity, url, requestCode, new CommandCallback() {
            @Override
            public void callback(UrlCommand.CommandStatus commandStatus) {
                if (resultCallback == null) {
                    return;
                }

                if (commandStatus == UrlCommand.CommandStatus.Success) {
                    resultCallback.callback("Success");
                } else {
                    resultCallback.callback("Failure");
                }
            }
        });
    }

    @RemoteMethod(name = "openForResult")
    public void openForResult(@NonNull Activity activity, @NonNull String url, int requestCode, int flags, RouterCallback resultCallback) {
        // Adds flags to the for-result route; the status-to-string mapping matches the other
        // overloads.
        RouterCompact.routeAutoForResultWithFlags(activity, url, requestCode, flags, new CommandCallback() {
            @Override
            public void callback(UrlCommand.CommandStatus commandStatus) {
                if (resultCallback == null) {
                    return;
                }

                if (commandStatus == UrlCommand.CommandStatus.Success) {
                    resultCallback.callback("Success");
                } else {
                    resultCallback.callback("Failure");
                }
            }
        });
    }
}

/*
 * Immutable holder for the caller's app type and context, filled through its Builder; build copies
 * the builder's current values, so later builder changes do not reach an instance already built.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network;

import android.content.Context;

/** Who is calling: the app type and the context to read the version and device from. */
public class ClientParams {
    private final String appType;
    /**
     * Stored as given; the builder does not swap in the application context.
     */
    private final Context appContext;

    private ClientParams(Builder builder) {
        this.appType = builder.appType;
        this.appContext = builder.appContext;
    }

    public String getAppType() {
        return appType;
    }

    public Context getAppContext() {
        return appContext;
    }

    public static class Builder {
        private String appType;
        private Context appContext;

        public Builder setAppType(String appType) {
            this.appType = appType;
            return this;
        }

        public Builder setAppContext(Context appContext) {
            this.appContext = appContext;
            return this;
        }

        /**
         * Checks nothing: a field that was never set stays null in the result.
         */
        public ClientParams build() {
            return new ClientParams(this);
        }
    }
}

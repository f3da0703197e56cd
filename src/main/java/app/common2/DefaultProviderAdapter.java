/*
 * Hands out SessionExpiredErrorHandler.getInstance() as the default session handler and keeps no
 * state of its own.
 */
package app.common2;

import androidx.annotation.NonNull;

import provider.DefaultHandlerProvider;

import app.errorhandler.SessionExpiredErrorHandler;

import session.SessionHandler;

public class DefaultProviderAdapter implements DefaultHandlerProvider {

    @NonNull
    @Override
    public SessionHandler getDefaultHandler() {
        return SessionExpiredErrorHandler.getInstance();
    }
}

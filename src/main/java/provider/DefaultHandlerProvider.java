package provider;

import androidx.annotation.NonNull;

import session.SessionHandler;

/**
 * Provider of the default handler.
 *
 */
public interface DefaultHandlerProvider {

    /**
     * @return default handler
     */
    @NonNull
    SessionHandler getDefaultHandler();
}

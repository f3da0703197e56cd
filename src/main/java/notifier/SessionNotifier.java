package notifier;

import com.solnorix.login.model.Session;
import com.solnorix.utils.Notifier;

import auth.SessionStore;

/**
 * Tells its observers that the login session changed (a login saved, a session updated); each
 * hears the session that SessionStore now holds.
 */
public class SessionNotifier extends Notifier<Session> {

    private static final SessionNotifier INSTANCE = new SessionNotifier();

    public static SessionNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyChanged() {
        notifyChanged(SessionStore.getInstance().getSession());
    }
}

/*
 * Routes session requests by API code using static, process-wide registries. Codes in whitelist go
 * to the wrapped delegate, other codes go to a per-code handler from handlers, and codes with
 * neither get an empty Flowable. registered tracks codes added through addWhitelist or
 * registerHandler, plus the initial whitelist. isAllowed accepts a code found in any of the three
 * collections.
 */
package session;

import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.base.thirdparty.Preconditions;

import io.reactivex.Flowable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SessionGuard implements SessionHandler {

    public static final ConcurrentHashMap<String, SessionHandler> handlers = new ConcurrentHashMap<>();
    public static final Set<String> whitelist = new HashSet<>();

    public static final Set<String> registered = new HashSet<>();

    public final SessionHandler delegate;

    static {
        // Five codes are whitelisted from the start and copied into registered, so they count as
        // registered without any call.
        whitelist.add("120001");
        whitelist.add("5");
        whitelist.add("50002");
        whitelist.add("001001");
        whitelist.add("002001");

        registered.addAll(whitelist);
    }

    public SessionGuard(SessionHandler delegate) {
        this.delegate = delegate;
    }

    public static boolean isAllowed(String apiCode) {
        return StringUtil.isNotEmpty(apiCode) && (whitelist.contains(apiCode)
                || registered.contains(apiCode)
                || handlers.containsKey(apiCode));
    }

    public static boolean isWhitelisted(String apiCode) {
        return StringUtil.isNotEmpty(apiCode) && whitelist.contains(apiCode);
    }

    public static boolean isRegistered(String apiCode) {
        return StringUtil.isNotEmpty(apiCode) && registered.contains(apiCode);
    }

    public static void addWhitelist(String apiCode) {
        if (StringUtil.isNotEmpty(apiCode)) {
            whitelist.add(apiCode);
            registered.add(apiCode);
        }
    }

    /**
     * ConcurrentHashMap rejects null values, so passing a null handler makes put throw
     * NullPointerException.
     */
    public static void addHandler(String apiCode, SessionHandler handler) {
        if (StringUtil.isNotEmpty(apiCode)) {
            handlers.put(apiCode, handler);
        }
    }

    /**
     * Unlike addHandler, this also records the code in registered. removeHandler later deletes
     * only the handler, so isRegistered stays true.
     */
    public static void registerHandler(String apiCode, SessionHandler handler) {
        if (StringUtil.isNotEmpty(apiCode)) {
            registered.add(apiCode);
            addHandler(apiCode, handler);
        }
    }

    public static void removeHandler(String apiCode) {
        if (StringUtil.isNotEmpty(apiCode)) {
            handlers.remove(apiCode);
        }
    }

    public static SessionGuard create(SessionHandler handler) {
        // Unlike the public constructor, create rejects a null delegate up front.
        Preconditions.checkNotNull(handler, "SessionExpiredHandler must not be null");
        return new SessionGuard(handler);
    }

    @Override
    public Flowable<?> request(String code, String message) {
        // The whitelist takes priority over handlers: a whitelisted code such as "5" goes to the
        // delegate even if a handler is also registered for it.
        if (isWhitelisted(code)) {
            return delegate.request(code, message);
        }
        // The null check is needed because ConcurrentHashMap.get throws on a null key. An unknown
        // or null code gets Flowable.empty(), which completes without emitting items.
        SessionHandler handler = code == null ? null : handlers.get(code);
        if (handler != null) {
            return handler.request(code, message);
        } else {
            return Flowable.empty();
        }
    }


}

package ticketcount;

import com.beltetia.client.task.CrmopBaseTask;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ticket centre's counts by ticket type ("<type>Count"), loaded from the CRM operations back end and kept until
 * marked stale. Listeners hear each load with an error code: ERR_NONE, or ERR_FAILED with the last counts.
 */
public final class TicketCountManager {

    public interface CountListener {
        void onCountsLoaded(Map<String, Integer> counts, int errCode);
    }

    public static final int ERR_NONE = 0;
    public static final int ERR_FAILED = 1;

    private static final TicketCountManager INSTANCE = new TicketCountManager();

    private final List<CountListener> listeners = new CopyOnWriteArrayList<>();
    private Map<String, Integer> counts = new HashMap<>();
    private boolean loading;
    private int staleMarks;
    /** The staleMarks a successful load started at; the counts are stale while the two differ. */
    private int loadedMarks = -1;

    private TicketCountManager() {
    }

    public static TicketCountManager getInstance() {
        return INSTANCE;
    }

    public void addListener(CountListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CountListener listener) {
        listeners.remove(listener);
    }

    /** The counts opened tickets may have changed: the next load asks the back end again. */
    public void markStale() {
        staleMarks++;
    }

    /** Hands the kept counts to the listeners, or loads them when stale. */
    public void loadCounts() {
        refresh(false);
    }

    /** Loads the counts; unless forced, kept counts that are not stale are handed on as they are. */
    public void refresh(boolean force) {
        if (!force && staleMarks == loadedMarks) {
            notifyListeners(ERR_NONE);
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        final int marksAtStart = staleMarks;
        new CrmopBaseTask<Map<String, Integer>>(null) {
            @Override
            public String getRemoteServiceAPIUrl() {
                return "/mobile/ticket/count";
            }

            @Override
            public Type getResultType() {
                return new TypeToken<Map<String, Integer>>() {
                }.getType();
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onSucceed(Object result) {
                loading = false;
                loadedMarks = marksAtStart;
                counts = result == null ? new HashMap<String, Integer>() : (Map<String, Integer>) result;
                notifyListeners(ERR_NONE);
            }

            @Override
            protected void onError() {
                loading = false;
                notifyListeners(ERR_FAILED);
            }
        }.execute(new HashMap<String, Object>());
    }

    private void notifyListeners(int errCode) {
        for (CountListener listener : listeners) {
            listener.onCountsLoaded(counts, errCode);
        }
    }
}

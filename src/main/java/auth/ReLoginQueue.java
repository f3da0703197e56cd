/*
 * Tracks requests in flight and buffers requests waiting for a re-login, handing them to
 * ReLoginController once nothing is in flight. submit records a request as active unless others
 * are already pending. remove marks one done and may trigger the flush. enqueue sends a request
 * straight to a locked controller or buffers it.
 */
package auth;

import com.solnorix.login.relogin.ReLoginController;

import java.util.Vector;

import network.BaseRequest;

@Deprecated
public class ReLoginQueue {
    public static final int STATUS_ADDED = 0;
    public static final int STATUS_REJECTED = 1;
    public static final int STATUS_PENDING = 2;

    public static final ReLoginQueue INSTANCE = new ReLoginQueue();

    public static ReLoginQueue getInstance() {
        return INSTANCE;
    }

    public Vector<BaseRequest> activeRequests;
    public Vector<BaseRequest> pendingRequests;

    public ReLoginQueue() {
        activeRequests = new Vector<>();

        pendingRequests = new Vector<>();
    }

    private void flushPending() {
        //if no active requests, unlock the relogin controller and submit pending requests
        if (activeRequests.size() == 0 && pendingRequests.size() != 0) {
            for (BaseRequest pendingRequest : pendingRequests) {
                ReLoginController.getInstance().enqueue(pendingRequest);
            }

            pendingRequests.clear();

            ReLoginController.getInstance().unlock();
        }
    }

    public synchronized void enqueue(BaseRequest request) {
        //first, if relogin controller is locked, enqueue to it.
        if (ReLoginController.getInstance().isLocked()) {
            // When the controller is locked the request joins it at once; otherwise it waits in
            // pendingRequests until activeRequests empties.
            ReLoginController.getInstance().enqueue(request);
        } else {
            //if relogin controller is idle, then enqueue to pending queue
            pendingRequests.add(request);
        }

        flushPending();
    }

    public synchronized int submit(BaseRequest request) {
        //if requests are pending, join the relogin controller's queue
        if (pendingRequests.size() != 0) {
            // With a backlog the new request joins the controller; if the controller is not
            // locked, active tracking is dropped so flushPending can release the backlog at once.
            ReLoginController.getInstance().enqueue(request);
            if (!ReLoginController.getInstance().isLocked()) {
                activeRequests.clear();

                flushPending();
            }

            return STATUS_PENDING;
        }

        return (activeRequests.add(request)) ? STATUS_ADDED : STATUS_REJECTED;
    }

    public synchronized void remove(BaseRequest request) {
        activeRequests.remove(request);
        // Removing the last active request releases any pending ones through flushPending.
        flushPending();
    }

    /**
     * Empties both lists without touching the controller or its lock.
     */
    public synchronized void clear() {
        activeRequests.clear();
        pendingRequests.clear();
    }
}

/*
 * Keeps a registry of observers and hands each event to those whose declared type equals the
 * dispatched type.
 */
package observer;

import com.lorvonix.lib.log.statistics.Ymmlog;

import java.util.concurrent.CopyOnWriteArrayList;

import capture.result.SyncEvent;

public abstract class BaseSubject {

    public static final String TAG = "Subject";
    /**
     * The copy-on-write list lets notifyObservers iterate a snapshot, so an observer may add or
     * remove itself inside update without disturbing the loop.
     */
    public final CopyOnWriteArrayList<Observer2> observers = new CopyOnWriteArrayList<>();

    /**
     * An observer already present is not added again, so it is notified at most once per event.
     */
    public void addObserver(Observer2 observer) {
        if (!observers.contains(observer)) {
            Ymmlog.d(TAG, "[" + Thread.currentThread().getName() + "] addObserver = " + observer);
            observers.add(observer);
        }
        Ymmlog.d(TAG, "[" + Thread.currentThread().getName() + "] observerList size = " + observers.size());
    }

    public void removeObserver(Observer2 observer) {
        observers.remove(observer);
    }

    public void notifyObservers(int type, SyncEvent event) {
        for (Observer2 observer : observers) {
            // 事件类型 1 表示监听所有事件
            if (observer != null && (observer.getListenerEventType() == type ||
                    observer.getListenerEventType() == 1)) {
                observer.update(type, event);
            }
        }
    }

}

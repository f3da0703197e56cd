/*
 * Process-wide publish/subscribe hub for dialog events. One instance, created when the holder
 * class first loads, keeps a copy-on-write set of listeners and passes each dispatched event to
 * every registered listener. The bus does no filtering, so each listener must check the event's
 * dialog id itself.
 */
package app.dialog2;

import com.solnorix.dialog.compact.Event;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class DialogEventBus {

    public CopyOnWriteArraySet<DialogEventListener> listeners = new CopyOnWriteArraySet<>();

    public static class InstanceHolder{
        public static DialogEventBus INSTANCE = new DialogEventBus();
    }

    public static DialogEventBus getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public void addListener(DialogEventListener listener){
        listeners.add(listener);
    }

    public final void removeListener(DialogEventListener listener){
        listeners.remove(listener);
    }

    /**
     * Iterating the copy-on-write set walks a snapshot. A listener can therefore remove itself
     * inside onUpdate, as DialogResultListener does, without a ConcurrentModificationException. A
     * null event is dropped before any listener is called.
     */
    public void dispatch(Event event){
        CopyOnWriteArraySet<DialogEventListener> tmpHandlers = listeners;
        if (tmpHandlers == null || event == null){
            return;
        }
        Iterator<DialogEventListener> it = tmpHandlers.iterator();

        while(it.hasNext()){
            it.next().onUpdate(event);
        }
    }

    public interface DialogEventListener<Event>{
        void onUpdate(Event event);
    }

}

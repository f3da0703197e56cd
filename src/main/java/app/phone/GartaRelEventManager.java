/*
 * Fans out events from the GartaRel singleton to interested code. registerEventListener installs
 * one wrapper on GartaRel that forwards each callback to an optional delegate and then to
 * registered activities. Activities are held as weak references in a static copy-on-write list
 * shared by every instance of the manager. References to collected activities stay in the list and
 * are skipped at dispatch. To receive anything, an activity must be passed to addActivity and must
 * implement GartaRelActivityListener.
 */
package app.phone;

import android.app.Activity;

import com.sytenix.janussdk.plugin.OnEventListener;
import com.sytenix.janussdk.plugin.GartaRel;
import com.lorvonix.lib.log.statistics.Ymmlog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 通话事件通知回调 管理类
 */
public class GartaRelEventManager {

    public final static String TAG = "GartaRelEventManager";
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public volatile static GartaRelEventManager instance;

    /**
     * 活动观察者集
     */
    public static final List<WeakReference<Activity>> activities = new CopyOnWriteArrayList<>();
    /**
     * Returns the live static list itself, raw-typed, so callers can change it; the wrappers below
     * cast it back to WeakReference elements.
     */
    public static List getActivities() {
        return activities;
    }

    /**
     * Creates the instance on first call; the second null check under the class lock stops two
     * racing threads from each constructing one.
     */
    public static GartaRelEventManager getInstance() {
        if (instance == null) {
            synchronized (GartaRelEventManager.class) {
                if (instance == null) {
                    instance = new GartaRelEventManager();
                }
            }
        }
        return instance;
    }

    public GartaRelEventManager() {
        Ymmlog.d(TAG, "constructor()");
    }

 
    /**
     * 你可以把任何想监听通话事件的实现这个接口的activity 添加到管理工具类里面 来 方便监听通话事件
     *  GartaRelActivityListener
     * @param activity
     */
    public void addActivity(Activity activity) {
        if (activity == null) return;
        Ymmlog.d(TAG, "addListener()-->" + activity);
        // Only a weak reference is kept, so registering does not keep the activity alive. Adding
        // the same activity twice makes two entries, and it then gets each event twice.
        // Copy-on-write lets an add during dispatch go ahead while the running loop keeps its
        // snapshot.
        activities.add(new WeakReference<>(activity));
    }

    
    public interface GartaRelActivityListener {
        void onGartaRelDestroy();
        void onGartaRelError(String errorMsg);
        void onGartaRelEventChange(String event, String msg);
    }

 
    /**
     *  注册一个监听event 行为事件，onDestroy()-->销毁时，onError()-->错误信息  ，
     * onEventChange()-->事件名与事件值
     * @param delegate
     */
    public void registerEventListener(OnEventListener delegate){
        // Each call installs a new wrapper on GartaRel. Events go first to the delegate, when not
        // null, then to each live activity implementing GartaRelActivityListener, in the order
        // added.
        GartaRel.getInstance().setOnEventListener(new OnEventListener() {
            @Override
            public void onDestroy() {
                Ymmlog.d(TAG, "onDestroy()-->");
                if (delegate != null) delegate.onDestroy();
                // get() returns null once the activity is collected; null fails instanceof, so
                // such entries are passed over but not removed.
                for (WeakReference reference : (List<WeakReference>) GartaRelEventManager.getActivities()) {
                    if (reference == null) continue;
                    Activity activity = (Activity)reference.get();
                    if (activity instanceof GartaRelEventManager.GartaRelActivityListener) {
                        ((GartaRelEventManager.GartaRelActivityListener) activity).onGartaRelDestroy();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                Ymmlog.d(TAG, "onError()--> " + errorMsg);
                if (delegate != null) delegate.onError(errorMsg);
                for (WeakReference reference : (List<WeakReference>) GartaRelEventManager.getActivities()) {
                    if (reference == null) continue;
                    Activity activity = (Activity)reference.get();
                    if (activity instanceof GartaRelEventManager.GartaRelActivityListener) {
                        ((GartaRelEventManager.GartaRelActivityListener) activity).onGartaRelError(errorMsg);
                    }
                }
            }

            @Override
            public void onEventChange(String event,String inData) {
                // Unlike the other two callbacks, event changes are not logged.
                if (delegate != null) {
                    delegate.onEventChange(event, inData);
                }
                for (WeakReference reference : (List<WeakReference>) GartaRelEventManager.getActivities()) {
                    if (reference == null) continue;
                    Activity activity = (Activity)reference.get();
                    if (activity instanceof GartaRelEventManager.GartaRelActivityListener) {
                        ((GartaRelEventManager.GartaRelActivityListener) activity).onGartaRelEventChange(event,inData);
                    }
                }
            }

        });
    }
}

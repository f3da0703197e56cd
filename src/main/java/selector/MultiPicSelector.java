package selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorvonix.capture.selector.PictureSelectActivity;
import com.lorvonix.capture.selector.SelectPickParam;

import observer.EventSubject;
import observer.Observer2;

/**
 * Runs one pick through PictureSelectActivity: start registers the observer with EventSubject, so
 * it receives the activity's SyncEvents, and opens the activity with the pick parameters.
 */
public class MultiPicSelector {

    private final Context context;
    private final SelectPickParam param;
    private final Observer2 observer;

    public MultiPicSelector(Context context, SelectPickParam param, Observer2 observer) {
        this.context = context;
        this.param = param;
        this.observer = observer;
    }

    public void start() {
        EventSubject.getInstance().addObserver(observer);
        Intent intent = new Intent(context, PictureSelectActivity.class);
        intent.putExtra("param", param);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

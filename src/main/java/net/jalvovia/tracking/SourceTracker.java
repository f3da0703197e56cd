/*
 * Records a chain of source labels in the order they are added and reports it as one event through
 * the shared Tracker2. The subclass's getSource() is the catalog and the joined chain is the
 * action.
 */
package net.jalvovia.tracking;

import com.solnorix.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SourceTracker {
    public static final String TAG = "SourceTrack";

    public List<String> sources = Collections.synchronizedList(new ArrayList<String>());

    public void addSource(String source) {
        sources.add(source);
    }

    /**
     * Copies the synchronized list first so the loop does not race concurrent addSource calls. For
     * example, ["home","list","detail"] becomes "home->list->detail", and an empty list gives "".
     */
    public String getSourcePath() {
        List<String> tempList = new ArrayList<String>(sources);

        StringBuilder sb = new StringBuilder();

        for (String source : tempList) {
            if (sb.length() != 0) {
                sb.append("->");
            }

            sb.append(source);
        }

        return sb.toString();
    }

    public abstract String getSource();

    public void send() {
        LogUtil.d(TAG, String.format("send source [%s][%s]", getSource(),
                                     getSourcePath()));
        // Tracker2.setInstance must have run before this, or getInstance() is null.
        Tracker2.getInstance().track(getSource(), getSourcePath());
    }
}

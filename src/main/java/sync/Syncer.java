/*
 * Queued unit of work: subclasses implement execute, while listener, onCancel and onFinish are
 * optional and do nothing by default.
 */
package sync;

import java.io.IOException;

public abstract class Syncer {

    public SyncListener listener;

    public SyncListener getListener() {
        return listener;
    }

    public void setListener(SyncListener listener) {
        this.listener = listener;
    }

    public void onCancel() {}
    public void onFinish() {}
    public abstract void execute() throws IOException;

}

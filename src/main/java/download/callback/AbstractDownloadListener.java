package download.callback;

import org.jetbrains.annotations.Nullable;

import function.Action2;
import lang.Unit2;

/**
 * finish runs the optional callback and does nothing when none is set. Subclasses that override
 * finish must call super to keep it.
 */
public abstract class AbstractDownloadListener implements DownloadListener2 {

    @Nullable
    public Action2<Unit2> finishCallback;

    @Nullable
    public final Action2<Unit2> getFinishCallback() {
        return finishCallback;
    }

    public final void setFinishCallback(@Nullable Action2<Unit2> finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public void finish() {
        if (finishCallback != null) {
            finishCallback.invoke();
        }
    }
}

/*
 * Gives DownloadListener2 implementations an optional Kotlin callback that finish() runs;
 * subclasses still supply onFileProgress.
 */
package download.callback;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class AbstractDownloadListener implements DownloadListener2 {

    @Nullable
    public Function0<Unit> finishCallback;

    @Nullable
    public final Function0<Unit> getFinishCallback() {
        return finishCallback;
    }

    public final void setFinishCallback(@Nullable Function0<Unit> finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public void finish() {
        // With no callback set, finish does nothing.
        if (finishCallback != null) {
            finishCallback.invoke();
        }
    }
}

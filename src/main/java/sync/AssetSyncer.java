/*
 * Syncer that holds a context and a project list, but its execute only writes a debug log, so
 * queuing it performs no transfer.
 */
package sync;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import app.version.XRayProject;
import app.base.AppContext2;
import app.base.Logger;

public class AssetSyncer extends Syncer {
    public static final String TAG = "AssetSyncer";
    public static boolean enabled = true;

    public Context context;
    public List<XRayProject> syncItems;

    public AssetSyncer(List<XRayProject> syncItems) {
        // Without an explicit context, the application context from AppContext2 is used.
        this(AppContext2.get(), syncItems);
    }

    public AssetSyncer(Context context, List<XRayProject> syncItems) {
        this.syncItems = syncItems;
        this.context = context;
    }

    @Override
    public void execute() {
        Logger.log(TAG, "sync run " + toString());
    }

    @NonNull
    @Override
    public String toString() {
        // Returns Object's identity text, which is what the execute log prints.
        return super.toString();
    }
}

/*
 * Callback that receives loaded plugin results and a separate finish notice.
 */
package app.install;

import androidx.annotation.NonNull;

import phantom.runtime.LoadedPlugin;

public interface ResultCallback {

    void onResult(@NonNull LoadedPlugin lp);

    void onFinish();
}

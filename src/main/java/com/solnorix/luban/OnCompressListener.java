/*
 * Receives the start, output file or failure of a launched compression, on the main thread.
 */
package com.solnorix.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

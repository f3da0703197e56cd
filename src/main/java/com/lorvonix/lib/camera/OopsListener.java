package com.lorvonix.lib.camera;

/** Told when the camera fails (it cannot be opened, previewed or shot). */
public interface OopsListener {
    void oops(Throwable e);
}

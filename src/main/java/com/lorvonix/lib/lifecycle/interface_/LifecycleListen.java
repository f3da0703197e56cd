package com.lorvonix.lib.lifecycle.interface_;

/** A registered lifecycle listener; quit unregisters it. */
public interface LifecycleListen {
    void quit();
}

package com.lorvonix.lib.init;

/** One start-up step, run once by InitTaskRunner (made through its no-argument constructor). */
public interface InitTask {
    void init();
}

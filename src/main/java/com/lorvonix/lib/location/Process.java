package com.lorvonix.lib.location;

/** Whether one request has been answered; finish is one-way. */
public class Process {
    private volatile boolean finished;

    public void finish() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}

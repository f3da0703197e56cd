package com.lorvonix.lib.permission;

import java.util.List;

/** The outcome of a permission request: all granted, or some denied. */
public interface Action {
    void onGranted(List<String> permissions);

    void onDenied(List<String> permissions);
}

package com.lorvonix.lib.permission;

import java.util.List;

/** The outcome of a permission request, telling a plain denial from "don't ask again". */
public interface RequestResult {
    void onGranted(List<String> granted);

    void onDenied(List<String> denied, List<String> deniedPermanently);
}

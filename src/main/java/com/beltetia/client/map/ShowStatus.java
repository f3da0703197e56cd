package com.beltetia.client.map;

/**
 * When the navigation screen lists a map app (the "show" field of its online-config entry): always,
 * or only when the app is installed. Any other value reads as null and hides the app.
 */
public enum ShowStatus {
    SHOW,
    SHOW_AND_INSTALL
}

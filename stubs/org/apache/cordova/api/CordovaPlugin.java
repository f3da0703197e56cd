// Stand-in for Cordova 2.x's CordovaPlugin base: holds the host given by initialize.
package org.apache.cordova.api;

public class CordovaPlugin {
    public CordovaInterface cordova;

    public void initialize(CordovaInterface cordova) {
        this.cordova = cordova;
    }
}

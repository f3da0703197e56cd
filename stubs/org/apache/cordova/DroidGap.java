// Stand-in for Cordova 2.x's DroidGap host activity: a plain Activity that is its plugins' CordovaInterface.
package org.apache.cordova;

import android.app.Activity;

import org.apache.cordova.api.CordovaInterface;

public class DroidGap extends Activity implements CordovaInterface {
    @Override
    public Activity getActivity() {
        return this;
    }
}

/*
 * Cordova activity that keeps a static reference to the most recently constructed UPosPlugin.
 */
package upos.cordova;

import org.apache.cordova.DroidGap;

public class UPosActivity extends DroidGap{
    public static  UPosPlugin plugin;
}

/*
 * Loads the native library named authNative-lib through one static call.
 */
package com.sytenix.janussdk.auth;

public class authNative {
    //让加载动作线程安全
    public static synchronized void load() {
        System.loadLibrary("authNative-lib");
    }
}

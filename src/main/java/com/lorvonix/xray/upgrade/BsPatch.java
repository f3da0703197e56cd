/*
 * Loads the native bspatch library when the class is first used and exposes its entry points as
 * static native methods.
 */
package com.lorvonix.xray.upgrade;

public final class BsPatch {

	public static final String TAG = "BsPatch";

	static {
		System.loadLibrary("bspatch");
	}
	/**
	 * bspatch native
	 */
	public static native int patch(String olePath, String newPath, String patchPath);
	public static native int testJNI();


}

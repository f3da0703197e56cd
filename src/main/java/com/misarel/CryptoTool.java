package com.misarel;

import loader.SoLoader;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import app.bugly.CrashReporter;

public class CryptoTool {

    static {
        try {
            // Any Throwable here, not only UnsatisfiedLinkError, triggers the SoLoader fallback.
            System.loadLibrary("misarel_crypto_tool");
        } catch (Throwable e) {
	        // fall back to loading the library through SoLoader
	        SoLoader.withLogger(new SoLoader.SoLogCallback() {
		        @Override
		        public void log(String message) {
                    LogUtil . d("so_loader", message);
		        }
	        }).loadLibrary(AppContext.getContext(), "misarel_crypto_tool");
            // The first failure is reported even when the fallback succeeds. If the fallback
            // throws, this line is not reached and the class fails to initialise.
            CrashReporter.reportException(e);
        }
    }

    public static native byte[] aesEncryptByteArr(byte[] src,String key,byte[] vi);
    public static native byte[] aesDecryptByteArr(byte[] src,String key,byte[] vi);

    public static native String aesEncryptStringWithBase64(String src,String key,byte[] vi);
    public static native String aesDecryptStringWithBase64(String base64,String key,byte[] vi);

}

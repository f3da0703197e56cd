package com.misarel;

import nativeloader.NativeLibraryLoader;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import app.bugly.CrashReporter;

public class CryptoTool {

    static {
        try {
            // Any Throwable here, not only UnsatisfiedLinkError, triggers the NativeLibraryLoader fallback.
            System.loadLibrary("misarel_crypto_tool");
        } catch (Throwable e) {
	        // fall back to loading the library through NativeLibraryLoader
	        NativeLibraryLoader.withLogger(new NativeLibraryLoader.LoadLogger() {
		        @Override
		        public void log(String message) {
                    LogUtil . d("so_loader", message);
		        }
	        }).load(AppContext.getContext(), "misarel_crypto_tool");
            // The first failure is reported whether or not the fallback finds the library.
            CrashReporter.reportException(e);
        }
    }

    public static native byte[] aesEncryptByteArr(byte[] src,String key,byte[] vi);
    public static native byte[] aesDecryptByteArr(byte[] src,String key,byte[] vi);

    public static native String aesEncryptStringWithBase64(String src,String key,byte[] vi);
    public static native String aesDecryptStringWithBase64(String base64,String key,byte[] vi);

}

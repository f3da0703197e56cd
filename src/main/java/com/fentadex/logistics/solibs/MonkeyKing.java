/*
 * Java side of the native library MonkeyKing, which is loaded when the singleton is first created.
 */
package com.fentadex.logistics.solibs;

public class MonkeyKing {
	
	public static MonkeyKing instance = null;
	
	public MonkeyKing()
	{
		System.loadLibrary("MonkeyKing");
	}
	
	public static MonkeyKing getInstance()
	{
		if(instance == null)
		{
			instance = new MonkeyKing();
		}
		return instance;
	}
	
	/**
	 * Buddha calls init once with the signature string, then resetEncryptPolicy for each
	 * environment blob, and reads the getters right after a successful reset.
	 */
	public native boolean init(String signerture);
	public native boolean resetEncryptPolicy(byte[] environment);
	public native String encodeBase64(byte[] data, String table);
	public native byte[] decodeBase64(String data, String table);
	
	public native int getPolicyNumber();
	public native byte[] getBase64Table();
	public native byte getDigestMethod();
    public native byte getKeyCombineMethod();
    public native byte getEncryptMethod();
    public native byte getRandomFactorLength();
    public native byte[] getStaticFactorArray();
}

/*
 * Computes MD5, SHA-1 and SHA-256 digests of a byte array, which are 16, 20 and 32 bytes long.
 * When the provider lacks the algorithm it prints the stack trace and returns null.
 */
package com.fentadex.logistics.solibs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
	/**  
     * 生成MD5摘要  
     * @param data 源数据  
     * @return MD5摘要的二进制字节数组  
     */ 
	public static byte[] getMd5(byte[] data)
	{
		try {
			// MessageDigest.getInstance matches algorithm names without regard to case.
			MessageDigest md = MessageDigest.getInstance("md5");
			md.reset(); 
			return md.digest(data);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**  
     * 生成SHA-1摘要  
     * @param data 源数据  
     * @return SHA-1摘要的二进制字节数组  
     */  
    public static byte[] getSha1(byte[] data) 
	{
    	try
		{
			MessageDigest sha = MessageDigest.getInstance("sha1");
			sha.reset();
			// Calling update and then digest gives the same result as the single digest(data) call
			// in getMd5.
			sha.update(data);
			return sha.digest();
		}
		catch(NoSuchAlgorithmException exception)
		{
			exception.printStackTrace();
		}
		return null;
	}

    /**  
     * 生成SHA-256摘要  
     * @param data 源数据  
     * @return SHA-256摘要的二进制字节数组  
     */  
    public static byte[] getSha256(byte[] data) 
	{
    	try
		{
			MessageDigest sha = MessageDigest.getInstance("sha256");
			sha.reset();
			sha.update(data);
			return sha.digest();
		}
		catch(NoSuchAlgorithmException exception)
		{
			exception.printStackTrace();
		}
		return null;
	}
}

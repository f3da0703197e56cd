/*
 * Hashes the string's bytes, taken in the platform default charset, with the named algorithm and
 * returns the digest as lowercase hex. Returns null if the algorithm is unknown.
 */
package com.fentadex.logistics.solibs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MessageDigestGenerator {
	public static String generateHash(String hashType, String message) {
		MessageDigest messageDigest;
		try {
			messageDigest = MessageDigest.getInstance(hashType);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
		messageDigest.update(message.getBytes());
		byte[] byteHash = messageDigest.digest();
		StringBuffer hexHash = new StringBuffer();

		//-----------Convert the hash value to hexadecimal format--------------//
		for (int i = 0; i < byteHash.length; i++) {
			// Adding 256 forces three hex digits, and substring(1) drops the leading 1, so byte
			// 0x0a gives 266, then "10a", then "0a". This result is only printed.
			hexHash.append(Integer.toString((byteHash[i] & 0xff) + 256, 16)
					.substring(1));
		}
		System.out.println("Hex format : " + hexHash.toString());

		//-----------Second way of converting the hash value to hex format---------//
		StringBuffer hexString1 = new StringBuffer();
		for (int i = 0; i < byteHash.length; i++)
		{
			// This second encoding pads one-digit values with '0', gives the same text, and is the
			// one returned.
			String hex = Integer.toHexString(0xFF & byteHash[i]);
			if (hex.length() == 1)
				hexString1.append('0');
			hexString1.append(hex);
		}
		System.out.println("Hex format : " + hexString1.toString());

		return hexString1.toString();
	}
}

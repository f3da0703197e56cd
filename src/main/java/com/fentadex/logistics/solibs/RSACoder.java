package com.fentadex.logistics.solibs;

import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密
 */
public abstract class RSACoder {
	public static final String KEY_ALGORITHM = "RSA";

	public static final String SIGNATURE_ALGORITHM = "MD5withRSA";

	public static final String PUBLIC_KEY = "RSAPublicKey";

	public static final String PRIVATE_KEY = "RSAPrivateKey";

	/**
	 * AES解密ECB/PKCS5Padding模式
	 * 
	 * @param data
	 *            要解密的数据
	 * @param key
	 *            解密的Key
	 * @return 解密后的数据
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws InvalidKeyException
	 */
	public static byte[] AESDecryptECBPKCS5Padding(byte[] data, byte[] key) throws NoSuchAlgorithmException,
	NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

		// 恢复密钥
		SecretKey k = new SecretKeySpec(key, "AES");
		// Cipher完成解密工作
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, k);

		// 解密，返回解密后的数据
		return cipher.doFinal(data);
	}

	/**
	 * AES加密ECB/PKCS5Padding模式
	 * 
	 * @param data
	 *            要加密的数据
	 * @param key
	 *            加密的Key
	 * @return 加密后的数据
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws InvalidKeyException
	 */
	public static byte[] AESEncryptECBPKCS5Padding(byte[] data, byte[] key) throws NoSuchAlgorithmException,
	NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

		// 恢复密钥
		SecretKey k = new SecretKeySpec(key, "AES");
		// Cipher完成加密工作
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, k);

		// 加密，返回加密后的数据
		return cipher.doFinal(data);
	}

	/**
	 * DES解密ECB/PKCS5Padding模式
	 * 
	 * @param data
	 *            要解密的数据
	 * @param key
	 *            解密的Key
	 * @return 解密后的数据
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws InvalidKeyException
	 */
	public static byte[] DESDecryptECBPKCS5Padding(byte[] data, byte[] key) throws NoSuchAlgorithmException,
	NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

		// 恢复密钥
		SecretKey k = new SecretKeySpec(key, "DES");
		// Cipher完成解密工作
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, k);

		// 解密，返回解密后的数据
		return cipher.doFinal(data);
	}

	/**
	 * DES加密ECB/PKCS5Padding模式
	 * 
	 * @param data
	 *            要加密的数据
	 * @param key
	 *            加密的Key
	 * @return 加密后的数据
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws InvalidKeyException
	 */
	public static byte[] DESEncryptECBPKCS5Padding(byte[] data, byte[] key) throws NoSuchAlgorithmException,
	NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

		// 恢复密钥
		SecretKey k = new SecretKeySpec(key, "DES");
		// Cipher完成加密工作
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, k);

		// 加密，返回加密后的数据
		return cipher.doFinal(data);
	}

	/**
	 * DES3解密ECB/PKCS5Padding模式
	 * 
	 * @param data
	 *            要解密的数据
	 * @param key
	 *            解密的Key
	 * @return 解密后的数据
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws InvalidKeyException
	 */
	public static byte[] DESedeDecryptECBPKCS5Padding(byte[] data, byte[] key) throws NoSuchAlgorithmException,
	NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

		// 恢复密钥
		SecretKey k = new SecretKeySpec(key, "DESede");
		// Cipher完成解密工作
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, k);

		// 解密，返回解密后的数据
		return cipher.doFinal(data);
	}

	/**
	 * DES3加密ECB/PKCS5Padding模式
	 * 
	 * @param data
	 *            要加密的数据
	 * @param key
	 *            加密的Key
	 * @return 加密后的数据
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws InvalidKeyException
	 */
	public static byte[] DESedeEncryptECBPKCS5Padding(byte[] data, byte[] key) throws NoSuchAlgorithmException,
	NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

		// 恢复密钥
		SecretKey k = new SecretKeySpec(key, "DESede");
		// Cipher完成加密工作
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, k);

		// 加密，返回加密后的数据
		return cipher.doFinal(data);
	}

	/**
	 * DES3加密ECB/PKCS7Padding模式
	 * 
	 * @param data
	 *            要加密的数据
	 * @param key
	 *            加密的Key
	 * @return 加密后的数据
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws InvalidKeyException
	 */
	public static byte[] DESedeEncryptECBPKCS7Padding(byte[] data, byte[] key) throws NoSuchAlgorithmException,
	NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

		// 恢复密钥
		SecretKey k = new SecretKeySpec(key, "DESede");
		// Cipher完成加密工作
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS7Padding");
		cipher.init(Cipher.ENCRYPT_MODE, k);

		// 加密，返回加密后的数据
		return cipher.doFinal(data);
	}

	/**
	 * 利用HmacSHA1进行签名
	 * @param data 源数据
	 * @param key  对称密钥
	 * @return 数字签名
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 */
	public static byte[] HmacSHA1Signature(byte[] data, byte[] key) throws NoSuchAlgorithmException,
	InvalidKeyException {
		SecretKey k = new SecretKeySpec(key, "HmacSHA1");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(k);
		return mac.doFinal(data);
	}

	/**
	 * 初始化密钥
	 * 
	 * @return
	 * @throws Exception
	 */
	public static Map<String, Object> initKey() throws Exception {
		KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
		keyPairGen.initialize(2048);
		KeyPair keyPair = keyPairGen.generateKeyPair();

		// 公钥
		RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();

		// 私钥
		RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

		// 将密钥存储在map中
		Map<String, Object> keyMap = new HashMap<String, Object>(2);

		keyMap.put(PUBLIC_KEY, publicKey);
		keyMap.put(PRIVATE_KEY, privateKey);
		return keyMap;
	}
}

/*
 * Offers the same recursive array, collection, map and string helpers as JMEncryptBox, but routes
 * every byte transformation through the native encryptByRandom and dencryptByRandom routines, and
 * adds whole-file encryption. Strings are turned into UTF-8 bytes, passed through encryptByRandom
 * and Base64-encoded, and decryption reverses those steps. Files are read fully into memory by
 * readFile, transformed, and written by writeBytesToFile. The native library and the
 * package-private put and emptyLike helpers both come from JMEncryptBox.
 */
package com.dorrorix;

import base64.Base642;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;

public class JMEncryptBoxByRandom {

	static {
		// 触发 JMEncryptBox 的静态块以加载本地库
		new JMEncryptBox();
	}
	
	/**
	 * Same widening rule as JMEncryptBox.decryptArray: the result stays String[] until a decrypted
	 * element is a container, and put's return value must be kept.
	 */
	public static Object[] decryptArray(Object[] src) throws Exception {
		if (src == null)
			throw new Exception("Object[] array 为 null");
		int len = src.length;
		Object[] _new = new String[len];
		for (int i = 0; i < len; i++) {
			_new = JMEncryptBox.put(_new, i, decryptObject(src[i]));
		}
		return _new;
	}

	@SuppressWarnings("unchecked")
	public static Collection<Object> decryptCollection(Collection<Object> collection) throws Exception {
		if (collection == null)
			throw new Exception("Collection<Object> collection 为 null");
		Collection<Object> _new = JMEncryptBox.emptyLike(collection);
		for (Object object : collection) {
			_new.add(decryptObject(object));
		}
		return _new;
	}

	/**
	 * Returns false when reading, decrypting or writing fails; exceptions are discarded silently
	 * here, whereas encryptFile prints its stack trace.
	 */
	public static boolean decryptFile(String src, String dst) {
    	try {
    		byte[] srcBytes = readFile(src);
    		byte[] desBytes = JMEncryptBoxByRandom.decryptBytes(srcBytes);
    		// A null result from decryptBytes makes writeBytesToFile return false without creating
    		// dst.
    		return writeBytesToFile(desBytes,dst);
    	} catch (Exception e) {}
    	return false;
    }
	
	/**
	 * Base64 text is decoded, decrypted natively and read back as UTF-8, the reverse of
	 * encryptString.
	 */
	public static String decryptString(String content) throws Exception {
		byte[] buffer = Base642.decode(content);
		return decryptBytesToString(buffer);
	}
	
	public static String decryptBytesToString(byte[] src) throws Exception{
		byte[] buffer = decryptBytes(src);
		return new String(buffer, "UTF-8");
	}

	public static byte[] decryptBytes(byte[] src) throws Exception {
		return dencryptByRandom(src);
	}
	
	@SuppressWarnings({ "unchecked" })
	public static Map<Object, Object> decryptMap(Map<Object, Object> map) throws Exception {
		if (map == null)
			throw new Exception("Map<Object, Object> map 为 null");
		// No fallback here: a map class without an accessible no-argument constructor makes
		// newInstance throw to the caller.
		Map<Object, Object> _new = (Map<Object, Object>) map.getClass().newInstance();
		for (Object o : map.keySet()) {
			// Keys are kept unchanged; only values are decrypted.
			_new.put(o, decryptObject(map.get(o)));
		}
		return _new;
	}

	/**
	 * Non-container leaves are decrypted from their string form; a null object throws
	 * NullPointerException at toString().
	 */
	public static Object decryptObject(Object object) throws Exception {
		if (Object[].class.isInstance(object)) {
			return decryptArray((Object[]) object);
		} else if (Collection.class.isInstance(object)) {
			return decryptCollection((Collection<Object>) object);
		} else if (Map.class.isInstance(object)) {
			return decryptMap((Map<Object, Object>) object);
		} else {
			return decryptString(object.toString());
		}
	}
	
	public static Object[] encryptArray(Object[] src) throws Exception {
		if (src == null)
			throw new Exception("Object[] array 为 null");
		int len = src.length;
		Object[] _new = new String[len];
		for (int i = 0; i < len; i++) {
			// put may return a widened Object[] copy, so the assignment is required on each pass.
			_new = JMEncryptBox.put(_new, i, encryptObject(src[i]));
		}
		return _new;
	}

	@SuppressWarnings("unchecked")
	public static Collection<Object> encryptCollection(Collection<Object> collection) throws Exception {
		if (collection == null)
			throw new Exception("Collection<Object> collection 为 null");
		Collection<Object> _new = JMEncryptBox.emptyLike(collection);
		for (Object object : collection) {
			_new.add(encryptObject(object));
		}
		return _new;
	}
	
	/**
	 * The whole file is held in memory as source and result; an exception from reading or
	 * encrypting happens before dst is opened, so the trace is printed and false returned with dst
	 * untouched.
	 */
	public static boolean encryptFile(String src, String dst) {
    	try {
    		byte[] srcBytes = readFile(src);
    		byte[] desBytes = JMEncryptBoxByRandom.encryptBytes(srcBytes);
    		
    		return writeBytesToFile(desBytes,dst);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return false;
    }
	
	@SuppressWarnings({ "unchecked" })
	public static Map<Object, Object> encryptMap(Map<Object, Object> map) throws Exception {
		if (map == null)
			throw new Exception("Map<Object, Object> map 为 null");
		Map<Object, Object> _new = (Map<Object, Object>) map.getClass().newInstance();
		for (Object o : map.keySet()) {
			_new.put(o, encryptObject(map.get(o)));
		}
		return _new;
	}

	/**
	 * Leaves of any type become Base64 strings, so decrypting later yields Strings rather than the
	 * original leaf types.
	 */
	public static Object encryptObject(Object object) throws Exception {
		if (Object[].class.isInstance(object)) {
			return encryptArray((Object[]) object);
		} else if (Collection.class.isInstance(object)) {
			return encryptCollection((Collection<Object>) object);
		} else if (Map.class.isInstance(object)) {
			return encryptMap((Map<Object, Object>) object);
		} else {
			return encryptString(object.toString());
		}
	}

	public static String encryptString(String content) throws Exception {
		byte[] buffer = encryptStringToBytes(content);
		return Base642.encode(buffer);
	}
	
	public static byte[] encryptStringToBytes(String content) throws Exception {
		// UTF-8 is fixed here and in decryptBytesToString so non-ASCII text round-trips.
		return encryptBytes(content.getBytes("UTF-8"));
	}

	public static byte[] encryptBytes(byte[] src) throws Exception {
		return encryptByRandom(src);
	}
	
	/**
	 * Prints leaf values only, depth-first, one per line; map keys are skipped and a null leaf
	 * prints as "null".
	 */
	public static void printObject(Object object) throws Exception {
		if (Object[].class.isInstance(object)) {
			Object[] array = (Object[]) object;
			for (int i = 0; i < array.length; i++) {
				printObject(array[i]);
			}
		} else if (Collection.class.isInstance(object)) {

			@SuppressWarnings("unchecked")
			Collection<Object> list = (Collection<Object>) object;
			for (Object object2 : list) {
				printObject(object2);
			}
		} else if (Map.class.isInstance(object)) {
			@SuppressWarnings("unchecked")
			Map<Object, Object> map = (Map<Object, Object>) object;
			for (Object o : map.keySet()) {
				printObject(map.get(o));
			}

		} else {
			System.out.println(object);
		}

	}

	/**
	 * Loads the whole file in 1024-byte chunks; a missing path throws FileNotFoundException before
	 * any stream exists, and the input is closed in finally even if a read fails.
	 */
	public static byte[] readFile(String filePath) throws IOException {
		File sdcardDir = new File(filePath);
		FileInputStream inStream = new FileInputStream(sdcardDir);
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
			while ((len = inStream.read(buffer)) != -1) {
				outSteam.write(buffer, 0, len);
			}
		} finally {
			inStream.close();
		}
		outSteam.flush();
		outSteam.close();
		return outSteam.toByteArray();
	}

	/**
	 * Round-trips each sample through runCase; unlike JMEncryptBox.runStringSamples, no separator
	 * lines are printed.
	 */
	public static void runStringSamples() throws Exception {
		runCase("number","中文");

		String str1 = "pageSize=5,currentIndex=0,AppmtStatus=0,recordNumber=0,PayerAcNo=6200000000000000000,EndDate=2016-02-25,BeginDate=2016-02-24";
		runCase("str1", str1);

		String str2 = "BANKPICTUREID=3,KEYTYPE=1,PICTURERSTIME=2015-06-30 16:21:04";
		runCase("str2", str2);

		String str3 = "73351q14d045c9c1d90014bc3b98:7f1";
		runCase("str3", str3);

		String str4 = "https://mail.qq.com/cgi-bin/loginpage?autologin=n&t=loginpage_secondpwd&errtype=PENDING&&sp=62e69db8f13533aMTQ1NjM4MDU2Nw&clientuin=123456789&tfcont=22%20serialization%3A%3Aarchive%205%200%200%207%200%200%200%208%你好  ";
		runCase("str4", str4);
	}
	
	/**
	 * Encrypts one file to a second path, then decrypts that to a third; the boolean results are
	 * ignored, so failures show only as encryptFile's printed trace or not at all.
	 */
	public static void runFileSamples() throws Exception{	
    	encryptFile("d:/apk/test.apk","d:/apk/test1.apk");
    	decryptFile("d:/apk/test1.apk","d:/apk/test2.apk");
    }
	
	/**
	 * Prints the input and, under the decrypt label, the Base64 ciphertext, then reports whether
	 * decryption restored str exactly; the recovered text itself is not printed.
	 */
	public static void runCase(String filename,String str) throws Exception{
		String encryptString2 = JMEncryptBoxByRandom.encryptString(str);

		System.out.println("enctypt = " + str);
		String decryptString2 = JMEncryptBoxByRandom.decryptString(encryptString2);
		System.out.println("decrypt = "+encryptString2);
		System.out.println(filename + "测试结果: " + (decryptString2.equals(str) ? "相等":"不等"));
	}

	public static boolean writeBytesToFile(byte[] data, String fullName) {
		// Null data returns false without creating the file; an IOException from opening, writing,
		// flushing or closing also yields false.
		boolean writeSucceed = false;
		if(data == null) {
			return writeSucceed;
		}
		try {
			File file = new File(fullName);
			FileOutputStream fos = new FileOutputStream(file);
			try {
			
	    	fos.write(data);
	    	fos.flush();
			} finally {
	    	fos.close();
			}
	    	writeSucceed = true;
		} catch (IOException e) {
			writeSucceed = false;
		}
		return writeSucceed;
		
	}
	
	/**
	 * Resolved from the library loaded through JMEncryptBox's static block; if that load failed,
	 * the first call throws UnsatisfiedLinkError.
	 */
	public static native byte[] encryptByRandom(byte[] data);
	
	public static native byte[] dencryptByRandom(byte[] data);
 }

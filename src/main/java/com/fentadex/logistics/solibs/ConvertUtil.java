/*
 * Converts between byte arrays and lowercase hex strings, using two characters per byte.
 */
package com.fentadex.logistics.solibs;

public class ConvertUtil {
	/**
	 * 串数组转成十六进制字符串
	 * @param byteArr
	 * @return
	 * @throws Exception
	 */
	public static String byteArr2HexStr(byte[] byteArr) throws Exception{

		int iLen = byteArr.length;
		// 每个byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
		StringBuffer sb = new StringBuffer(iLen * 2);
		for (int i = 0; i < iLen; i++) {
			// Signed bytes are lifted into 0..255, so -1 becomes 255 and prints "ff". Values below
			// 16 get a leading zero, so 10 prints "0a".
			int intTmp = byteArr[i];
			// 把负数转换为正数
			while (intTmp < 0) {
				intTmp = intTmp + 256;
			}
			// 小于0F的数需要在前面补0
			if (intTmp < 16) {
				sb.append("0");
			}
			sb.append(Integer.toString(intTmp, 16));
		}

		return sb.toString();
	}
	
	/**
	 * 字符串转字节数组工具方法
	 * 
	 * @param str
	 *            转换对象
	 * @return
	 */
	public static byte[] hexStr2ByteArr(String str) throws Exception {
		// Reads the string in pairs of characters, so "0aff" gives {0x0a, (byte)0xff}. An
		// odd-length string throws on the last pair.
		byte[] byteArray = str.getBytes();
		int iLen = byteArray.length;
		// 两个字符表示一个字节，所以字节数组长度是字符串长度除以2
		byte[] retArray = new byte[iLen / 2];
		for (int i = 0; i < iLen; i = i + 2) {
			String strTmp = new String(byteArray, i, 2);
			retArray[i / 2] = (byte) Integer.parseInt(strTmp, 16);
		}
		return retArray;
	}
}

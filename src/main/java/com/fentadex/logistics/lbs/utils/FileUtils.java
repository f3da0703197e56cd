/*
 * File helpers that swallow I/O errors: readFile loads a whole file into memory, writeTo replaces
 * a file's contents, and both release their streams through closeQuietly.
 */
package com.fentadex.logistics.lbs.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	public FileUtils() {
	}

	public static void closeQuietly(Closeable closeable) {
		try {
			if(closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
  // 读取文件内容，失败时返回null
	public static byte[] readFile(File file) {
		byte[] result;
		FileInputStream inputStream = null;
		ByteArrayOutputStream bs = null;

		try {
			inputStream = new FileInputStream(file);
			bs = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];

			// Reads 4096-byte chunks until read returns -1. For example, a 10000-byte file takes
			// reads of 4096, 4096 and 1808 bytes before the end of stream.
			while(true) {
				int amount = inputStream.read(buf);
				if(amount == -1) {
					result = bs.toByteArray();
					break;
				}

				bs.write(buf, 0, amount);
			}
		} catch (IOException e) {
			result = null;
		} finally {
			closeQuietly(inputStream);
			closeQuietly(bs);
		}

		return result;
	}

	// 将字节数据写入文件
	public static void writeTo(File file, byte[] data) {
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(file);
			outputStream.write(data);
			outputStream.flush();
		} catch (IOException e) {
			// The error is dropped, so the caller gets no signal, and the finally block still
			// closes the stream.
			return;
		} finally {
			closeQuietly(outputStream);
		}
	}
}

/*
 * Reads a whole file into a String and writes a String to a file, using the platform default
 * charset both ways. Errors are printed and swallowed, and streams are always closed through
 * closeQuietly.
 */
package com.fentadex.logisitcs.websdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class IoUtil {

  /**
   * Null is ignored, and an IOException from close is printed rather than thrown.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Reads in 4 KB chunks; on failure it returns what was read so far, so a missing file gives "".
   */
  public static String readStringFromFile(File f) {
    ByteArrayOutputStream bao = new ByteArrayOutputStream();
    FileInputStream fi = null;
    try {
      fi = new FileInputStream(f);
      byte[] byt = new byte[1024 * 4];
      int len = -1;
      while ((len = fi.read(byt)) != -1) {
        bao.write(byt, 0, len);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeQuietly(fi);
    }
    return new String(bao.toByteArray());
  }

  /**
   * Overwrites an existing file; returns true once every byte has been written, false if opening
   * or writing throws.
   */
  public static boolean saveStringToFile(String data, File f) {
    ByteArrayInputStream by = new ByteArrayInputStream(data.getBytes());
    FileOutputStream fo = null;
    try {
      fo = new FileOutputStream(f);
      int len = -1;
      byte[] byt = new byte[1024 * 4];
      while ((len = by.read(byt)) != -1) {
        fo.write(byt, 0, len);
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeQuietly(fo);
      closeQuietly(by);
    }
    return false;
  }
}

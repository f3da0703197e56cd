/*
 * Builds and orders dot-separated version strings based on the installed app's version name. That
 * name is read from PackageManager once and cached in versionName. If the lookup fails, the error
 * is logged and the field stays empty, so the next call tries again. The two find methods use
 * compareVersions to pick the highest entry in a list.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Objects;

import app.text.ViewUtils;
import app.version.BizVersion;
import app.base.AppContext2;
import app.base.Logger;

public class VersionUtil {

  public static String versionName = "";

  public static String getVersionName() {
    if (ViewUtils.isEmpty(versionName)) {
      Context context = AppContext2.getContext();
      try {
        PackageInfo pInfo = context.getPackageManager()
            .getPackageInfo(context.getPackageName(), 0);
        versionName = pInfo.versionName;
        Logger.info("VersionUtil", "versionName = " + versionName);
      } catch (PackageManager.NameNotFoundException e) {
        Logger.error("VersionUtil", Log.getStackTraceString(e));
      }
    }
    return versionName;
  }

  /**
   * @param end 拼接在应用版本名之后的部分
   */
  public static String withVersionPrefix(String end) {
    // For an app version "2.5" and end "3", this returns "2.5.3".
    return getVersionName() + "." + end;
  }

  public static String joinVersion(String start, String end) {
    return start + "." + end;
  }

  /**
   * 默认版本：应用版本名加 ".0"
   */
  public static String getDefaultVersion() {
    return withVersionPrefix("0");
  }

  /**
   * Null items are skipped, and the result is null for an empty or all-null list; on ties the
   * earliest item is kept, because only a strictly greater version replaces it.
   */
  public static BizVersion findLatestItem(List<BizVersion> items) {
    BizVersion maxItem = null;
    for (BizVersion item : items) {
      if (item != null) {
        if (maxItem == null || compareVersions(item.getVersion(), maxItem.getVersion()) > 0) {
          maxItem = item;
        }
      }
    }
    return maxItem;
  }

  public static String findLatestVersion(List<String> items) {
    // Starting from an empty string lets any non-empty item win, and an empty list returns "".
    String maxItem = "";
    for (String item : items) {
      if (compareVersions(item, maxItem) > 0) {
        maxItem = item;
      }
    }
    return maxItem;
  }

  public static int compareVersions(String version1, String version2) {
    // Null or empty versions sort below any non-empty one.
    if (TextUtils.isEmpty(version1) && TextUtils.isEmpty(version2)) {
      return 0;
    }
    if (TextUtils.isEmpty(version1)) {
      return -1;
    }
    if (TextUtils.isEmpty(version2)) {
      return 1;
    }

    if (Objects.equals(version1, version2)) {
      return 0;
    }

    String[] parts1 = version1.split("\\.");
    String[] parts2 = version2.split("\\.");

    // With equal segment counts, segments are compared as integers, so "1.10" beats "1.9"; a
    // non-numeric segment makes Integer.parseInt throw NumberFormatException.
    if (parts1.length == parts2.length) {
      for (int i = 0, len = parts1.length; i < len; i++) {
        int part1 = Integer.parseInt(parts1[i]);
        int part2 = Integer.parseInt(parts2[i]);
        if (part1 > part2) {
          return 1;
        } else if (part1 < part2) {
          return -1;
        }
      }
      return 0;
    } else { // 段数不同时，先比较公共段，公共段相同则段数少的较小
      // The shared leading segments decide first, so "2.0" compares above "1.0.0".
      for (int i = 0, len = Math.min(parts1.length, parts2.length); i < len; i++) {
        int part1 = Integer.parseInt(parts1[i]);
        int part2 = Integer.parseInt(parts2[i]);
        if (part1 != part2) {
          return part1 > part2 ? 1 : -1;
        }
      }
      return parts1.length < parts2.length ? -1 : 1;
    }
  }
}

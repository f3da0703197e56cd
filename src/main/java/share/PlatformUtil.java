/*
 * Maps platform names to the six known SharePlatform constants and checks whether the QQ and
 * WeChat client packages are installed. ShareHelper uses these checks before it shares to those
 * platforms.
 */
package share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.ixvetec.SharePlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlatformUtil {

	/**
	 * Compares the name against each constant's own name in turn, and a name that matches none of
	 * them yields null.
	 */
	public static SharePlatform findPlatformByName(String name) {
		if (SharePlatform.QQ.getName().equals(name)) return SharePlatform.QQ;
		if (SharePlatform.QZone.getName().equals(name)) return SharePlatform.QZone;
		if (SharePlatform.Wechat.getName().equals(name)) return SharePlatform.Wechat;
		if (SharePlatform.WechatMoments.getName().equals(name)) return SharePlatform.WechatMoments;
		if (SharePlatform.ShortMessage.getName().equals(name)) return SharePlatform.ShortMessage;
		if (SharePlatform.CopyLink.getName().equals(name)) return SharePlatform.CopyLink;
		return null;
	}
	
	public static List<SharePlatform> platformsFromNames(List<String> platformNames) {
		// Null or empty input returns the immutable shared empty list, not a new ArrayList.
		if (platformNames == null || platformNames.isEmpty()) return Collections.emptyList();
		
		List<SharePlatform> platforms = new ArrayList<SharePlatform>();
		for (String name : platformNames) {
			SharePlatform item = findPlatformByName(name);
			// Unknown names are dropped while order and duplicates are kept, so three names with
			// one unknown give a two-element list.
			if (item != null) {
				platforms.add(item);
			} 
		}
		return platforms;
	}
	
	/**
	 * Whether a package with the given name is installed.
	 */
	public static boolean isPackageInstalled(Context context, String pkgName) {
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = null;
		try{
			packageInfo = pm.getPackageInfo(pkgName, 256);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// The lookup throws NameNotFoundException for an absent package, which leaves packageInfo
		// null and gives false.
		return packageInfo != null;
	}

	public static boolean isQqInstalled(Context context) {
		try {
			return isPackageInstalled(context, "com.tencent.mobileqq");
		} catch (Exception e) {
			// Any other failure counts as installed, so the share attempt still goes ahead.
			return true;
		}
	}

	public static boolean isWechatInstalled(Context context) {
		try {
			return isPackageInstalled(context, "com.tencent.mm");
		} catch (Exception e) {
			return true;
		}
	}

}

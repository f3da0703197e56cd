/*
 * Hands a driving route to a map app named by its package. isInstalled and supportsBd09 let the
 * caller choose an app and the coordinate system to send. navigate then builds that app's URI
 * scheme and targets the intent at the package.
 */
package com.beltetia.client.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.solnorix.utils.AppContext;

/**
 * The map apps that the navigation screen hands a route to, by package name: whether one is
 * installed, which takes BD-09 coordinates (Baidu) rather than GCJ-02, the route intent for each,
 * and the download page.
 */
public final class MapAppUtils {

    public static final String PK_BAIDU = "com.baidu.BaiduMap";
    public static final String PK_AMAP = "com.autonavi.minimap";
    public static final String PK_TENCENT = "com.tencent.map";

    private MapAppUtils() {
    }

    public static boolean isInstalled(String pk) {
        if (pk == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which the catch
            // turns into false.
            AppContext.getContext().getPackageManager().getPackageInfo(pk, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean supportsBd09(String pk) {
        return PK_BAIDU.equals(pk);
    }

    public static void navigate(String pk, Activity activity, String fromName, double fromLat, double fromLng,
                                String toName, double toLat, double toLng) {
        String uri;
        if (PK_BAIDU.equals(pk)) {
            // Baidu gets coord_type=bd09ll, so the caller must pass BD-09 coordinates here, as
            // supportsBd09 signals; the other schemes take the values as given.
            uri = "baidumap://map/direction?origin=latlng:" + fromLat + "," + fromLng + "|name:" + enc(fromName)
                    + "&destination=latlng:" + toLat + "," + toLng + "|name:" + enc(toName)
                    + "&coord_type=bd09ll&mode=driving";
        } else if (PK_AMAP.equals(pk)) {
            uri = "amapuri://route/plan/?slat=" + fromLat + "&slon=" + fromLng + "&sname=" + enc(fromName)
                    + "&dlat=" + toLat + "&dlon=" + toLng + "&dname=" + enc(toName) + "&dev=0&t=0";
        } else if (PK_TENCENT.equals(pk)) {
            uri = "qqmap://map/routeplan?type=drive&from=" + enc(fromName) + "&fromcoord=" + fromLat + "," + fromLng
                    + "&to=" + enc(toName) + "&tocoord=" + toLat + "," + toLng;
        } else {
            // Any other package gets a generic geo: URI that carries only the destination, so the
            // origin is dropped.
            uri = "geo:" + toLat + "," + toLng + "?q=" + toLat + "," + toLng + "(" + enc(toName) + ")";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // With a null pk, setPackage clears the target, so any app that handles the URI may open
        // it.
        intent.setPackage(pk);
        activity.startActivity(intent);
    }

    public static void openDownloadPage(Context context, String downloadUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String enc(String text) {
        // A null name becomes an empty string, so the URI reads name: with nothing after it
        // instead of the word null.
        return text == null ? "" : Uri.encode(text);
    }
}

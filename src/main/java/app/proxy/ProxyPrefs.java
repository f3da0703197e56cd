/*
 * Stores proxy settings in one private SharedPreferences file. Addresses are passed through
 * CryptoUtils.encrypt on write and CryptoUtils.decrypt on read; the proxy type is stored as the
 * enum constant's name. Every write uses apply, which updates memory at once and writes to disk in
 * the background.
 */
package app.proxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solnorix.proxy.common.ProxyType;
import com.solnorix.utils.AppContext;

import config.CryptoUtils;

public class ProxyPrefs {

  public static final String PREFS_NAME = "prefs_proxy_address";

  public static final String MANUAL_PROXY_KEY = "manual_proxy_address";

  public static final String SCAN_PROXY_KEY = "scan_proxy_address";

  public static final String PROXY_TYPE_KEY = "proxy_type";

  public static void setProxyType(final ProxyType type) {
    SharedPreferences preferences = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    // A null type is stored as "", so getProxyType can tell a cleared type ("") from one never set
    // (null).
    editor.putString(PROXY_TYPE_KEY, type == null ? "" : type.name());
    editor.apply();
  }

  public static String getProxyType() {
    return AppContext.getContext().getSharedPreferences(PREFS_NAME,
        Context.MODE_PRIVATE).getString(PROXY_TYPE_KEY, null);
  }

  public static void setManualProxyAddress(String address) {
    AppContext.getContext().getSharedPreferences(PREFS_NAME,
        Context.MODE_PRIVATE).edit()
        .putString(MANUAL_PROXY_KEY, CryptoUtils.encrypt(address))
        .apply();
  }

  public static String getManualProxyAddress() {
    String address =  AppContext.getContext().getSharedPreferences(PREFS_NAME,
        Context.MODE_PRIVATE).getString(MANUAL_PROXY_KEY, null);
    // An absent or empty value returns null without calling decrypt.
    return TextUtils.isEmpty(address) ? null : CryptoUtils.decrypt(address);
  }

  public static boolean hasManualProxyAddress() {
    // Checks only for the key, so this can return true while getManualProxyAddress returns null.
    // For example, an empty string that was stored still counts as present.
    return AppContext.getContext().getSharedPreferences(PREFS_NAME,
        Context.MODE_PRIVATE).contains(MANUAL_PROXY_KEY);
  }

  public static void setScanProxyAddress(String address) {
    AppContext.getContext().getSharedPreferences(PREFS_NAME,
        Context.MODE_PRIVATE).edit()
        .putString(SCAN_PROXY_KEY, CryptoUtils.encrypt(address))
        .apply();
  }

  public static String getScanProxyAddress() {
    String address = AppContext.getContext().getSharedPreferences(PREFS_NAME,
        Context.MODE_PRIVATE).getString(SCAN_PROXY_KEY, null);
    // Unlike getManualProxyAddress, this has no empty check: the stored value, which may be null,
    // goes straight to CryptoUtils.decrypt.
    return CryptoUtils.decrypt(address);
  }
}

/*
 * Holds the user id, user name and device id sent with QoS uploads, cached in fields and persisted
 * in a preferences file. It also forwards ReportData records to a replaceable sender. Getters load
 * the preferences lazily, once; save methods update both the fields and the file.
 */
package qos.report;

import android.text.TextUtils;

import com.solnorix.remotereporter.ReportData;
import com.solnorix.remotereporter.exception.HttpReporterException;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LocationStoreUtil;
import com.solnorix.utils.io.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportStore {
  public ReportSender reporter;
  /**
   * Volatile so that the unlocked first check in loadPrefs sees a load finished on another thread.
   */
  public volatile boolean loaded = false;
  public long userId;
  public String userName;
  public int deviceId;
  public static final String PREFS_NAME = "prefs_data_report_name";
  public static final String KEY_ID = "key_id";
  public static final String KEY_DID = "key_did";
  public static final String KEY_UN = "key_un";

  public static final class Holder {
    public static final ReportStore INSTANCE = new ReportStore();

    public static ReportStore getInstance() {
      return INSTANCE;
    }
  }

  public ReportStore() {
    reporter = new ReportSender2();
  }

  public static ReportStore getInstance() {
    return Holder.getInstance();
  }

  /**
   * Checked twice so that only one thread reads the file. Without stored values, the user id is
   * -1, the device id 1 and the user name null.
   */
  private void loadPrefs() {
    if (!loaded) {
      synchronized (this) {
        if (!loaded) {
          PreferenceUtil.PreferencesAction pa = PreferenceUtil.open(AppContext.getContext(), PREFS_NAME);

          userId = pa.getLong(KEY_ID, -1);
          deviceId = pa.getInt(KEY_DID, 1);
          userName = pa.getString(KEY_UN, null);
          loaded = true;
        }
      }
    }
  }

  public int getDeviceId() {
    loadPrefs();
    return deviceId;
  }

  public long getUserId() {
    loadPrefs();
    return userId;
  }

  public String getUserName() {
    loadPrefs();
    return userName;
  }

  /**
   * Unlike saveUser, this does not load the other fields first.
   */
  public void saveDeviceId(int deviceId) {
    this.deviceId = deviceId;
    PreferenceUtil.open(AppContext.getContext(), PREFS_NAME)
        .putInt(KEY_DID, deviceId)
        .flush();
  }

  public void saveUser(long id, String userName) {
    // Loading first fills deviceId; otherwise setting loaded below would leave it at 0 instead of
    // the stored value.
    loadPrefs();
    this.userId = id;
    this.userName = userName;
    loaded = true;
    PreferenceUtil.open(AppContext.getContext(), PREFS_NAME)
        .putLong(KEY_ID, id)
        .putString(KEY_UN, userName)
        .flush();
  }

  public void setReporter(ReportSender reporter) {
    this.reporter = reporter;
  }

  /**
   * A null sender, as after setReporter(null), is replaced by a new ReportSender2 before sending.
   */
  public void report(ReportData data) {
    if (reporter == null) {
      reporter = new ReportSender2();
    }
    reporter.send(data);
  }

  /**
   * Missing keys fall back to empty strings or zero. Location comes from the stored user location,
   * not the JSON, with index 0 as latitude and 1 as longitude. Throwable text is wrapped in an
   * exception. Malformed JSON is printed and dropped.
   */
  public void reportFromJson(String reportDataStr) {
    if (TextUtils.isEmpty(reportDataStr)) {
      return;
    }

    try {
      JSONObject json = new JSONObject(reportDataStr);
      ReportData data = new ReportData(json.optString("api"), json.optString("fr"));
      data.errorMsg = json.optString("errorMsg");
      data.errorCode = json.optString("errorCode");
      data.httpStatusCode = json.optInt("httpStatusCode");
      data.param = json.optString("param");
      data.time = json.optLong("time");
      data.url = json.optString("url");
      data.uuid = json.optString("uuid");
      double[] latlng = LocationStoreUtil.obtainUserLocation();
      data.lat = latlng[0];
      data.lng = latlng[1];
      String temp = json.optString("throwable");
      if (!TextUtils.isEmpty(temp)) {
        data.throwable = new HttpReporterException(temp);
      }
      this.report(data);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}

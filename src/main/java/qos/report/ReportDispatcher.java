/*
 * Queues a QoS report: a non-empty string is appended to the disk-backed log store for later
 * upload. Null or empty input is logged and dropped, and store failures are printed rather than
 * thrown.
 */
package qos.report;

import android.text.TextUtils;

import com.solnorix.utils.LogUtil;

public class ReportDispatcher {
  public static final String TAG = "e";

  public static final class Holder {
    public static final ReportDispatcher INSTANCE = new ReportDispatcher();
  }

  public static ReportDispatcher getInstance() {
    return Holder.INSTANCE;
  }

  public ReportDispatcher() {
  }

  public void report(String data) {
    LogUtil.d(TAG, String.format("begin report, data is [%s]", data));
    if (TextUtils.isEmpty(data)) {
      return;
    }
    // 把上报数据添加到disk cache中
    try {
      QosLogStore qosLogStore = QosLogStore.getInstance();
      qosLogStore.append(data);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

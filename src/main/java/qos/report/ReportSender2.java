/*
 * Turns a ReportData record into a flat JSON object and hands it to ReportService. Request fields
 * from the record are combined with the network type, a local timestamp, location, session id, OS
 * version, carrier, channel, launch id and app key. send computes the network type at call time
 * and passes it to sendReport.
 */
package qos.report;

import android.os.Build;
import android.text.TextUtils;

import auth.SessionStore;
import com.solnorix.login.model.Session;
import com.solnorix.remotereporter.ReportData;
import com.solnorix.remotereporter.ReportService;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.AppLaunchInfo;
import com.solnorix.utils.ChannelUtil;
import com.solnorix.utils.app.AppUtil;
import com.solnorix.utils.date.DateTimeUtil;
import com.solnorix.utils.network.NetworkUtil;

import java.util.UUID;

import org.json.JSONObject;

public class ReportSender2 implements ReportSender {
  public static final String UNKNOWN = "unknown";

  // params 字段的最大长度
  public static final int MAX_PARAM_LENGTH = 1024;

  @Override
  public void send(ReportData data) {
    sendReport(data, getNetworkType());
  }

  /**
   * Null data is ignored. If any step throws, the report is dropped after the stack trace is
   * printed.
   */
  public static void sendReport(ReportData data, String net) {
    if (data == null) {
      return;
    }

    JSONObject object = new JSONObject();
    try {
      Session session = SessionStore.getInstance().getSession();

      object.put("url", data.url);
      object.put("api", data.api);
      object.put("http_code", data.httpStatusCode);
      object.put("server_error_msg", data.errorMsg);
      object.put("server_error_code", data.errorCode);
      object.put("network", net);
      object.put("response_time", data.time);
      object.put("local_time", DateTimeUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS"));
      object.put("params", truncateParam(data.param));
      object.put("uuid", data.uuid);
      object.put("fr", data.fr);
      if (data.throwable != null) {
        object.put("exception", data.throwable.toString());
      }
      object.put("lat", data.lat);
      object.put("lng", data.lng);

      object.put("_sid_", session.getId());

      object.put("_ov_", Build.VERSION.RELEASE);// String,系统版本号
      String netProvider = NetworkUtil.getProvider(AppContext.getContext());
      object.put("_no_", netProvider);// String,网络运营商
      object.put("_ch_", ChannelUtil.getChannel());// String,渠道
      // A fresh random id is made for each report, separate from the record's own uuid field.
      object.put("_uuid_", UUID.randomUUID().toString()); // String
      object.put("_lid_", AppLaunchInfo.getLaunchId());
      object.put("_ak_", AppUtil.getAppKey(AppContext.getContext()));

      ReportService.reportData(AppContext.getContext(), object);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Combines carrier and connection type: provider P on 4G gives "P_4G", Wi-Fi gives just "Wi-Fi",
   * and both unknown gives "unknown". Any exception keeps the "unknown" default.
   */
  public static String getNetworkType() {
    String type = UNKNOWN;

    try {
      String provider = NetworkUtil.getProvider(AppContext.getContext());
      String net = NetworkUtil.getCurrentNetworkTypeName(AppContext.getContext());
      type = provider + "_" + net;
      if ("Wi-Fi".equals(net)) {
        type = net;
      } else if (UNKNOWN.equalsIgnoreCase(provider) && UNKNOWN.equalsIgnoreCase(net)) {
        type = UNKNOWN;
      }
    } catch (Exception e) {
    }
    return type;
  }

  /**
   * A 1500-character string comes back as its first 1024 characters; null, empty or shorter input
   * is returned as is.
   */
  public static String truncateParam(String param) {
    if (TextUtils.isEmpty(param)) {
      return param;
    }

    if (param.length() > MAX_PARAM_LENGTH) {
      return param.substring(0, MAX_PARAM_LENGTH);
    }
    return param;
  }
}

/*
 * Turns request outcomes into reports. ReportLogger owns one ReportHandler built from an optional
 * tag and returns it as its callback. For each ReportInfo, report sets errorCode and errorMsg from
 * the HTTP status, or from connectivity and exception type when there was no status. It writes the
 * adjusted status back, copies everything into a ReportData for ReportStore, and, when
 * LogUtil.isDebug() is true, also writes a readable multi-line entry. The ReportInfo passed in is
 * changed in place.
 */
package app.common2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.http2.content.bean.ReportInfo;
import com.solnorix.remotereporter.ReportData;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogFile;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.date.DateTimeUtil;
import com.solnorix.utils.network.NetworkUtil;

import provider.ReportCallback;
import provider.ReportProvider;

import qos.report.ReportStore;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ReportLogger implements ReportProvider {

    public final ReportHandler handler;

    public ReportLogger() {
        this(null);
    }

    public ReportLogger(String tag) {
        // An empty tag is replaced by DEFAULT_TAG, which is used for both the log line and the log
        // file.
        this.handler = new ReportHandler(tag);
    }

    @Override
    public ReportCallback getReportCallback() {
        return handler;
    }

    public static final class ReportHandler implements ReportCallback {

        public static final String LINE_SEPARATOR = "\r\n";
        /**
         * These codes are negative, while report only treats statuses above zero as real HTTP
         * responses. A classified failure is stored in httpStatusCode in place of the missing
         * status.
         */
        public static final int ERROR_UNKNOWN = -1;
        public static final int ERROR_NO_NETWORK = -2;
        public static final int ERROR_TIMEOUT = -3;
        public static final int ERROR_CONNECT = -4;
        public static final int ERROR_DNS = -5;

        public static final String MSG_UNKNOWN = "未知(common error)";
        public static final String MSG_NO_NETWORK = "无网络(none network)";
        public static final String MSG_TIMEOUT = "连接超时(connect timeout)";
        public static final String MSG_CONNECT = "连接服务器异常(connect host exception)";
        public static final String MSG_DNS = "DNS错误(Unknown host)";

        public static final String DEFAULT_TAG = "appLog";

        @Nullable
        public static String stackTraceOf(@NonNull Throwable throwable) {
            try {
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer, true);
                throwable.printStackTrace(printWriter);
                String stackTrace = writer.toString();
                return stackTrace;
            } catch (Exception ignored) {
            }
            return null;
        }

        /**
         * Any code not listed here gives MSG_UNKNOWN, including ERROR_UNKNOWN and positive HTTP
         * statuses.
         */
        public static String errorMessage(int errorCode) {
            switch (errorCode) {
                case ERROR_NO_NETWORK:
                    return MSG_NO_NETWORK;

                case ERROR_TIMEOUT:
                    return MSG_TIMEOUT;

                case ERROR_CONNECT:
                    return MSG_CONNECT;

                case ERROR_DNS:
                    return MSG_DNS;

                case ERROR_UNKNOWN:
                default:
                    return MSG_UNKNOWN;
            }
        }

        public final String tag;

        public ReportHandler(String tag) {
            this.tag = StringUtil.isEmpty(tag) ? DEFAULT_TAG : tag;
        }

        @Override
        public void report(ReportInfo info) {
            if (info == null) {
                return;
            }

            int httpCode = info.httpStatusCode;
            if (httpCode <= 0) {
                // No HTTP response: classify the failure by network state and exception type
                if (!NetworkUtil.isConnected(AppContext.getContext())) {
                    httpCode = ERROR_NO_NETWORK;
                } else if (info.throwable instanceof SocketTimeoutException) {
                    httpCode = ERROR_TIMEOUT;
                } else if (info.throwable instanceof ConnectException) {
                    httpCode = ERROR_CONNECT;
                } else if (info.throwable instanceof UnknownHostException) {
                    httpCode = ERROR_DNS;
                } else {
                    httpCode = ERROR_UNKNOWN;
                }
                // Example: status 0, device connected, UnknownHostException gives httpCode -5,
                // errorCode "-5", errorMsg MSG_DNS, and httpStatusCode -5 afterwards.
                info.errorCode = String.valueOf(httpCode);
                info.errorMsg = errorMessage(httpCode);
            } else if (httpCode != HttpURLConnection.HTTP_OK) {
                info.errorCode = String.valueOf(ERROR_UNKNOWN);
                info.errorMsg = errorMessage(ERROR_UNKNOWN);
            }

            // Writing back is what makes ReportData and the debug log see the negative
            // classification codes.
            info.httpStatusCode = httpCode;

            ReportData data = toReportData(info);
            ReportStore.getInstance().report(data);

            // The data has already gone to ReportStore. Swallowing failures here keeps debug
            // logging from throwing out of report.
            try {
                if (LogUtil.isDebug()) {
                    writeDebugLog(data);
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Builds one entry with CRLF line breaks. A null response is printed as empty, and the
         * failure line appears only when a throwable exists.
         */
        private void writeDebugLog(ReportData data) {
            StringBuilder sb = new StringBuilder();
            sb.append("Time > ")
                    .append(DateTimeUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS"))
                    .append(LINE_SEPARATOR);
            sb.append("fr > ").append(data.fr).append(LINE_SEPARATOR);
            sb.append("api > ").append(data.api).append(LINE_SEPARATOR);
            sb.append("url > ").append(data.url).append(LINE_SEPARATOR);
            sb.append("HttpCode > ").append(data.httpStatusCode).append(LINE_SEPARATOR);
            sb.append("Succeed ? > ").append(String.valueOf(data.succeed)).append(LINE_SEPARATOR);
            sb.append("Param > ").append(data.param).append(LINE_SEPARATOR);
            String response = data.response;
            if (response == null) {
                response = "";
            }
            sb.append("Response > ").append(response).append(LINE_SEPARATOR);
            if (data.throwable != null) {
                String errMsg = null;
                // A full stack trace is written only for failures without an HTTP response (status
                // at or below zero). Other failures use throwable.toString().
                if (data.httpStatusCode <= 0) {
                    errMsg = stackTraceOf(data.throwable);
                }
                if (errMsg == null) {
                    errMsg = data.throwable.toString();
                }
                sb.append("Failed due to > ").append(errMsg).append(LINE_SEPARATOR);
            }
            final String log = sb.toString();
            LogUtil.i(tag, log);
            // The same text goes to logcat and to the log file. Only the file call also receives
            // the throwable.
            LogFile.getInstance().writeLog(tag, log, data.throwable);
        }

        /**
         * Returns null for a null source, although report never passes one because it returns
         * early. param is turned into a string with toString, keeping null as null, and the other
         * fields are assigned directly.
         */
        private ReportData toReportData(ReportInfo source) {
            if (source == null) {
                return null;
            }
            ReportData dst = new ReportData(source.api, source.fr);
            dst.errorCode = source.errorCode;
            dst.errorMsg = source.errorMsg;
            dst.httpStatusCode = source.httpStatusCode;
            dst.lat = source.lat;
            dst.lng = source.lng;
            dst.param = source.param == null ? null : source.param.toString();
            dst.response = source.response;
            dst.succeed = source.succeed;
            dst.throwable = source.throwable;
            dst.time = source.time;
            dst.url = source.url;
            dst.uuid = source.uuid;
            return dst;
        }
    }
}

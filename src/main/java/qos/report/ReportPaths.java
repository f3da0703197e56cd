/*
 * Holds the request path the uploader appends to the QoS host.
 */
package qos.report;

public class ReportPaths {
  public static final String ACCESS_LOG_PATH = "/mobile/qos/save-access-log-ng.do";
}

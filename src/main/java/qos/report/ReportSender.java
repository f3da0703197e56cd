package qos.report;

import com.solnorix.remotereporter.ReportData;

/**
 * Sends one report record; ReportStore hands each report to its sender.
 */
public interface ReportSender {

    void send(ReportData data);
}

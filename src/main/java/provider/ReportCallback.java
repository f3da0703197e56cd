/*
 * Single-method callback that receives one ReportInfo per report. ReportProvider supplies it.
 */
package provider;

import com.solnorix.http2.content.bean.ReportInfo;

public interface ReportCallback {

    void report(ReportInfo reportInfo);
}

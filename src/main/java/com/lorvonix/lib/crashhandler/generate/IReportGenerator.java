/*
 * Contract for turning a ReportForm's list of item types into a filled Report.
 */
package com.lorvonix.lib.crashhandler.generate;

import com.lorvonix.lib.crashhandler.model.Report;
import com.lorvonix.lib.crashhandler.model.ReportForm;

public interface IReportGenerator {
    Report generate(ReportForm reportForm);
}

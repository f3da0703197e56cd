/*
 * Builds the ReportForm that lists which item types a report will contain, chosen by the policy
 * tag each ReportItemType carries. Items are appended in enum declaration order.
 */
package com.lorvonix.lib.crashhandler.generate;

import com.lorvonix.lib.crashhandler.ReportFormPolicy;
import com.lorvonix.lib.crashhandler.model.ReportForm;
import com.lorvonix.lib.crashhandler.model.ReportItemType;

public class ReportFormFactory {
    public static ReportForm getReportFor(ReportFormPolicy policy) {
        ReportForm reportForm = ReportForm.create();
        // FULL takes every item type, whatever its own tag.
        if (policy == ReportFormPolicy.FULL) {
            //全部填充
            ReportItemType[] reportItemTypes = ReportItemType.values();
            for (ReportItemType reportItemType : reportItemTypes) {
                reportForm.append(reportItemType);
            }
        } else if (policy == ReportFormPolicy.ABUNDANT) {
            //填充除FULL以外的项目
            ReportItemType[] reportItemTypes = ReportItemType.values();
            for (ReportItemType reportItemType : reportItemTypes) {
                // ABUNDANT keeps everything not tagged FULL, so both BASIC and ABUNDANT items
                // pass; with the current enum that drops BUILD_DETAILS, ENVIRONMENT,
                // CRASH_CONFIGURATION, SETTINGS_GLOBAL, TOTAL_MEM_SIZE, BUILD_CONFIG and
                // FILE_PATH.
                if (reportItemType.getPolicy() == ReportFormPolicy.FULL) {
                    continue;
                }

                reportForm.append(reportItemType);
            }
        } else {
            ReportItemType[] reportItemTypes = ReportItemType.values();
            for (ReportItemType reportItemType : reportItemTypes) {
                // Any other policy is an exact match, so BASIC yields only items tagged BASIC.
                if (reportItemType.getPolicy() != policy) {
                    continue;
                }

                reportForm.append(reportItemType);
            }
        }

        return reportForm;
    }
}

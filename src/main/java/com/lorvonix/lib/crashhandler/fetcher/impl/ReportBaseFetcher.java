/*
 * Supplies the report id as a new random UUID string; any other item type gets "".
 */
package com.lorvonix.lib.crashhandler.fetcher.impl;

import com.lorvonix.lib.crashhandler.fetcher.Fetch;
import com.lorvonix.lib.crashhandler.fetcher.Fetcher;
import com.lorvonix.lib.crashhandler.fetcher.IReportItemFetcher;
import com.lorvonix.lib.crashhandler.model.ReportItemType;

import java.util.UUID;

@Fetcher
public class ReportBaseFetcher implements IReportItemFetcher{


    @Fetch({ReportItemType.REPORT_ID})
    @Override
    public String fetch(ReportItemType itemType) {
        // Each call produces a different id, so two fetches of REPORT_ID never match.
        if(ReportItemType.REPORT_ID == itemType){
            return UUID.randomUUID().toString();
        }
        return "";
    }
}

/*
 * Supplies the value of one report item, selected by its ReportItemType.
 */
package com.lorvonix.lib.crashhandler.fetcher;

import com.lorvonix.lib.crashhandler.model.ReportItemType;

/**
 * fetcher
 */
public interface IReportItemFetcher {
    Object fetch(ReportItemType type);
}

/*
 * Fills a Report by asking a FetchersManager for the fetcher of each item type in the form and
 * storing what that fetcher returns, in form order.
 */
package com.lorvonix.lib.crashhandler.generate.impl;

import com.lorvonix.lib.crashhandler.fetcher.FetchersManager;
import com.lorvonix.lib.crashhandler.fetcher.impl.CrashInfoFetcher;
import com.lorvonix.lib.crashhandler.generate.IReportGenerator;
import com.lorvonix.lib.crashhandler.model.CrashScene;
import com.lorvonix.lib.crashhandler.model.Report;
import com.lorvonix.lib.crashhandler.model.ReportForm;
import com.lorvonix.lib.crashhandler.model.ReportItemType;

import java.util.List;

public class ReportGenerator implements IReportGenerator {
    public CrashScene scene;


    public ReportGenerator(CrashScene scene) {
        this.scene = scene;
    }

    @Override
    public Report generate(ReportForm reportForm) {
        Report report = new Report();

        //工厂类
        FetchersManager fetchersManager = new FetchersManager();

        //为工厂类注册相关IFetcher
        if (this.scene != null) {
            // A CrashInfoFetcher is registered only when there is a crash scene; with a null scene
            // every type is served by whatever FetchersManager returns without it.
            fetchersManager.addFetcher(new CrashInfoFetcher(this.scene));
        }

        //返回具体表项
        List<ReportItemType> types = reportForm.getTypeList();
        for (ReportItemType reportItemType : types) {
            // Each result is stored under its own type; the form holds no duplicates, so no entry
            // is overwritten.
            report.putItem(reportItemType, fetchersManager.getFetcher(reportItemType).fetch(reportItemType));
        }

        return report;
    }
}

/*
 * Drives one crash report end to end. run picks a form policy depending on whether a crash scene
 * is present, has ReportGenerator fill the form, then queues a brief summary through LogBuilder
 * and writes the full report as JSON to a file. The summary and the stored file both come from the
 * same Report instance. The file goes in the Environment's crash log directory under the name
 * given to the constructor.
 */
package com.lorvonix.lib.crashhandler.generate;

import android.content.Context;
import android.text.TextUtils;

import com.lorvonix.lib.crashhandler.Environment;
import com.lorvonix.lib.crashhandler.ReportFormPolicy;
import com.lorvonix.lib.crashhandler.generate.impl.ReportGenerator;
import com.lorvonix.lib.crashhandler.model.CrashScene;
import com.lorvonix.lib.crashhandler.model.Report;
import com.lorvonix.lib.crashhandler.model.ReportForm;
import com.lorvonix.lib.crashhandler.model.ReportItemType;
import com.lorvonix.lib.statistics.LogBuilder;
import com.lorvonix.lib.storage.file.FileStorage;

import java.io.File;

/**
 * 报告生成任务
 */
public class ReportGenerateTask {
    /**
     * 崩溃发生的场景
     */
    public CrashScene scene;

    /**
     * crash.log文件名
     */
    public String crashFileName;

    public ReportGenerateTask(CrashScene scene, String crashFileName) {
        this.scene = scene;
        this.crashFileName = crashFileName;
    }


    /**
     * Picks one stack frame as a short crash signature: the first frame that mentions the app's
     * package name, else the text before the first frame, else the whole trace.
     */
    private String getFeature(Report report){
        String stackTrace = (String)report.getItem(ReportItemType.STACK_TRACE);
        Context ctx = Environment.get().getCtx();
        if (ctx == null) {
            // Without a context the package name is unknown, so the raw trace is returned, which
            // may be null.
            return (String)report.getItem(ReportItemType.STACK_TRACE);
        }
        String packageName = ctx.getPackageName();
        String[] exceptionItemString = null;
        if (!TextUtils.isEmpty(stackTrace)) {
            // The regex matches a tab followed by "at", so "Ex: boom\n\tat com.app.A.f\n\tat
            // x.B.g" splits into "Ex: boom\n", " com.app.A.f\n" and " x.B.g".
            exceptionItemString = stackTrace.split("\\tat");
        }
        if (exceptionItemString != null && exceptionItemString.length > 1) {
            for (int i = 1; i < exceptionItemString.length; i++) {
                if (exceptionItemString[i].contains(packageName)) {
                    return exceptionItemString[i];
                }
            }
            // No frame names the package, so the header text before the first frame is used.
            return exceptionItemString[0];
        }else if (exceptionItemString != null && exceptionItemString.length == 1) {
            // A trace with no tab-at frame is returned unchanged; a null or empty trace falls
            // through to the empty string.
            return stackTrace;
        }else {
            return "";
        }
    }

    /**
     * 持久化报告
     */
    private void store(Report report) {
        String content = report.toJson();
        String crashFileParent = Environment.get().getCrashLogStorePath();
        new FileStorage(Environment.get().getCtx())
                .writeString(new File(String.format("%s" + File.separator + "%s", crashFileParent, crashFileName)),
                        content);
    }

    private void uploadCrashBriefInfo(Report report) {
        // Each value goes through String.valueOf(Object), so an item absent from the report is
        // sent as the text "null".
        new LogBuilder<>().page("crash")
                .elementId("crash")
                .eventType("crash")
                .highPriority()
                .param("crash_id", String.valueOf(report.getItem(ReportItemType.REPORT_ID)))
                .param("package_name", String.valueOf(report.getItem(ReportItemType.PACKAGE_NAME)))
                .param("exception_msg", String.valueOf(report.getItem(ReportItemType.EXCEPTION)))
                .param("stack_trace", String.valueOf(report.getItem(ReportItemType.STACK_TRACE)))
                .param("thread_detail", String.valueOf(report.getItem(ReportItemType.THREAD_DETAILS)))
                .param("app_crash_time", String.valueOf(report.getItem(ReportItemType.APP_CRASH_DATE)))
                .param("app_start_time", String.valueOf(report.getItem(ReportItemType.APP_START_DATE)))
                .param("crash_app_version", String.valueOf(report.getItem(ReportItemType.APP_VERSION_NAME)))
                .param("feature",getFeature(report))
                .enqueue();
    }

    public void run() {
        ReportForm reportForm = null;
        if (this.scene == null) {
            reportForm = ReportFormFactory.getReportFor(ReportFormPolicy.FULL);
        } else {
            reportForm = ReportFormFactory.getReportFor(ReportFormPolicy.ABUNDANT);
        }

        Report report = new ReportGenerator(this.scene).generate(reportForm);
        // The summary is queued before the file is written, so it has already been enqueued if
        // storing throws.
        uploadCrashBriefInfo(report);
        store(report);
    }
}

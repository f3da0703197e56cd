/*
 * Exception that carries the details of a failed patch merge so they appear in upgrade-failure
 * statistics. Each constructor builds twelve synthetic stack frames. In each frame the declaring
 * class is a field label, the file name is that field's value, the method name is empty and the
 * line is 0. These frames replace the real stack trace, so a crash report lists the labelled
 * values. If building them fails, the error is printed and sent to CrashReporter, and the
 * exception keeps its ordinary trace. No message is set.
 */
package com.solnorix.plugin.sdk.apkmanager.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.plugin.sdk.apkmanager.versioncheck.UpdateInfo;
import com.solnorix.plugin.sdk.bean.PluginItem;

import crash.CrashReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 合并失败异常，用来做升级异常统计分析。
 */
public class PluginCombineException extends Exception {

    public static final String EMPTY_STR = "";

    /**
     * UpdateInfo variant: ui.versionName fills both the "versionName" and "targetVersionName"
     * frames, and the target and patch digests come from getMd5 and getPatchMd5.
     */
    public PluginCombineException(@NonNull UpdateInfo ui, @Nullable String currentLocalApkMd5, @Nullable String currentPatchMd5, @Nullable String combinedApkMd5) {
        try {
            List<StackTraceElement> stackTraceElements = new ArrayList<>();
            stackTraceElements.add(new StackTraceElement("packageName", EMPTY_STR, getNonNullValue(ui.packageName), 0));
            stackTraceElements.add(new StackTraceElement("versionName", EMPTY_STR, getNonNullValue(ui.versionName), 0));
            stackTraceElements.add(new StackTraceElement("localVersionName", EMPTY_STR, getNonNullValue(ui.localVersionName), 0));
            stackTraceElements.add(new StackTraceElement("localMd5", EMPTY_STR, getNonNullValue(ui.localMd5), 0));
            stackTraceElements.add(new StackTraceElement("localPath", EMPTY_STR, getNonNullValue(ui.localPath), 0));
            stackTraceElements.add(new StackTraceElement("currentLocalApkMd5", EMPTY_STR, getNonNullValue(currentLocalApkMd5), 0));
            stackTraceElements.add(new StackTraceElement("targetVersionName", EMPTY_STR, getNonNullValue(ui.versionName), 0));
            stackTraceElements.add(new StackTraceElement("targetMd5", EMPTY_STR, getNonNullValue(ui.getMd5()), 0));
            stackTraceElements.add(new StackTraceElement("patchMd5", EMPTY_STR, getNonNullValue(ui.getPatchMd5()), 0));
            stackTraceElements.add(new StackTraceElement("patchUrl", EMPTY_STR, getNonNullValue(ui.patchUrl), 0));
            stackTraceElements.add(new StackTraceElement("currentPatchMd5", EMPTY_STR, getNonNullValue(currentPatchMd5), 0));
            stackTraceElements.add(new StackTraceElement("combinedApkMd5", EMPTY_STR, getNonNullValue(combinedApkMd5), 0));
            // Overwrites the frames captured at construction; the frames appear in the order they
            // were added to the list.
            setStackTrace(stackTraceElements.toArray(new StackTraceElement[stackTraceElements.size()]));
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.report(e);
        }
    }

    /**
     * PluginItem variant: with no target version name available, versionCode is turned into a
     * string for both version frames, and targetMd5 comes from getFileDigest.
     */
    public PluginCombineException(@NonNull PluginItem ui, @Nullable String currentLocalApkMd5, @Nullable String currentPatchMd5, @Nullable String combinedApkMd5) {
        try {
            List<StackTraceElement> stackTraceElements = new ArrayList<>();
            stackTraceElements.add(new StackTraceElement("packageName", EMPTY_STR, getNonNullValue(ui.packageName), 0));
            // String.valueOf(int) never returns null, so getNonNullValue has no effect on this
            // frame.
            stackTraceElements.add(new StackTraceElement("versionName", EMPTY_STR, getNonNullValue(String.valueOf(ui.versionCode)), 0));
            stackTraceElements.add(new StackTraceElement("localVersionName", EMPTY_STR, getNonNullValue(ui.localVersionName), 0));
            stackTraceElements.add(new StackTraceElement("localMd5", EMPTY_STR, getNonNullValue(ui.localMd5), 0));
            stackTraceElements.add(new StackTraceElement("localPath", EMPTY_STR, getNonNullValue(ui.localPath), 0));
            stackTraceElements.add(new StackTraceElement("currentLocalApkMd5", EMPTY_STR, getNonNullValue(currentLocalApkMd5), 0));
            stackTraceElements.add(new StackTraceElement("targetVersionName", EMPTY_STR, getNonNullValue(String.valueOf(ui.versionCode)), 0));
            stackTraceElements.add(new StackTraceElement("targetMd5", EMPTY_STR, getNonNullValue(ui.getFileDigest()), 0));
            stackTraceElements.add(new StackTraceElement("patchMd5", EMPTY_STR, getNonNullValue(ui.patchMd5), 0));
            stackTraceElements.add(new StackTraceElement("patchUrl", EMPTY_STR, getNonNullValue(ui.patchUrl), 0));
            stackTraceElements.add(new StackTraceElement("currentPatchMd5", EMPTY_STR, getNonNullValue(currentPatchMd5), 0));
            stackTraceElements.add(new StackTraceElement("combinedApkMd5", EMPTY_STR, getNonNullValue(combinedApkMd5), 0));
            setStackTrace(stackTraceElements.toArray(new StackTraceElement[stackTraceElements.size()]));
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.report(e);
        }
    }

    /**
     * Replaces null with "N/A", so every frame shows a readable value.
     */
    private String getNonNullValue(String value) {
        return value == null ? "N/A" : value;
    }

}

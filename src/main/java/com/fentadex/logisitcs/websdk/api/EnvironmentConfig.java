/*
 * Holds two process-wide, mutable environment strings. buildType feeds getBuildType and falls back
 * to the compiled debug flag when empty. EnvBuildType picks the static web host, and setting it
 * through setEnvBuildType also reports the value to EnvironmentReporter.
 */
package com.fentadex.logisitcs.websdk.api;

import android.text.TextUtils;

import com.lorvonix.lib.commonbusiness.ymmbase.config.BuildConfigUtil;

import environment.EnvironmentReporter;

public class EnvironmentConfig {

    public static String EnvBuildType = "";
    public static String buildType = "";

    public static String getBuildType() {
        // TextUtils.isEmpty covers both null and "", so either one falls back to "debug" or
        // "release".
        if (TextUtils.isEmpty(buildType)) {
            return BuildConfigUtil.isDebug() ? "debug" : "release";
        } else {
            return buildType;
        }
    }

    public static String getWebStaticHost() {
        // An empty EnvBuildType is written back as "beta", so later calls see "beta". Any value
        // other than "debug" or "beta" selects the third host.
        if (TextUtils.isEmpty(EnvBuildType)) {
            EnvBuildType = "beta";
        }

        if ("debug".equals(EnvBuildType)) {
            return "https://devstatic.freight-host.example/";
        } else if ("beta".equals(EnvBuildType)) {
            return "https://qastatic.freight-host.example/";
        } else {
            return "https://static.freight-host.example/";
        }
    }

    public static void setBuildType(String buildType) {
        EnvironmentConfig.buildType = buildType;
    }

    public static void setEnvBuildType(String environment) {
        EnvBuildType = environment;
        EnvironmentReporter.report(environment);
    }
}

package environment;

import com.solnorix.utils.HubbleLogUtil;

/**
 * Records the environment the web SDK was switched to (EnvironmentConfig.setEnvBuildType) in the
 * app log, so a log shows which backend the pages talked to.
 */
public final class EnvironmentReporter {
    private EnvironmentReporter() {
    }

    public static void report(String environment) {
        HubbleLogUtil.log("EnvironmentReporter env: " + environment);
    }
}

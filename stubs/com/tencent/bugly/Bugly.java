// Stand-in for Tencent Bugly's switch: crash reporting is on; nothing is uploaded (see CrashReport).
package com.tencent.bugly;

public class Bugly {
    public static boolean enable = true;
}

package stat;

import com.solnorix.stat.StatPage;

/**
 * What ActivityManager reports about the app's life: launch (with its start type: 0 splash,
 * 1 start page, 2 other screen), exit, and the resume and pause of counted pages.
 */
public interface AppStat {
    void onAppLaunch(int startType);

    void onAppExit();

    void onPageResume(StatPage page);

    void onPagePause(StatPage page);
}

/*
 * Push listener contract that also supplies LAUNCHER, a default way to open the page a push leads
 * to, and the Launcher type for custom ones.
 */
package app.push6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solnorix.utils.AppContext;

import push2.PushListener;

/**
 * push页面跳转
 */
public interface PageStarter extends PushListener {


    String EXTRA_START_PAGE = "extra_start_page";
    /**
     * 默认启动方式
     */
    Launcher LAUNCHER = new Launcher() {
        @Override
        public void launch(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            intent.putExtra(EXTRA_START_PAGE, true);

            if (context == null) {
                context = AppContext.getContext();
            }

            // Failures such as ActivityNotFoundException are printed, not thrown.
            try {
                if (context instanceof Activity) {
                    context.startActivity(intent);
                } else {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags already on the intent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 自定义的启动方式
     */
    public interface Launcher {
        public void launch(Context context, Intent intent);
    }
}

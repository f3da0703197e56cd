/*
 * Turns a view click, or a JSON description of one, into a tracking event when online config
 * defines one for that view. trackViewClick gets the page alias and class name from
 * resolvePageInfo and uses the view's resource entry name as its id. It then asks the shared
 * configManager for an Extra keyed by plugin, page and view id; trackJsonEvent reads the same
 * fields from JSON instead. Only when an Extra is found does reportEvent build the label map and
 * send it under that Extra's event id and label. Failures in either entry point are caught and
 * printed, not thrown.
 */
package app.eventtrack;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solnorix.app.BaseManagerActivity;
import com.solnorix.eventreporter.autotrackerv2.beans.Extra;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.collections.CollectionsUtil;

import app.stat.PageInfo;
import page.PageManager;
import tracking.EventTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 动态事件统计
 */
public final class ClickTracker {

    public static final String TAG = "JalnoZo.Host";

    public static final String MAIN_PLUGIN = "main.app";

    /**
     * Shared by both entry points, so its one-page cache is reused across calls.
     */
    public static final DynamicOnlineConfigManager configManager = new DynamicOnlineConfigManager();

    /**
     * 获取页面信息信息
     *
     * @param context 页面上下文
     * @return 页面别名和全限定名
     */
    public static String[] resolvePageInfo(Context context) {
        // Both slots stay null when the context is not an Activity; getExtra then rejects the null
        // page name and nothing is reported.
        String[] pageInfo = new String[2];

        // 获取页面别名和全限定名（包名.类名）
        String pageAlias = "";
        String pageQualifyName = "";

        if (context instanceof BaseManagerActivity) {
            BaseManagerActivity activity = (BaseManagerActivity) context;
            FragmentManager manager = activity.getSupportFragmentManager();
            List<Fragment> fragments = manager.getFragments();
            if (!CollectionsUtil.isEmpty(fragments)) {
                // The fragment list is only checked for emptiness; the fragment actually used is
                // whichever PageManager reports as current, and only if it implements PageInfo.
                Fragment fragment = PageManager.getInstance().getCurrentFragment();
                if (fragment instanceof PageInfo) {
                    pageQualifyName = fragment.getClass().getName();
                    pageAlias = ((PageInfo) fragment).getAlias();
                }
            }

            // Falls back to the activity's class when no PageInfo fragment supplied a name.
            if (TextUtils.isEmpty(pageQualifyName)) {
                pageQualifyName = activity.getClass().getName();
            }

            if (TextUtils.isEmpty(pageAlias) && activity instanceof PageInfo) {
                pageAlias = activity.getAlias();
            }
        } else if (context instanceof Activity) {
            // A plain Activity has no alias of its own, so a fixed one is used.
            pageAlias = "default";
            pageQualifyName = context.getClass().getName();
        } else {
            return pageInfo;
        }

        pageInfo[0] = pageAlias;
        pageInfo[1] = pageQualifyName;

        return pageInfo;
    }

    public static void logClick(String pluginName, String pageName, String viewId) {
        LogUtil.d(TAG, String.format("clickedView info {pluginName->[%s], className->[%s], viewId->[%s]}",
                pluginName, pageName, viewId));
    }

    /**
     * 上报HashMap类型的数据
     *
     * @param pluginName 插件名
     * @param desc       控件描述
     * @param text       控件显示文字
     * @param pageAlias  页面别名
     * @param pageName   页面全限定名（包名.类名）
     * @param viewId     控件id
     * @param extra      扩展信息
     */
    public static void reportEvent(String pluginName, CharSequence desc, CharSequence text, String pageAlias,
                                   String pageName, String viewId, Extra extra) {
        // Keys pgn and pcn carry the page alias and qualified name; values may be null, for
        // example text for a view that is not a TextView.
        final HashMap<String, Object> labels = new HashMap<String, Object>();

        labels.put("plugin", pluginName);
        labels.put("text", text);
        labels.put("desc", desc);
        labels.put("pgn", pageAlias);
        labels.put("id", viewId);
        labels.put("pcn", pageName);

        if (LogUtil.isDebug()) {
            String info = String.format("alias->[%s],vlaues->[%s]", pageAlias, labels.toString());
            LogUtil.d(TAG, info);
        }

        // extra must be non-null; both callers check it first.
        EventTracker.getInstance().track(extra.eid, extra.label, labels);
    }

    /**
     * 上报view点击事件
     *
     * @param view 被点击的控件
     */
    public static void trackViewClick(final View view) {
        try {
            WeakReference<View> mWeakReference = new WeakReference<>(view);

            View clickedView = mWeakReference.get();

            if (clickedView == null)
                return;

            int viewId = clickedView.getId();
            Context context = clickedView.getContext();

            // Views without a positive id are skipped because the id is looked up as a resource
            // entry name below. An id not defined in resources makes that lookup throw, and the
            // catch absorbs it, so the click goes unreported.
            if (context == null || viewId <= 0)
                return;

            // 获取页面别名和全限定名（包名.类名）
            String pageAlias = null;
            String pageName = null;

            // 获取页面别名
            String[] pageInfo = resolvePageInfo(context);
            pageAlias = pageInfo[0];
            pageName = pageInfo[1];

            // 获取视图id
            String vid = clickedView.getResources().getResourceEntryName(viewId);

            //获取视图文字内容
            CharSequence text = null;

            //描述
            CharSequence desc = clickedView.getContentDescription();


            if (LogUtil.isDebug()) {
                logClick(MAIN_PLUGIN, pageName, vid);
            }

            if (clickedView instanceof TextView) {
                text = ((TextView) clickedView).getText();
            }

            // Native views always report under MAIN_PLUGIN, so their config comes from CONFIG_KEY
            // in DynamicOnlineConfigManager.
            Extra extra = configManager.getExtra(MAIN_PLUGIN, pageName, vid);

            if (extra != null) {
                reportEvent(MAIN_PLUGIN, desc, text, pageAlias, pageName, vid, extra);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报json格式字符串类型的数据
     *
     * @param json 事件数据
     */
    public static void trackJsonEvent(String json) {
        try {
            // Malformed JSON throws here and is caught below. optString returns an empty string
            // for a missing key, so JSON without pluginName or clazzName yields no Extra.
            JSONObject object = new JSONObject(json);
            String pluginName = object.optString("pluginName");
            String pageAlias = object.optString("pageAlias");
            String pageName = object.optString("clazzName");
            String vid = object.optString("idName");
            String text = object.optString("text");
            String desc = object.optString("contentDescription");

            if (LogUtil.isDebug()) {
                logClick(pluginName, pageName, vid);
            }

            Extra extra = configManager.getExtra(pluginName, pageName, vid);

            if (extra != null) {
                reportEvent(pluginName, desc, text, pageAlias, pageName, vid, extra);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}

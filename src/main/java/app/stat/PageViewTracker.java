/*
 * Forwards page enter and leave events to the StatSink registered in StatSinkManager, unless the
 * page's class name is on an ignore list. The list is loaded lazily on the first check into a set
 * shared by all trackers. Its entries come from a local string-array resource and from a JSON
 * array in online config. Each page is keyed as module/alias?className, with "default" standing in
 * for an empty module or alias. With no sink registered at construction, every method does
 * nothing.
 */
package app.stat;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.solnorix.stat.PluginStatParamInterface;
import com.solnorix.utils.AppContext;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.onlineconfig.OnlineConfigManager;
import json.JsonUtils2;

public class PageViewTracker implements PageViewCallbacks {

    /**
     * 默认占位符
     */
    public static final String DEFAULT_PLACEHOLDER = "default";

    /**
     * 页面pv忽略列表配置key,本地配置
     */
    public static final String PV_IGNORE_LIST_KEY = "pv_ignore_list";

    /**
     * 页面pv忽略列表在线配置key
     */
    public static final String UMENG_IGNORE_TOGGLE_KEY = "umeng_master_pv_ignore_toggle";
    public static final String ARRAY_TYPE = "array";
    public static final String PV_TYPE = "pv";

    /**
     * pv忽略列表, 如果被忽略的页面出现在这个列表中, 则不会上传页面统计数据
     * key为页面的class name或插件中的页面标示
     */
    public static final Set<String> ignoredKeys = new HashSet<>();

    /**
     * Read once in the constructor, so a sink set in StatSinkManager later is not picked up by
     * this tracker.
     */
    public StatSink sink;

    /**
     * Per instance. It stops repeated loading when both sources were empty and the set stays
     * empty.
     */
    public boolean initialized = false;

    public PageViewTracker() {
        sink = StatSinkManager.getInstance().getSink();
    }

    /**
     * 构建统计类别KEY
     *
     * @param info 页面信息对象
     * @return 通过页面信息对象构建的KEY
     */
    private String buildKey(PageInfo info) {
        // Example: module "mall", empty alias and class p.HomePage give "mall/default?p.HomePage".
        String module = info.getModuleName();
        String alias = info.getAlias();
        StringBuffer keyBuffer = new StringBuffer();
        if (TextUtils.isEmpty(module)) {
            keyBuffer.append(DEFAULT_PLACEHOLDER);
        } else {
            keyBuffer.append(module);
        }
        keyBuffer.append("/");
        if (TextUtils.isEmpty(alias)) {
            keyBuffer.append(DEFAULT_PLACEHOLDER);
        } else {
            keyBuffer.append(alias);
        }
        keyBuffer.append("?").append(resolveClassName(info));
        return keyBuffer.toString();
    }

    private String resolveClassName(PageInfo info) {
        String className = info.getClass().getName();
        // For PluginStatParamInterface pages, the name they report replaces the Java class name in
        // both the ignore check and the key.
        if (info instanceof PluginStatParamInterface) {
            className = ((PluginStatParamInterface) info).getClassName();
        }
        return className;
    }

    /**
     * 用于判断当前页面是否在忽略列表中
     *
     * @param key value为页面的class name或插件中的页面标示
     * @return true if in set false otherwise
     */
    private boolean isIgnored(String key) {
        // 解析pv忽略列表
        if (ignoredKeys.size() == 0 && !initialized) {
            // Loads only while the shared set is empty and this instance has not loaded. Once
            // another tracker has filled the set, this one goes straight to the lookup.
            loadIgnoreArray();
            loadIgnoreToggle();
            initialized = true;
        }
        return ignoredKeys.contains(key);
    }

    private void loadIgnoreArray() {
        Context context = AppContext.getContext();
        int id = context.getResources().getIdentifier(
                PV_IGNORE_LIST_KEY, ARRAY_TYPE, context.getPackageName());
        // getIdentifier returns 0 when the app defines no pv_ignore_list array, leaving the set
        // untouched.
        if (id != 0) {
            String[] arrays = AppContext.getContext().getResources().getStringArray(id);
            if (arrays == null || arrays.length == 0) {
                return;
            }

            ignoredKeys.addAll(Arrays.asList(arrays));
        }
    }

    private void loadIgnoreToggle() {
        String strings = OnlineConfigManager.getInstance().getString(UMENG_IGNORE_TOGGLE_KEY);
        try {
            // Expects a JSON array of strings such as ["a.B","c.D"]. A missing or empty value adds
            // nothing.
            if (TextUtils.isEmpty(strings)) {
                return;
            }

            List<String> pages = JsonUtils2.getInstance().fromJsonType(strings, new TypeToken<List<String>>() {
            }.getType());
            if (pages != null && pages.size() > 0) {
                ignoredKeys.addAll(pages);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void setState(int state) {
        if (sink == null) {
            return;
        }

        // The int is passed through unchanged. StatSink declares STATE_INIT, STATE_RUNNING and
        // STATE_PAUSED as codes.
        sink.setState(state);
    }

    @Override
    public void flush() {
        if (sink == null) {
            return;
        }

        sink.flush();
    }

    @Override
    public void onPageStart(PageInfo info) {
        if (sink == null) {
            return;
        }

        String clsName = resolveClassName(info);
        // Ignored pages send neither beginPage nor endPage.
        if (isIgnored(clsName)) {
            return;
        }

        String key = buildKey(info);
        // getValues is handed to the sink as the page's parameters.
        sink.beginPage(key, info.getValues());
    }

    @Override
    public void onPageEnd(PageInfo info) {
        if (sink == null) {
            return;
        }

        String clsName = resolveClassName(info);
        if (isIgnored(clsName)) {
            return;
        }

        String key = buildKey(info);
        // Rebuilt from the same info, so it matches the key given to beginPage when the module,
        // alias and class name are unchanged.
        sink.endPage(key);
    }
}

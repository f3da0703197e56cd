/*
 * Keeps a per-project list of module codes in a static map mirrored to preferences as JSON; every
 * public entry point first runs loadCache, which fills the map from storage only while the map is
 * still empty.
 */
package minodor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.text.PrefsStore;
import app.text.ViewUtils;

/**
 * 按项目在本地缓存临时业务code
 */
public class TempBizStore {

    public static final String KEY_TEMP_BIZ = "key_temp_biz";

    public static Map<String, List<String> > cache = new HashMap<>();

    /**
     * Loads first, rejects empty names with a toast, then adds bizName to the project's list only
     * if it is missing; adding the same code twice stores it once.
     */
    public static void addTempBiz(String projName, String bizName) {
        loadCache();
        if (ViewUtils.isEmpty(projName) || ViewUtils.isEmpty(bizName)) {
            ToastUtil.showToast(ContextUtil.get(), "项目名称、模块名称不可为空");
            return;
        }
        List<String> bizs;
        if (cache.containsKey(projName)) {
            bizs = cache.get(projName);
        } else {
            bizs = new ArrayList<>();
            cache.put(projName, bizs);
        }
        if (bizs != null && !bizs.contains(bizName)) {
            bizs.add(bizName);
        }
        // The entire map is serialised on each add, so storage always holds every project, not
        // just the one changed.
        PrefsStore.getInstance().putString(KEY_TEMP_BIZ, new Gson().toJson(cache));
        ToastUtil.showToast(ContextUtil.get(), "新增成功");
    }

    public static List<String> getTempBiz(String project) {
        if (ViewUtils.isEmpty(project)) {
            return new ArrayList<>();
        }
        Map<String, List<String>> bizs = getCache();
        if (bizs == null || bizs.isEmpty() || !bizs.containsKey(project)) {
            return new ArrayList<>();
        }
        if (ViewUtils.isEmptyCollection(bizs.get(project))) {
            return new ArrayList<>();
        }
        // Returns the cached list itself rather than a copy, so changes made by the caller alter
        // the cache until the next write.
        return bizs.get(project);
    }

    public static Map<String, List<String> > getCache() {
        loadCache();
        if (cache == null) {
            new HashMap<>();
        }
        return cache;
    }

    public static void loadCache() {
        if (!PrefsStore.getInstance().contains(KEY_TEMP_BIZ)) {
            return;
        }
        // Once the map holds any entry it is treated as authoritative and storage is not read
        // again.
        if (!cache.isEmpty()) {
            return;
        }
        String data = PrefsStore.getInstance().getString(KEY_TEMP_BIZ, "");
        if (ViewUtils.isEmpty(data)) {
            return;
        }
        Map<String, List<String>> bizs = new Gson().fromJson(data, new TypeToken<Map<String, List<String>>>(){}.getType());
        if (bizs == null) {
            return;
        }
        cache = bizs;
    }

}

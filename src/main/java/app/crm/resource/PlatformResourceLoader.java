/*
 * Tells registered per-biz callbacks where their current package files live, based on the preset
 * combined publish loaded from PribeRexManager. Callers put callbacks into loaders, keyed by
 * biz name. notifyLoaders matches each loader against the publish items and builds a
 * DownloadRequest that points at assets or at sdcard storage. The request is delivered on the main
 * thread through dispatchResult.
 */
package app.crm.resource;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.priberex.PribeRex;
import app.priberex.PribeRexManager;
import app.priberex.CombVersion;
import xray.model.DownloadRequest;
import xray.task.PackageStore;
import app.text.ViewUtils;
import app.util.XRayManager;
import app.version.BizVersion;
import app.version.XRayBiz;

public class PlatformResourceLoader {
    /**
     * Maps a biz name to its callback. It is a ConcurrentHashMap, so it rejects null keys and
     * values and can be iterated while other threads change it.
     */
    public static Map<String, ResourceCallback> loaders = new ConcurrentHashMap<>();

    /**
     * 主线程回调
     */
    public static void dispatchResult(final ResourceCallback callback,
                                      final DownloadRequest downloadRequest) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(downloadRequest);
            }
        });
    }

    /**
     * Runs the task inline when already on the main thread, so a result dispatched from the main
     * thread reaches the callback before dispatchResult returns; otherwise it posts the task to
     * the main looper. A null runnable is ignored.
     */
    public static void runOnMainThread(Runnable r) {
        if (r == null) {
            return;
        }

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(r);
        }
    }

    /**
     * 1. 通知指定插件
     * loaders 中Key值对应bizName, 如果指定bizName不在loaders中，不会产生回调
     * <p>
     * 通知条件有如下几种：
     * 01、 force=true, 通知所有lodaders
     * 02、 force=false， changedNames 中包含需要插件
     * 03、 总之changedNames 中存在可能要通知的插件
     *
     * @param force        是否需要强制通知
     * @param changedNames 发生变化的插件
     */
    public static void notifyLoaders(boolean force, List<String> changedNames) {
        // The publish is loaded before the early-exit checks. Nothing is notified when it is
        // missing or has no items, when no loaders are registered, or when force is false and
        // changedNames is empty.
        PribeRex pribeRex = PribeRexManager.getInstance().loadPresetPribeRex();

        // 没有监听到发布过组合包，不执行通知
        if ((!force && ViewUtils.isEmptyCollection(changedNames))
                || loaders.isEmpty()
                || pribeRex == null
                || ViewUtils.isEmptyCollection(pribeRex.items)) {
            return;
        }

        // A loader can be notified several times if several valid items resolve to its biz name.
        // It gets a null result for each such item that has no matching version.
        for (Map.Entry<String, ResourceCallback> callbackEntry : loaders.entrySet()) {
            if (callbackEntry == null
                    || TextUtils.isEmpty(callbackEntry.getKey())
                    || callbackEntry.getValue() == null) {
                continue;
            }

            DownloadRequest request = null;
            for (CombVersion item : pribeRex.items) {
                // 如果配置非法，不需要通知插件了
                if (!item.isValid()) {
                    continue;
                }

                // bundle.getKey() is the name compared with the loader key below.
                XRayBiz bundle = XRayManager.getBundle(item.project).getBiz(item.biz);

                String bizName = bundle.getKey();
                if (!callbackEntry.getKey().equals(bizName)) {
                    continue;
                }

                // Example: with force false, changedNames ["a"] and loaders "a" and "b", only "a"
                // gets a result and "b" gets none.
                if (force || (!ViewUtils.isEmptyCollection(changedNames) && changedNames.contains(bizName))) {
                    BizVersion bizVersion = pribeRex.findVersion(bundle);

                    if (bizVersion == null) {
                        dispatchResult(callbackEntry.getValue(), null);
                        continue;
                    }

                    // 内置版本从assets读取，否则从sdcard读取
                    request = new DownloadRequest();
                    PackageStore store;

                    // Built-in versions read their file list from the bundle directory in assets.
                    // Other versions use the version path on sdcard, and their pluginName comes
                    // from the product-mode version for item.version.
                    if (bizVersion.isInAssets()) {
                        request.saveDir = "assets";
                        request.filePath = item.version;
                        request.pluginName = bundle.getDirPath();

                        store = new PackageStore(bundle.getDirPath(), true);
                        // store.load runs on the calling thread before the result is posted.
                        store.load();
                        request.fileList = store.fileList;
                    } else {
                        BizVersion productVersion = bundle.productMode().getVersion(item.version);

                        request.saveDir = "sdcard";
                        request.filePath = item.version;
                        request.pluginName = productVersion.getPath();

                        store = new PackageStore(bizVersion.getPath(), false);
                        store.load();

                        request.fileList = store.fileList;
                    }
                    dispatchResult(callbackEntry.getValue(), request);
                }
            }
        }
    }
}

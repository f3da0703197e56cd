/*
 * Persists a list of plugins awaiting download as UTF-8 JSON in the private app file
 * need_download_plugins.json, and looks up one entry by package name. Both save methods overwrite
 * the same file: one writes only the required UpdateInfo entries, the other writes PluginItem
 * entries. findPendingPlugin always parses the file as a list of PluginItem. I/O errors are
 * printed and swallowed, so a failed save leaves whatever was written and a failed lookup returns
 * null.
 */
package app.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.sdk.apkmanager.versioncheck.UpdateInfo;
import com.solnorix.plugin.sdk.bean.PluginItem;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.common.GsonUtil;
import app.util.StreamUtils;

public class PluginDownloadStore {

    /**
     * 保存需要下载插件列表到文件
     *
     * @param updateInfoList 插件列表
     */
    public static void saveRequiredUpdates(Context context, List<UpdateInfo> updateInfoList) {
        // A null or empty list returns without opening the file, so earlier contents stay.
        if (updateInfoList == null || updateInfoList.size() <= 0) {
            return;
        }

        // Filtering works on a copy, leaving the caller's list untouched.
        List<UpdateInfo> requiredUpdates = new ArrayList<UpdateInfo>(updateInfoList);
        // Walking backwards keeps indices valid while removing. For [A required, B not, C
        // required], i=2 keeps C, i=1 removes B and i=0 keeps A, leaving [A, C].
        for (int i = requiredUpdates.size() - 1; i >= 0; i--) {
            if (!requiredUpdates.get(i).required) {
                requiredUpdates.remove(i);
            }
        }

        // When nothing is required, the file is not rewritten and its earlier contents remain.
        if (requiredUpdates.size() <= 0) {
            return;
        }

        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing contents, so only this list remains in the file.
            fos = context.openFileOutput("need_download_plugins.json", Context.MODE_PRIVATE);
            fos.write(GsonUtil.toJson(requiredUpdates).getBytes("utf-8"));
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the stream is closed even when the write throws.
            StreamUtils.closeQuietly(fos);
        }
    }

    /**
     * 保存需要下载插件列表到文件
     *
     * @param pluginItemList 插件列表
     */
    public static void savePendingPlugins(Context context, List<PluginItem> pluginItemList) {
        // The same guard as saveRequiredUpdates: with nothing to save, the existing file is kept.
        if (pluginItemList == null || pluginItemList.size() <= 0) {
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput("need_download_plugins.json", Context.MODE_PRIVATE);
            fos.write(GsonUtil.toJson(pluginItemList).getBytes("utf-8"));
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(fos);
        }
    }

    /**
     * 从文件中获取需要下载的插件
     *
     * @param packageName 插件包名
     */
    public static PluginItem findPendingPlugin(Context context, String packageName) {
        // An empty package name returns null without touching the file.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            // If nothing has been saved yet, this throws FileNotFoundException, which is caught
            // below and leads to null.
            fis = context.openFileInput("need_download_plugins.json");
            isr = new InputStreamReader(fis, "utf-8");
            br = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String line = null;
            // Line breaks are dropped when joining; JSON allows whitespace between tokens, so this
            // does not change the parsed result.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            Type type = new TypeToken<List<PluginItem>>() {
            }.getType();
            // A null or empty parse result skips the search and falls through to return null.
            List<PluginItem> pluginItems = GsonUtil.fromJsonType(sb.toString(), type);
            if (pluginItems != null && pluginItems.size() > 0) {
                // The first entry with a matching packageName wins, and null entries are skipped.
                for (int i = 0, size = pluginItems.size(); i < size; i++) {
                    PluginItem pluginItemInfo = pluginItems.get(i);
                    if (pluginItemInfo != null) {
                        if (packageName.equals(pluginItemInfo.packageName)) {
                            return pluginItemInfo;
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Readers are closed from outermost to innermost, each quietly, so one failing close
            // does not stop the rest.
            StreamUtils.closeQuietly(br);
            StreamUtils.closeQuietly(isr);
            StreamUtils.closeQuietly(fis);
        }
        return null;
    }
}

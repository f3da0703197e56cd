/*
 * Serves mock API responses loaded from a directory of JSON files. loadAsync clears the cache and
 * reloads every file on a background thread. Each file's base name maps to a map from API key to a
 * list of parsed MockResult objects. getMock returns the first entry of a list, and removeMock
 * drops a given entry while always keeping the last one. Calling get and then remove therefore
 * steps through a list of responses.
 */
package mockdata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.collections.CollectionsUtil;
import com.solnorix.utils.io.thirdparty.ApacheFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MockDataManager {

    public static final String LOG_TAG = "MockDataService";

    public static MockDataManager instance;

    /**
     * The outer key is the file base name and the inner key is the API key from the JSON. Only
     * loadFiles fills it.
     */
    public final Map<String, Map<String, ArrayList<MockResult>>> mockCache = new ConcurrentHashMap<>(1);

    /**
     * Serializes loads with each other; getMock and removeMock use the instance monitor instead.
     */
    public final ReentrantLock lock = new ReentrantLock();

    private String getFileBaseName(@NonNull File file) {
        String fileName = file.getName();
        if (StringUtil.isEmpty(fileName)) {
            return "";
        }
        // The name is cut at the last dot only when that dot is past position 0. So
        // "user.list.json" gives "user.list", while ".hidden" keeps its whole name.
        int index = fileName.lastIndexOf(".");
        if (index > 0) {
            return fileName.substring(0, index);
        }
        return fileName;
    }

    public static MockDataManager getInstance() {
        synchronized (MockDataManager.class) {
            if (instance == null) {
                instance = new MockDataManager();
            }
        }
        return instance;
    }

    @Nullable
    private MockResult parseMockItem(@Nullable JSONObject json, boolean globalEnable, int globalHttpCode) {
        if (json == null) {
            return null;
        }
        try {
            MockResult result = new MockResult();
            // An item's enable and httpCode default to the file-wide values. "status" is required:
            // an item without it throws, and that item is dropped.
            result.enabled = json.optBoolean("enable", globalEnable);
            result.httpCode = json.optInt("httpCode", globalHttpCode);
            result.errorCode = json.optString("errorCode");
            result.errorMsg = json.optString("errorMsg");
            result.content = json.optString("content");
            result.status = json.getString("status");
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    private Map<String, ArrayList<MockResult>> parseMockData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Removing the global keys leaves only API keys to iterate. The defaults are true and
            // 200 when a global key is absent or has the wrong type.
            Object enableO = jsonObject.remove("global_enable");
            Object httpCodeO = jsonObject.remove("global_httpCode");
            boolean globalEnable = true;
            if (enableO instanceof Boolean) {
                globalEnable = (boolean) enableO;
            }
            int globalHttpCode = 200;
            if (httpCodeO instanceof Integer) {
                globalHttpCode = (int) httpCodeO;
            }
            int length = jsonObject.length();
            // A file that holds only global keys has length zero and yields null.
            if (length > 0) {
                ConcurrentHashMap<String, ArrayList<MockResult>> map = new ConcurrentHashMap<>(length);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {

                    String key = iterator.next();

                    if (StringUtil.isEmpty(key)) {
                        continue;
                    }

                    Object value = jsonObject.opt(key);

                    // A single object becomes a one-element list. An array keeps only the items
                    // that parse, and is dropped if none do. Values of any other type are ignored.
                    if (value instanceof JSONObject) {
                        MockResult result = parseMockItem((JSONObject) value, globalEnable, globalHttpCode);
                        if (result != null) {
                            ArrayList<MockResult> list = new ArrayList<>(1);
                            list.add(result);
                            map.put(key, list);
                        }
                    } else if (value instanceof JSONArray) {
                        JSONArray array = (JSONArray) value;
                        int len = array.length();
                        if (len > 0) {
                            ArrayList<MockResult> list = new ArrayList<>(len);
                            for (int i = 0; i < len; i++) {
                                MockResult result = parseMockItem(array.optJSONObject(i), globalEnable, globalHttpCode);
                                if (result != null) {
                                    list.add(result);
                                }
                            }
                            if (!CollectionsUtil.isEmpty(list)) {
                                map.put(key, list);
                            }
                        }
                    }
                }
                // The map can be empty when no key produced results; loadFiles skips empty maps.
                return map;
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e, "parse mock data exception");
        }
        return null;
    }

    private void loadFiles(@NonNull File files) {
        File[] mockFiles = files.listFiles();
        if (mockFiles == null || mockFiles.length <= 0) {
            return;
        }
        for (File mockFile : mockFiles) {
            // Only regular files with a non-empty base name and non-empty content are read. A file
            // that fails is skipped without stopping the loop. Files sharing a base name, such as
            // "a.json" and "a.txt", overwrite each other in listing order.
            if (mockFile == null || !mockFile.isFile()) continue;
            String name = getFileBaseName(mockFile);
            if (StringUtil.isEmpty(name)) continue;
            try {
                String str = ApacheFileUtil.readFileToString(mockFile, "utf-8");
                if (StringUtil.isEmpty(str)) continue;
                Map<String, ArrayList<MockResult>> map = parseMockData(str);
                if (CollectionsUtil.isEmpty(map)) continue;
                mockCache.put(name, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void removeMock(@Nullable String fileBaseName, @Nullable String api, @Nullable MockResult result) {
        Map<String, ArrayList<MockResult>> map = mockCache.get(fileBaseName);
        if (CollectionsUtil.isEmpty(map)) {
            return;
        }
        List<MockResult> list = map.get(api);
        // A single remaining response is never removed, so getMock keeps returning it.
        if (CollectionsUtil.isEmpty(list) || list.size() == 1) {
            // 只有一个元素的时候，不进行移除，直接返回
            return;
        }
        // MockResult does not override equals, so only the same instance is removed.
        list.remove(result);
    }

    public void loadAsync(final File directory) {
        // Ignores a null path, a missing path or a plain file.
        if (directory == null || !directory.exists() || directory.isFile()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    lock.lockInterruptibly();
                    // The cache is cleared before reloading, so lookups made during a load may
                    // find nothing or only part of the data.
                    mockCache.clear();
                    loadFiles(directory);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.unlock();
                }
            }
        }).start();
    }

    @Nullable
    public synchronized MockResult getMock(@Nullable String fileBaseName, @Nullable String api) {
        // Returns null when the cache is empty or either key is empty.
        if (mockCache.isEmpty() || StringUtil.isEmpty(fileBaseName) || StringUtil.isEmpty(api)) {
            return null;
        }
        Map<String, ArrayList<MockResult>> map = mockCache.get(fileBaseName);
        if (CollectionsUtil.isEmpty(map)) {
            return null;
        }
        List<MockResult> mockResults = map.get(api);
        if (CollectionsUtil.isEmpty(mockResults)) {
            return null;
        }
        return mockResults.get(0);
    }
}

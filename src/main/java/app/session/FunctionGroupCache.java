/*
 * Caches function groups per user and per subsystem in memory, backed by a per-user preferences
 * file that holds the raw server JSON. Unless the request is forced, it first answers from memory
 * or disk and then fetches from the server. On success it writes the JSON to disk, converts the VO
 * list to beans, prunes and sorts them, stores them in memory and answers again. Both cache levels
 * are keyed by the user id that UserProfileHelper reports at each access, so results follow
 * whoever is logged in at call time.
 */
package app.session;

import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnorix.admin.commons.bean.Function;
import com.solnorix.admin.commons.bean.FunctionGroup;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.collections.CollectionsUtil;
import com.solnorix.utils.io.PreferenceUtil;
import com.beltetia.client.function.bean.FunctionBean;
import com.beltetia.client.function.bean.FunctionGroupBean;
import com.beltetia.client.function.bean.FunctionGroupVO;
import com.beltetia.client.function.bean.FunctionVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import async.ResultCallback;
import app.callback2.Result2;
import app.errorhandling.ErrorDispatcher;
import functions.FunctionGroupRequest;

public final class FunctionGroupCache {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    public static volatile FunctionGroupCache instance = null;

    /**
     * 内部维护 userId 对应的 function 列表
     */
    public final LongSparseArray<LongSparseArray<List<FunctionGroupBean>>> cache = new LongSparseArray<>();

    public static FunctionGroupCache getInstance() {
        if (instance == null) {
            synchronized (FunctionGroupCache.class) {
                if (instance == null) {
                    instance = new FunctionGroupCache();
                }
            }
        }

        return instance;
    }

    /**
     * 移除 userId 对应的内存缓存
     */
    public void removeCache(long userId) {
        // Clears only the in-memory entry. The user's preferences file stays, so the next lookup
        // reloads from disk.
        cache.remove(userId);
    }

    @Deprecated
    public <T extends FunctionGroup> void requestFunctionGroups(long subsystem, ResultCallback<List<T>> callback) {
        // Same as requestFunctionGroupsWithCache with forceUpdate set to false.
        requestFunctionGroupsWithCache(subsystem, false,  callback);
    }

    /**
     * 获取用户的 function 列表，非强制更新时先回调缓存数据
     */
    public <T extends FunctionGroup> void requestFunctionGroupsWithCache(final long subsystem, boolean forceUpdate, final ResultCallback<List<T>> callback) {

        // When the request is not forced and a non-empty cache exists, the callback fires twice:
        // once now with cached data and again when the request finishes.
        if (!forceUpdate) {
            List<FunctionGroupBean> cachedGroups = getCachedGroups(subsystem);
            if (!CollectionsUtil.isEmpty(cachedGroups) && callback != null) {
                // The cast is unchecked, so T must be a type the cached FunctionGroupBean objects
                // really are. The list is copied so that changes the caller makes to it leave the
                // cached list alone.
                callback.onResult(new Result2<>(true, new ArrayList<>((List<T>) cachedGroups)));
            }
        }

        //请求成功时更新内存和磁盘中的缓存数据
        new FunctionGroupRequest(null, subsystem) {
            @Override
            public void onSucceed(List<FunctionGroupVO> groupBeanList) {
                super.onSucceed(groupBeanList);

                // Every cache write sits inside this check, so with a null callback a successful
                // response is not saved anywhere.
                if (callback != null) {
                    if (groupBeanList == null) {
                        // A null response is treated as an empty list and is saved and cached that
                        // way. getCachedGroups later treats an empty list as a miss.
                        groupBeanList = new ArrayList<>();
                    }

                    // The VO list is persisted before conversion, so disk holds server-shaped JSON
                    // and every disk load repeats the conversion and sorting.
                    saveToPreferences(subsystem, groupBeanList);

                    List<FunctionGroupBean> groupBeans = FunctionGroupCache.this.convertVoToBean(groupBeanList);

                    // Sorting also drops groups that have no functions, in place, before the list
                    // is cached and returned.
                    FunctionGroupCache.this.sortFunctionGroups(groupBeans);

                    FunctionGroupCache.this.putMemoryCache(subsystem, groupBeans);

                    callback.onResult(new Result2<>(true, new ArrayList<>((List<T>) groupBeans)));

                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                super.onError(errorCode);

                // A session-expired error gets no callback at all. Any other error code yields a
                // failure result with an empty list.
                if (!ErrorDispatcher.isSessionExpired(errorCode) && callback != null) {
                    callback.onResult(new Result2<>(false, new ArrayList<T>()));
                }
            }

            @Override
            public void onError(TaskResult.Status status) {
                super.onError(status);

                if (callback != null) {
                    callback.onResult(new Result2<>(false, new ArrayList<T>()));
                }
            }
        };

    }

    /**
     * 保存 function 数据到磁盘
     */
    private void saveToPreferences(long subsystem, List<FunctionGroupVO> groupBeanList) {

        // The TypeToken keeps the List element type, so Gson writes each element as
        // FunctionGroupVO and later reads it back the same way.
        Gson gson = new Gson();
        Type listType = new TypeToken<List<FunctionGroupVO>>() {
        }.getType();
        String groupListJson = gson.toJson(groupBeanList, listType);

        // There is one preferences file per user (see getCacheKey), with one entry per subsystem
        // keyed by its id as a string.
        PreferenceUtil.open(AppContext.getContext(), getCacheKey()).
                putString(String.valueOf(subsystem), groupListJson)
                .flush();

    }

    /**
     * 从磁盘获取 function 数据
     */
    private List<FunctionGroupBean> loadFromPreferences(long subsystem) {

        String groupListJson = PreferenceUtil.open(AppContext.getContext(), getCacheKey())
                .getString(String.valueOf(subsystem));

        // A missing or empty entry yields null, which getCachedGroups passes back as a miss.
        if (!TextUtils.isEmpty(groupListJson)) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<FunctionGroupVO>>() {
            }.getType();
            List<FunctionGroupVO> functionVOList = gson.fromJson(groupListJson, listType);

            List<FunctionGroupBean> groupBeans = convertVoToBean(functionVOList);

            sortFunctionGroups(groupBeans);

            return groupBeans;
        }

        return null;
    }

    /**
     * 生成缓存 key, 由 functions_cache_{UserId} 组成
     */
    private String getCacheKey() {
        // For user id 42 this gives functions_cache_42. If reading the id fails, getUserId returns
        // -1 and the name becomes functions_cache_-1.
        return "functions_cache" + '_' + UserProfileHelper.getInstance().getUserId();
    }

    /**
     * 获取已缓存的 function 列表，如果内存中没有缓存，则从磁盘中获取
     */
    private List<FunctionGroupBean> getCachedGroups(long subsystem) {
        LongSparseArray<List<FunctionGroupBean>> memoryCache = cache.get(UserProfileHelper.getInstance().getUserId());
        // Looks up the current user's map first, then the subsystem inside it. Either level may be
        // absent.
        List<FunctionGroupBean> groups = memoryCache == null ? null : memoryCache.get(subsystem);

        // 如果内存中缓存未命中，则从磁盘获取
        if (CollectionsUtil.isEmpty(groups)) {
            groups = loadFromPreferences(subsystem);
        }

        return groups;
    }

    /**
     * 缓存内存数据
     */
    private void putMemoryCache(long subsystem, List<FunctionGroupBean> groupBeans) {
        LongSparseArray<List<FunctionGroupBean>> memoryCache = cache.get(UserProfileHelper.getInstance().getUserId());

        // The per-user map is created on the first write for that user.
        if (memoryCache == null) {
            memoryCache = new LongSparseArray<>();
            cache.put(UserProfileHelper.getInstance().getUserId(), memoryCache);
        }

        memoryCache.put(subsystem, groupBeans);
    }

    /**
     * 针对 groupList 进行 index 排序
     */
    @SuppressWarnings("unchecked")
    public <T extends FunctionGroup, V extends Function> void sortFunctionGroups(List<T> groupList) {

        // Pruning runs first, so empty groups are never sorted or recursed into. It mutates the
        // caller's list.
        removeEmptyGroups(groupList);

        if (CollectionsUtil.isEmpty(groupList)) {
            return;
        }

        if (groupList.size() > 1) {
            Collections.sort(groupList, new Comparator<T>() {
                @Override
                public int compare(T lhs, T rhs) {
                    // Sorts ascending by index using subtraction, so indices 3, 1, 2 come out as
                    // 1, 2, 3. Collections.sort is stable, so equal indices keep their original
                    // order.
                    return lhs.getIndex() - rhs.getIndex();
                }
            });
        }

        for (T group : groupList) {

            // Unchecked cast: the function list is assumed to hold elements of the caller's type
            // V.
            List<V> functionList = (List<V>) group.getFunctionList();
            if (CollectionsUtil.isEmpty(functionList)) {
                continue;
            }

            for (Function function : functionList) {
                // Recurses so that each function's nested group list is pruned and sorted the same
                // way, at any depth.
                sortFunctionGroups(function.getFunctionGroupList());
            }

            if (functionList.size() > 1) {

                Collections.sort(functionList, new Comparator<V>() {
                    @Override
                    public int compare(V lhs, V rhs) {
                        // Functions inside a group are ordered by ascending index, the same way as
                        // the groups.
                        return lhs.getIndex() - rhs.getIndex();
                    }
                });
            }
        }
    }

    /**
     * 移除 functionList 为空的 FunctionGroup
     */
    private <T extends FunctionGroup> void removeEmptyGroups(List<T> groupList) {

        if (CollectionsUtil.isEmpty(groupList)) {
            return;
        }

        Iterator<T> itor = groupList.iterator();
        while (itor.hasNext()) {
            // Groups whose function list is empty are removed through the iterator, which avoids a
            // ConcurrentModificationException during the loop.
            if (CollectionsUtil.isEmpty(itor.next().getFunctionList())) {
                itor.remove();
            }
        }
    }

    /**
     * 转化 web 端和 simple 端的 function 数据
     *
     * @param bean 通过 web 获取到的 function 数据
     * @return 适用于 simple 端的 function 数据
     */
    private List<FunctionGroupBean> convertVoToBean(List<FunctionGroupVO> bean) {
        // Maps each VO to a bean field by field: id and name are copied, imgUrl becomes iconUrl
        // and url becomes routerUrl.
        List<FunctionGroupBean> functionGroupBeanList = new ArrayList<>();

        for (FunctionGroupVO functionGroupVO : bean) {
            FunctionGroupBean functionGroupBean = new FunctionGroupBean();
            functionGroupBean.id = functionGroupVO.id;
            functionGroupBean.name = functionGroupVO.name;
            // A VO group with no functions gets no function list assigned on its bean.
            if (!CollectionsUtil.isEmpty(functionGroupVO.getFunctions())) {

                List<FunctionBean> functionBeanList = new ArrayList<>();
                for (FunctionVO vo : functionGroupVO.getFunctions()) {
                    FunctionBean functionBean = new FunctionBean();
                    functionBean.id = vo.id;
                    functionBean.name = vo.name;
                    functionBean.iconUrl = vo.imgUrl;
                    functionBean.routerUrl = vo.url;

                    functionBeanList.add(functionBean);
                }

                functionGroupBean.functionBeanList = functionBeanList;
            }

            functionGroupBeanList.add(functionGroupBean);
        }

        return functionGroupBeanList;
    }
}

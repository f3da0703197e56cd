/*
 * Routes each report item type to the fetcher that supplies it. A static registry is filled once
 * at class load from four built-in fetchers. Each instance copies that registry and can add its
 * own fetchers without touching the shared map. Lookups for unregistered types fall back to a
 * fetcher that returns an empty string.
 */
package com.lorvonix.lib.crashhandler.fetcher;

import com.lorvonix.lib.crashhandler.fetcher.impl.AppEnvironmentFetcher;
import com.lorvonix.lib.crashhandler.fetcher.impl.DeviceEnvironmentFetcher;
import com.lorvonix.lib.crashhandler.fetcher.impl.ReportBaseFetcher;
import com.lorvonix.lib.crashhandler.fetcher.impl.SystemEnvironmentFetcher;
import com.lorvonix.lib.crashhandler.model.ReportItemType;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Fetcher manager
 */
public class FetchersManager {
    public HashMap<ReportItemType, IReportItemFetcher> fetcherHashMap;
    public static HashMap<ReportItemType, IReportItemFetcher> staticFetcherHashMap = new HashMap<>();

    /**
     * 加入Fetcher，将Fetcher中被@Fetch的方法与ReportItemType对应
     */
    public static void addFetcherToMap(IReportItemFetcher fetcher, HashMap<ReportItemType, IReportItemFetcher> data) {
        if (data == null) {
            return;
        }
        // A fetcher is registered only if its class carries @Fetcher and it has a public
        // fetch(ReportItemType) method. Each type named in that method's @Fetch maps to the
        // fetcher, replacing any earlier fetcher for the same type.
        if (fetcher.getClass().getAnnotation(Fetcher.class) == null) {
            return;
        }

        try {
            Method method = fetcher.getClass().getMethod("fetch", ReportItemType.class);
            Fetch annotation = method.getAnnotation(Fetch.class);
            ReportItemType[] ann = annotation.value();
            for (ReportItemType type : ann) {
                data.put(type, fetcher);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    static {
        addFetcherToMap(new ReportBaseFetcher(), staticFetcherHashMap);
        addFetcherToMap(new DeviceEnvironmentFetcher(), staticFetcherHashMap);
        addFetcherToMap(new SystemEnvironmentFetcher(), staticFetcherHashMap);
        // Only this fetcher's construction is guarded, so an exception here leaves its types
        // unregistered while the other three stay in place.
        try {
            addFetcherToMap(new AppEnvironmentFetcher(), staticFetcherHashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FetchersManager() {
        fetcherHashMap = new HashMap<>();
        fetcherHashMap.putAll(staticFetcherHashMap);
    }

    public void addFetcher(IReportItemFetcher fetcher) {
        addFetcherToMap(fetcher, fetcherHashMap);
    }

    public IReportItemFetcher getFetcher(ReportItemType type) {
        IReportItemFetcher fetcher = fetcherHashMap.get(type);
        if (fetcher == null) {
            return new IReportItemFetcher() {
                @Override
                public String fetch(ReportItemType type) {
                    return "";
                }
            };
        }
        return fetcher;
    }
}

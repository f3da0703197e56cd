/*
 * A singleton entry point for places. init opens the database, which PlacesDao needs before any
 * query, and fetch runs CityPlaceModel's synchronous update on the network scheduler; each fetch
 * call schedules a new run.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.place;

import android.content.Context;
import android.util.Log;

import com.lorvonix.lib.schedulers.impl.Action;
import com.lorvonix.lib.schedulers.impl.MBSchedulers;

/** Opens the places database and, when asked, brings it up to date from the server in the background. */
public final class PlaceFetchManagerService {
    private static final PlaceFetchManagerService INSTANCE = new PlaceFetchManagerService();

    private PlaceFetchManagerService() {
    }

    public static PlaceFetchManagerService getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean fetchNow) {
        PlaceDatabaseSource.init(context);
        if (fetchNow) {
            fetch();
        }
    }

    public void fetch() {
        MBSchedulers.network().schedule(new Action() {
            @Override
            public void action() {
                try {
                    // Any exception is logged and swallowed, so a failed update does not propagate
                    // into the scheduler.
                    CityPlaceModel.startUpdateCitySync();
                } catch (Exception e) {
                    Log.w("PlaceFetch", "update failed: " + e.getMessage());
                }
            }
        });
    }
}

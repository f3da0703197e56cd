/*
 * Syncs the local city table with the server. startUpdateCitySync reads the newest update time in
 * the database, posts it to the update endpoint and writes every returned place into the city
 * table. updateData does the same writing for a PlaceResponse obtained elsewhere. Rows are written
 * with SQLite replace inside one transaction, so a batch is stored whole or not at all. A failed
 * call, a result other than 1 or an empty list leaves the database untouched.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.place;

import android.database.sqlite.SQLiteDatabase;

import androidx.collection.ArrayMap;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.network.data.AppendableMap;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;
import com.lorvonix.lib.network.core.ServiceManager;
import com.lorvonix.lib.util.logger.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class CityPlaceModel {
    //启动城市更新同步接口。
    public static void startUpdateCitySync() throws IOException {
        LogUtils.i("CityPlaceModel====startUpdateCitySync");
        // The newest update time already stored is sent as the only request parameter.
        long updateTime = PlacesDao.getInstance().getMaxUpdateTimeInDB(ContextUtil.get());
        LogUtils.i("CityPlaceModel====updateTime=" + updateTime);
        AppendableMap<String, Object> params = new AppendableMap<>(new ArrayMap<>());
        params.append("updateTime", updateTime);
        // execute returns the response directly, so it blocks the calling thread; an IOException
        // from it propagates to the caller and nothing is written.
        Response<PlaceResponse> response = ServiceManager.getService(Service.class)
                .updateCity(params)
                .execute();
        if (response != null && response.isSuccessful()) {
            PlaceResponse placeResponse = response.body();
            if (placeResponse != null && placeResponse.isSuccess()) {
                List<Place> place = placeResponse.getList();
                if (CollectionUtil.isNotEmpty(place)) {
                    final SQLiteDatabase sqLiteDatabase = PlaceDatabaseSource.get().getWritableDatabase();
                    // All replaces share one transaction: if any of them throws, endTransaction in
                    // finally runs without setTransactionSuccessful and the whole batch is rolled
                    // back.
                    sqLiteDatabase.beginTransaction();
                    try {
                        LogUtils.i("CityPlaceModel:place.size=" + place.size());
                        for (int i = 0; i < place.size(); i++) {
                            // replace inserts the row or overwrites an existing row whose key
                            // conflicts with it, so places sent again are updated rather than
                            // duplicated.
                            sqLiteDatabase.replace("city", null, place.get(i).getContentValues());
                        }
                        sqLiteDatabase.setTransactionSuccessful();
                    } finally {
                        sqLiteDatabase.endTransaction();
                    }
                }
            }
        }
    }

    //根据请求结果更新数据库数据源。
    public static void updateData(PlaceResponse placeResponse) {
        // Same write path as startUpdateCitySync, without the network call; a null or unsuccessful
        // response or an empty list writes nothing.
        if (placeResponse != null && placeResponse.isSuccess()) {
            if (placeResponse != null && placeResponse.isSuccess()) {
                List<Place> place = placeResponse.getList();
                if (CollectionUtil.isNotEmpty(place)) {
                    final SQLiteDatabase sqLiteDatabase = PlaceDatabaseSource.get().getWritableDatabase();
                    sqLiteDatabase.beginTransaction();
                    try {
                        LogUtils.i("CityPlaceModel:place.size=" + place.size());
                        for (int i = 0; i < place.size(); i++) {
                            sqLiteDatabase.replace("city", null, place.get(i).getContentValues());
                        }
                        sqLiteDatabase.setTransactionSuccessful();
                    } finally {
                        sqLiteDatabase.endTransaction();
                    }
                }
            }
        }
    }

    public interface Service {
        @POST("/logistics/user/getupdatecity")
        @Headers({"Set-Cookie:0", "With-Auth:0"})
        Call<PlaceResponse> updateCity(@Body Map<String, Object> params);
    }

    public static class PlaceResponse extends BaseResponse {
        @SerializedName("list")
        public List<Place> list;

        @Override
        public boolean isSuccess() {
            // Only a result of exactly 1 counts as success; any other value makes both methods
            // skip the database.
            return getResult() == 1;
        }

        public List<Place> getList() {
            return list;
        }

        public void setList(List<Place> list) {
            this.list = list;
        }
    }
}

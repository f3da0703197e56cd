/*
 * Asks the AMap distance web service for the distance between two coordinates on a new background
 * thread. It parses the JSON reply and hands the first result, or a generic failure, to the
 * listener through a Handler. The worker stores the result in mDistanceResult before posting the
 * success message, and the Handler reads that field when the message arrives. The Handler is bound
 * to the Looper of the thread that constructs the request, which must therefore have a Looper, and
 * the listener runs on that thread.
 */
package com.beltetia.wllocation.webservice;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.solnorix.utils.LogUtil;
import com.beltetia.wllocation.webservice.bean.DistanceResult;
import com.beltetia.wllocation.webservice.bean.GetDistanceResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import json.JsonUtils2;

public class WLDrivingDistanceRequest {

    /**
     * Every failure is reported with this message and code, so the listener cannot tell a network
     * error from an empty or unsuccessful reply.
     */
    public static final String DEFAULT_ERROR_MSG = "failed";
    public static final int DEFAULT_ERROR_CODE = -1;

    public double mStartLatitude;
    public double mStartLongitude;
    public double mEndLatiude;
    public double mEndLongitude;

    public WLDistanceResultListener mWlDistanceResultListener;
    public DistanceResult mDistanceResult;
    public static final String AMAP_DISTANCE_SERVICE_URL = "https://restapi.amap.com/v3/distance";

    public WLDrivingDistanceRequest(double startLatitude, double startLongitude, double endLatiude, double endLongitude, WLDistanceResultListener wlDistanceResultListener) {
        this.mWlDistanceResultListener = wlDistanceResultListener;
        this.mStartLatitude = startLatitude;
        this.mStartLongitude = startLongitude;
        this.mEndLatiude = endLatiude;
        this.mEndLongitude = endLongitude;
    }

    public final int HANDLER_GET_DISTANCE_SUCCESS = 1;
    public final int HANDLER_GET_DISTANCE_FAILED = 2;

    /**
     * Runs on the constructing thread's Looper and turns the worker's message codes into listener
     * calls.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_GET_DISTANCE_SUCCESS:
                    if (mWlDistanceResultListener != null) {
                        mWlDistanceResultListener.onSuccess(mDistanceResult);
                    }
                    break;
                case HANDLER_GET_DISTANCE_FAILED:
                    if (mWlDistanceResultListener != null) {
                        mWlDistanceResultListener.onFailed(DEFAULT_ERROR_CODE, DEFAULT_ERROR_MSG);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public interface WLDistanceResultListener {
        void onSuccess(DistanceResult distanceResult);

        void onFailed(int errCode, String errMsg);
    }

    /**
     * Each call starts a new thread. The coordinates are copied into the runnable now, so later
     * changes to the public fields do not affect a request already running.
     */
    public void start() {
        RequestDistanceRunnable requestDistanceRunnable = new RequestDistanceRunnable(mStartLatitude, mStartLongitude, mEndLatiude, mEndLongitude);
        new Thread(requestDistanceRunnable).start();
    }

    /**
     * An inner (non-static) class, so run can post to the outer mHandler and write the outer
     * mDistanceResult.
     */
    public class RequestDistanceRunnable implements Runnable {
        public double mStartLatitude;
        public double mStartLongitude;
        public double mEndLatiude;
        public double mEndLongitude;

        public RequestDistanceRunnable(double startLatitude, double startLongitude, double endLatiude, double endLongitude) {
            mStartLatitude = startLatitude;
            mStartLongitude = startLongitude;
            mEndLatiude = endLatiude;
            mEndLongitude = endLongitude;
        }

        @Override
        public void run() {

            // The two coordinates are joined with a comma in constructor order, each formatted to
            // six decimals by getSafeLatLonStr.
            String orgins = "?origins=" + getSafeLatLonStr(mStartLatitude) + "," + getSafeLatLonStr(mStartLongitude);
            String destination = "&destination=" + getSafeLatLonStr(mEndLatiude) + "," + getSafeLatLonStr(mEndLongitude);
            String requestUrl = AMAP_DISTANCE_SERVICE_URL + orgins + destination + "&output=json&key=" + "YOUR_AMAP_WEB_SERVICE_KEY";
            // The key is left out of the log
            LogUtil.d("WLDrivingDistanceRequest", AMAP_DISTANCE_SERVICE_URL + orgins + destination);
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = (HttpURLConnection) new URL(requestUrl).openConnection();
                httpURLConnection.setRequestMethod("GET");
                // HttpURLConnection throws an IOException here for error status codes, which ends
                // in the failure message.
                InputStream inputStream = httpURLConnection.getInputStream();
                byte[] bytes = getBytesByInputStream(inputStream);
                String resultStr = null;
                if (bytes != null) {
                    resultStr = new String(bytes);
                }
                if (!TextUtils.isEmpty(resultStr)) {
                    GetDistanceResponse getDistanceResponse = JsonUtils2.getInstance().fromJson(resultStr, GetDistanceResponse.class);
                    // Only the first result is used. A null reply, an unsuccessful flag, or a null
                    // or empty list all fall through to the failure message below.
                    if (getDistanceResponse != null && getDistanceResponse.isSuccess() && getDistanceResponse.getResults() != null && getDistanceResponse.getResults().size() > 0) {
                        mDistanceResult = getDistanceResponse.getResults().get(0);
                        mHandler.sendEmptyMessage(HANDLER_GET_DISTANCE_SUCCESS);
                        return;
                    }
                }

                mHandler.sendEmptyMessage(HANDLER_GET_DISTANCE_FAILED);

            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(HANDLER_GET_DISTANCE_FAILED);
            } finally {
                // Also runs after the early return on success, so the connection is always
                // released.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }
    }

    /**
     * 获取安全的经纬度数值，用于构造数据请求
     *
     * @param latOrLon 经度或纬度
     * @return 安全的经纬度数值字符串
     */
    public static String getSafeLatLonStr(double latOrLon) {
        // Locale.US forces a decimal point whatever the device locale, and %.6f pads or rounds;
        // for example 39.9 becomes "39.900000".
        return String.format(Locale.US, "%.6f", latOrLon);
    }

    /**
     * Copies the stream in 8 KB chunks until read returns -1; a 20 KB body takes reads of 8, 8 and
     * 4 KB. Closing the buffered input also closes the connection's stream.
     */
    private byte[] getBytesByInputStream(InputStream is) {
        BufferedInputStream bis = new BufferedInputStream(is);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(bos);
        int ch = 0;
        byte[] bufferBytes = new byte[8 * 1024];
        try {
            while ((ch = bis.read(bufferBytes)) > 0) {
                bufferedOutputStream.write(bufferBytes, 0, ch);
            }

            bufferedOutputStream.flush();
            byte[] data = bos.toByteArray();
            return data;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when reading threw; run treats null like an empty body and reports failure.
        return null;
    }

}

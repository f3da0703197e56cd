package log.capture;

import com.lorvonix.lib.log.statistics.Ymmlog;

import java.io.IOException;

import app.support.MmkvStore;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpLogInterceptor implements Interceptor {
    public static String TAG = "MBJ-HTTP";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long startTime = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        MediaType mediaType = response.body().contentType();
        String content = response.body().string();
        String requestContent = "Request -->> " + request.toString();
        Ymmlog.e(TAG, requestContent);
        MmkvStore.getInstance().put(System.currentTimeMillis() + " -- ", requestContent);

        if ("POST".equals(request.method())) {
            StringBuilder sb = new StringBuilder();
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    sb.append(body.encodedName(i) + "=***,");
                }
                if (sb.length() > 0) {
                    sb.delete(sb.length() - 1, sb.length());
                }

                String params = "Response -->> " + request.toString()
                        + "\n RequestParams:{"
                        + sb.toString() + "}";
                Ymmlog.e(TAG, params);
                MmkvStore.getInstance().put(System.currentTimeMillis() + " -- ", params);
            }
        }

        String responseReq = "Response -->> " + request.toString()
                + "\n Response Code : " + response.code()
                + " , Response length :" + content.length()
                + " \n 耗时:" + duration + "毫秒";
        Ymmlog.e(TAG, responseReq);
        MmkvStore.getInstance().put(System.currentTimeMillis() + " -- ", responseReq);

        return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
    }
}

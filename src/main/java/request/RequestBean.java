/*
 * Holds the settings of one outgoing request (target and request type, version, method, headers,
 * cache key and expiry, URL and naming parts) and turns selected fields into a URL query string by
 * reflection. getFieldMap picks the fields whose names end with the separator, buildQueryString
 * sorts them by stripped name, and formatFieldValue renders each value. A log flag switches to
 * filtered JSON and masked private values, and skips the prepare hook that the non-log path runs
 * first.
 */
package request;

import com.huawei.updatesdk.sdk.service.storekit.bean.RequestBean.a;
import com.huawei.updatesdk.sdk.service.storekit.bean.RequestBean.b;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import y1.ReflectionUtils;
import y1.UrlEncoder;

public class RequestBean {

    /**
     * Suffix marking a field as a query parameter; getFieldMap strips exactly one character, so
     * this must stay one character long.
     */
    public static final String SEPARATOR = "_";

    public a targetType = a.URI;

    public String version = "1.1";
    public String method;

    public String cacheKey;
    public int cacheExpiredTime = 0;
    public Map<String, String> headers;
    public b requestType = b.REQUEST_NETWORK; // 默认为请求网络数据

    public String requestUrl;

    public b getRequestType() {
        return requestType;
    }

    public a getTargetType() {
        return targetType;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public int getCacheExpiredTime() {
        return cacheExpiredTime;
    }

    public void setCacheExpiredTime(int cacheExpiredTime) {
        this.cacheExpiredTime = cacheExpiredTime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setTargetType(a targetType) {
        this.targetType = targetType;
    }

    public void setRequestType(b requestType) {
        this.requestType = requestType;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Returns null for a null field value, which makes buildQueryString leave that parameter out
     * entirely.
     */
    public String formatFieldValue(Field fld, boolean isLog) throws IllegalAccessException {
        Object value = fld.get(this);
        if (value == null) {
            return null;
        }

        // JsonSerializable values are written as JSON, and log output uses the filtered form.
        if (value instanceof JsonSerializable) {
            JsonSerializable js = (JsonSerializable) value;

            if (isLog) {
                return js.toFilterJson();
            } else {
                return js.toJson();
            }

        } else {
            // Fields that JsonSerializable.isFieldPrivacy reports as private show as four
            // asterisks in log output, while non-log output keeps the real value.
            if (isLog) {
                return (isLog && JsonSerializable.isFieldPrivacy(fld)) ? "****" : String.valueOf(value);
            } else {
                return String.valueOf(value);
            }
        }
    }


    public String buildQueryString(boolean isLog) throws IllegalAccessException {

        // The prepare hook runs only on the non-log path, so logging a request never triggers it.
        if (!isLog) {
            prepare();
        }

        Map<String, Field> fieldMap = getFieldMap();

        int total = fieldMap.size();
        String[] names = new String[total];
        fieldMap.keySet().toArray(names);
        // Sorting gives a fixed parameter order: fields b_="2" and a_="x" yield "a=x&b=2" whatever
        // order the HashMap holds them in.
        Arrays.sort(names);

        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < total) {
            String fieldValue = formatFieldValue(fieldMap.get(names[i]), isLog);
            if (fieldValue != null) {
                // 参数值需做URL加密
                fieldValue = UrlEncoder.encode(fieldValue);

                sb.append(names[i]).append("=").append(fieldValue).append("&");
            }
            i++;
        }


        // Each pair ends with '&', so the last one is trimmed; with no non-null values the result
        // is "".
        int len = sb.length();
        if (len > 0) {
            int index = len - 1;
            if (sb.charAt(index) == '&') {
                sb.deleteCharAt(index);
            }
        }
        return sb.toString();
    }


    /**
     * Keys are field names without the trailing separator, so "id_" becomes "id". If two fields
     * strip to the same name, the later one replaces the earlier.
     */
    public Map<String, Field> getFieldMap() {
        Map<String, Field> fieldMap = new HashMap<String, Field>();
        Field[] fields = ReflectionUtils.getFields(this.getClass());
        String name;

        for (Field fld : fields) {

            // Called on every returned field, so formatFieldValue can read private fields through
            // fld.get.
            fld.setAccessible(true);

            name = fld.getName();
            if (name.endsWith(SEPARATOR)) {
                fieldMap.put(name.substring(0, name.length() - 1), fld);
            }

        }

        return fieldMap;
    }

    /**
     * Empty hook that subclasses may override to fill fields before a non-log query string is
     * built.
     */
    public void prepare() {
    }

    @Override
    public String toString() {
        return "RequestBean [method_=" + getMethod() + ", ver_=" + getVersion() + ", requestType=" + getRequestType()
                + ", cacheExpiredTime=" + getCacheExpiredTime() + "]";
    }

    public String appName;
    public String apiName;
    public String serviceName;

    public String getAppName() {
        return appName;
    }

    public String getApiName() {
        return apiName;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * Plain concatenation, so a null part appears as the text "null".
     */
    public String getCombinedName() {
        return getServiceName() + getApiName();
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }


    public void setApiName(String apiName) {
        this.apiName = apiName;
    }


    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

}

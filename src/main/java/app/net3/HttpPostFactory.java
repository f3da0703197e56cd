/*
 * Builds POST requests from a parameter map. The map is scanned once for a File value. If one is
 * found, every non-null entry becomes a part of a progress-reporting multipart body; otherwise the
 * non-null entries become a UTF-8 URL-encoded form. Every request also gets a gzip Accept-Encoding
 * header.
 */
package app.net3;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public final class HttpPostFactory {
    /**
     * Throws on every call, so the class is used only through its static methods.
     */
    public HttpPostFactory() {
        throw new AssertionError("Don't instance! ");
    }

    /**
     * method is the target URI handed to HttpPost; params must not be null, because its entries
     * are iterated.
     */
    public static HttpPost buildPostRequest(String method, Map<String, Object> params, ProgressMultipartEntity.ProgressListener listener) throws UnsupportedEncodingException {

        HttpPost post = new HttpPost(method);
        addGzipHeader(post);

        //检测参数中是否带有文件
        boolean hasFile = false;
        for(Map.Entry<String, Object> stringObjectEntry: params.entrySet()) {
            if(stringObjectEntry.getValue() instanceof File) {
                hasFile = true;
                break;
            }
        }

        if(hasFile) {
            ProgressMultipartEntity entity = new ProgressMultipartEntity(listener);
            for(Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Null values are dropped in both modes, so a key whose value is null is not sent
                // at all.
                if(value == null) {
                    continue;
                }
                if(value instanceof File) {
                    File f = (File) value;
                    entity.addPart(key, new FileBody(f));
                } else {
                    // Values that are not files are sent as text parts through toString in UTF-8;
                    // for example, an Integer 3 becomes the part text "3".
                    entity.addPart(key, new StringBody(value.toString(), Charset.forName("utf-8")));
                }
            }
            post.setEntity(entity);

        } else {
            List<NameValuePair> formParams = new ArrayList<>();
            for(Map.Entry<String, Object> entry: params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if(value == null) {
                    continue;
                }

                // Example: {name=a, age=3} encodes to name=a&age=3, in the map's iteration order.
                formParams.add(new BasicNameValuePair(key, value.toString()));
            }

            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formParams, "utf-8");
            post.setEntity(entity);
        }

        return post;


    }

    /**
     * 添加 GZIP 头部
     * @param request HTTP 请求
     */
    public static void addGzipHeader(HttpRequest request) {
        // addHeader appends rather than replaces, so calling this twice on one request sends the
        // header twice.
        request.addHeader("Accept-Encoding", "gzip");
    }



}

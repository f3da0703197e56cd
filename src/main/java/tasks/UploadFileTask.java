/*
 * Replaces the base task's request with a direct OkHttp multipart POST. It looks up the host for
 * the task's host type and sends each File parameter as a file part and each other non-null
 * parameter as a text field. It adds the passport header when IPassportService supplies one, then
 * reads the JSON envelope. An OK status returns the content as a string. An ERROR status becomes a
 * BelteTiaException carrying the server's code and message, and any other outcome counts as a
 * server fault.
 */
package tasks;

import android.app.Activity;

import com.beltetia.client.task.CrmopBaseTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvonix.lib.componentcore.ApiManager;
import com.solnorix.httptask.exception.BelteTiaException;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.exception.ServerInternalException;
import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.service.IPassportService;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import app.host.HostProvider;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the request's "file" (a File) with its other parameters as a multipart form; the
 * answer's content is the stored file's URL, which comes to {@link #onSucceed(String)}.
 */
public class UploadFileTask extends CrmopBaseTask<String> {

    /**
     * A single client is shared by every upload, so connections and threads are pooled across task
     * instances.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public UploadFileTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/file/upload";
    }

    @Override
    protected String doRequest(MapTaskRequest request) throws Exception {
        String host = HostProvider.getHost(getHostType());
        if (host == null || host.isEmpty()) {
            // This check fails before the body is built, so no request is ever sent to a bare
            // relative path.
            throw new IOException("no host for " + getHostType().name);
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : request.getParams().entrySet()) {
            // Null values are skipped. A file part takes the parameter key as its name and the
            // file's own name as its filename, and is always sent as octet-stream whatever the
            // picture's format.
            if (e.getValue() instanceof File) {
                File file = (File) e.getValue();
                form.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else if (e.getValue() != null) {
                form.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Request.Builder builder = new Request.Builder().url(host + getRemoteServiceAPIUrl()).post(form.build());
        IPassportService passport = ApiManager.getImpl(IPassportService.class);
        if (passport != null && passport.getPassport() != null) {
            builder.header("passport", passport.getPassport());
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            // A 5xx code or a missing body stops here. A 4xx response that has a JSON body goes on
            // and is judged by its status field.
            if (response.code() >= 500 || response.body() == null) {
                throw new ServerInternalException();
            }
            JsonObject o = JsonParser.parseString(response.body().string()).getAsJsonObject();
            String status = o.has("status") ? o.get("status").getAsString() : "";
            if ("OK".equalsIgnoreCase(status)) {
                JsonElement content = o.get("content");
                // String content is returned as is. An object or array comes back as its JSON
                // text, so a content of {"url":"x"} is returned as that literal text.
                return content == null || content.isJsonNull() ? null
                        : content.isJsonPrimitive() ? content.getAsString() : content.toString();
            }
            if ("ERROR".equalsIgnoreCase(status)) {
                throw new BelteTiaException(ErrorCode.getErrorCode(
                        o.has("errorCode") ? o.get("errorCode").getAsString() : null,
                        o.has("errorMsg") ? o.get("errorMsg").getAsString() : null));
            }
            // A missing or unrecognised status, such as a body with no "status" field, ends up
            // here as a server fault.
            throw new ServerInternalException();
        }
    }

    @Override
    protected void onSucceed(Object result) {
        // The raw result is a String or null from doRequest, and the cast routes it to the URL
        // overload that subclasses override.
        onSucceed((String) result);
    }

    /** The stored file's URL. */
    protected void onSucceed(String url) {
    }
}

/*
 * Turns a MultipartBuilder into an OkHttp request body. A request that carries files becomes a
 * multipart form with unencrypted text fields and file parts. Any other request becomes one of
 * three bodies, chosen by encryptType with bits 0x4 and 0x8 cleared: a plain form, a form whose
 * single "content" field holds the encrypted string of buildUrl(), or raw encrypted bytes.
 * Failures while building the non-file body are logged and rethrown as IOException, the checked
 * type convert declares.
 */
package app.http.crypto;

import androidx.annotation.NonNull;

import com.solnorix.http2.crypto.Crypto;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.thirdparty.Preconditions;
import com.solnorix.utils.collections.CollectionsUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import multipart.FilePart;
import multipart.MultipartBuilder;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * 对参数进行加密，并包含文件等multipart类型
 */
public final class RequestEncryptConverter implements Converter<MultipartBuilder, RequestBody> {

    public static final String LOG_TAG = "RequestEncryptConverter";

    public static final String CONTENT_KEY = "content";
    public final Crypto crypto;
    public final int encryptType;


    public RequestEncryptConverter(int encryptType, @NonNull Crypto crypto) {
        this.crypto = Preconditions.checkNotNull(crypto, "Crypto can't be null");
        this.encryptType = encryptType;
    }

    @Override
    public RequestBody convert(@NonNull MultipartBuilder params) throws IOException {
        // Null params fail at once, before hasFiles is consulted.
        Preconditions.checkNotNull(params, "Request param can't be null!");

        // Files take priority: when any are present, encryptType is not looked at and nothing is
        // encrypted.
        if (params.hasFiles()) {
            return buildMultipartBody(params);
        } else {
            try {
                return buildFormBody(params);
            } catch (Exception e) {
                // Any exception from buildFormBody, including the IllegalArgumentException for an
                // unsupported type, reaches Retrofit only as the cause of an IOException.
                LogUtil.e(LOG_TAG, e, "RequestParams convert RequestBody throw exception, wrapped IOException");
                throw new IOException(e);
            }
        }
    }


    private MultipartBody buildMultipartBody(MultipartBuilder params) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM makes the body multipart/form-data.
        builder.setType(MultipartBody.FORM);

        Set<Map.Entry<String, String>> stringParams = params.getParams().entrySet();
        Set<Map.Entry<String, FilePart>> fileParams = params.getFiles().entrySet();
        // Parts are added in three passes: text fields first, then single files, then file lists.
        Set<Map.Entry<String, List<FilePart>>> fileLists = params.getFileLists().entrySet();

        // multipart格式不加密，只是添加参数格式
        for (Map.Entry<String, String> stringParam : stringParams) {
            builder.addFormDataPart(stringParam.getKey(), stringParam.getValue());
        }

        for (Map.Entry<String, FilePart> fileParam : fileParams) {
            FilePart file = fileParam.getValue();
            // The existence check runs before RequestBody.create, so a deleted file fails here
            // with its path in the message, not later while the body is written.
            if (!file.file.exists()) {
                throw new IOException(String.format(Locale.ENGLISH, "File[%s] not exists, maybe deleted!", file.file.getAbsolutePath()));
            }
            builder.addFormDataPart(fileParam.getKey(), file.filename,
                    RequestBody.create(MediaType.parse(file.contentType), file.file));
        }

        for (Map.Entry<String, List<FilePart>> fileListParam : fileLists) {
            List<FilePart> fileParts = fileListParam.getValue();
            // Every file in a list is added under the same key, giving repeated parts that share
            // one name.
            String tag = fileListParam.getKey();
            // A null or empty list adds no parts.
            if (!CollectionsUtil.isEmpty(fileParts)) {
                for (FilePart file : fileParts) {
                    if (!file.file.exists()) {
                        throw new IOException(String.format(Locale.ENGLISH, "File[%s] not exists, maybe deleted!", file.file.getAbsolutePath()));
                    }
                    builder.addFormDataPart(tag, file.filename,
                            RequestBody.create(MediaType.parse(file.contentType), file.file));
                }
            }
        }

        return builder.build();
    }

    private RequestBody buildFormBody(MultipartBuilder params) throws Exception {
        Map<String, String> stringParams = params.getParams();
        // The built URL string is what gets encrypted in cases 1 and 2; case 0 sends the params
        // map itself.
        String requestUrl = params.buildUrl();

        // the two low bits select how the request is encrypted
        switch (encryptType & ~0xc) {
            // The mask clears only 0x4 and 0x8. So 10 (0b1010) gives 2, 9 gives 1 and 12 gives 0,
            // while 3, or any value with a bit above 0x8, reaches default.
            case 0: {
                // Each key and value is sent as a separate form field, encoded with
                // MultipartBuilder.DEFAULT_CHARSET.
                FormBody.Builder requestBuilder = new FormBody.Builder(MultipartBuilder.DEFAULT_CHARSET);
                for (Map.Entry<String, String> stringParam : stringParams.entrySet()) {
                    requestBuilder.add(stringParam.getKey(), stringParam.getValue());
                }
                return requestBuilder.build();
            }

            case 2: {
                // The whole URL string is encrypted into one string and sent as the single field
                // CONTENT_KEY.
                String content = crypto.encryptToString(requestUrl);
                return new FormBody.Builder(MultipartBuilder.DEFAULT_CHARSET).add(CONTENT_KEY, content).build();
            }

            case 1: {
                byte[] bytes = crypto.encryptToBytes(requestUrl);
                // The encrypted bytes form the entire body, with no form encoding.
                return RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
            }

            default:
                // This is thrown inside buildFormBody, then wrapped into an IOException by
                // convert.
                throw new IllegalArgumentException("The encryptType of RequestParams don't assign value");
        }
    }
}

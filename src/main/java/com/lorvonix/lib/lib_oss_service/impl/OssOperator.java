/*
 * Uploads one object at a time to object storage with a blocking client, keeping one configured
 * client for the latest upload token. create looks in the shared cache and, on a miss, builds an
 * instance and runs initClient before caching it, so uploadSync always finds a client when reached
 * through create. uploadSync turns an UploadObj into a put request from either a file path or a
 * byte array, attaches a content digest, performs the put and folds every outcome into an
 * OssUploadResult. Each stage is written to the monitor log.
 */
package com.lorvonix.lib.lib_oss_service.impl;

import ossclient.ClientConfig;
import ossclient.OssClient;

import android.text.TextUtils;

import oss.OssProgressCallback;

import osslog.OssLogger;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.lib_oss_service.UploadModel;
import com.lorvonix.lib.lib_oss_service.UploadObj;

import osscredential.CredentialProvider;

import ossutil.FileDigest;

import ossmodel.ObjectMetadata;
import ossmodel.PutObjectRequest;
import ossmodel.PutObjectResult;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OssOperator {

    /**
     * Built by initClient and null until then; uploadSync throws IllegalStateException while it is
     * still null.
     */
    public OssClient ossClient;

    /**
     * Process-wide cache of operators keyed by token, using whatever equality UploadModel.OSSToken
     * defines; building an operator for a new token drops the earlier entries, so clients of
     * replaced tokens are no longer held here.
     */
    public static Map<UploadModel.OSSToken, OssOperator> sOperatorConcurrentHashMap = new ConcurrentHashMap<>();

    /**
     * Returns the cached operator for the token, or builds, initialises and caches a new one, so
     * the returned operator always has a client.
     */
    public static OssOperator create(UploadModel.OSSToken ossToken) {
        OssOperator ossOperator = sOperatorConcurrentHashMap.get(ossToken);
        if (ossOperator == null) {
            ossOperator = new OssOperator();
            ossOperator.initClient(ossToken);
            sOperatorConcurrentHashMap.clear();
            sOperatorConcurrentHashMap.put(ossToken, ossOperator);
        }
        return ossOperator;
    }

    public static void enableLog(boolean enable) {
        if (enable) {
            OssLogger.enableLog();
        } else {
            OssLogger.disableLog();
        }
    }

    /**
     * Builds the client from the token's temporary access id, access key and security token plus
     * its endpoint; calling it again on the same instance replaces the client.
     */
    public void initClient(UploadModel.OSSToken ossToken) {
        CredentialProvider credentialProvider = new CredentialProvider(
                ossToken.getStsAccessId(),
                ossToken.getStsAccessKey(),
                ossToken.getStsToken()
        );

        ClientConfig conf = new ClientConfig();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        // The client is bound to the application context from ContextUtil and to the endpoint
        // carried by the token, so tokens with different endpoints get different clients.
        ossClient = new OssClient(ContextUtil.get(), ossToken.getEndpoint(), credentialProvider, conf);
    }

    public OssUploadResult<PutObjectResult> uploadSync(UploadObj uploadObj) {
        return uploadSync(uploadObj, null);
    }

    /**
     * The callback may be null; the one-argument overload passes null, and then no progress is
     * reported.
     */
    public OssUploadResult<PutObjectResult> uploadSync(UploadObj uploadObj, OssProgressCallback<PutObjectRequest> callback) {
        // check
        if (ossClient == null) {
            YmmLogger.monitorLog()
                    .model("oss")
                    .scenario("ossUpload")
                    .error()
                    .param("message", "oss not init")
                    .enqueue();
            throw new IllegalStateException("Please call initClient(OSSToken ossToken) to init OssClient first.");
        }
        ObjectMetadata meta = new ObjectMetadata();
        PutObjectRequest put = null;
        String md5Str = null;
        // Logs the source before the request is built; data is the byte length, or 0 when no
        // content is set.
        YmmLogger.monitorLog()
                .model("oss")
                .scenario("ossUpload")
                .info()
                .param("file", "path:" + uploadObj.getUploadPath() + ",data:" + (uploadObj.getUploadContent() == null ? 0 : uploadObj.getUploadContent().length))
                .enqueue();
        // A non-empty upload path wins over in-memory content; when both are set, the bytes are
        // ignored.
        if (!TextUtils.isEmpty(uploadObj.getUploadPath())) {
            put = new PutObjectRequest(uploadObj.getBucketName(), uploadObj.getObjectKey(), uploadObj.getUploadPath());
            try {
                // If reading the file for the digest fails, the exception is only printed and the
                // upload goes ahead without a digest.
                md5Str = FileDigest.digestFile(uploadObj.getUploadPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (uploadObj.getUploadContent() != null) {
            put = new PutObjectRequest(uploadObj.getBucketName(), uploadObj.getObjectKey(), uploadObj.getUploadContent());
            md5Str = FileDigest.digestBytes(uploadObj.getUploadContent());
        }
        // The digest is set on the metadata only when one was computed, so a failed file read
        // leaves it unset.
        if (!TextUtils.isEmpty(md5Str)) {
            meta.setContentDigest(md5Str);
        }
        // Neither a path nor content was set, so a client-side error is returned without touching
        // the network.
        if (put == null) {
            YmmLogger.monitorLog()
                    .model("oss")
                    .scenario("ossUpload")
                    .error()
                    .param("message", "oss request is empty")
                    .enqueue();
            return OssUploadResult.error(OssUploadResult.ERROR_CODE_OF_CLIENT, "参数错误");
        }
        put.setMetadata(meta);

        // setup progress callback
        if (callback != null) {
            put.setProgressCallback(callback);
        }

        // try sync upload
        try {
            // Blocks the calling thread until the put finishes or throws; the client config allows
            // up to two retries before that.
            PutObjectResult putObjectResult = ossClient.putObject(put);

            YmmLogger.monitorLog()
                    .model("oss")
                    .scenario("uploadSuccess")
                    .info()
                    .param("bizType", uploadObj.getBizType())
                    .param("objectKey", uploadObj.getObjectKey())
                    .param("bucketName", uploadObj.getBucketName())
                    .param("putResultEmpty", putObjectResult == null)
                    .enqueue();

            // A null result is still logged as success with putResultEmpty true, then falls
            // through to the unknown-error return at the end.
            if (putObjectResult != null) {
                return OssUploadResult.success(putObjectResult);
            }
        } catch (ClientException e) {
            // Client-side failures, cancellation included, map to ERROR_CODE_OF_CLIENT with the
            // exception message.
            e.printStackTrace();
            YmmLogger.monitorLog()
                    .model("oss")
                    .scenario("clientError")
                    .error()
                    .param("rawMessage", e.getMessage())
                    .param("errorCode", OssUploadResult.ERROR_CODE_OF_CLIENT)
                    .param("isCanceled", String.valueOf(e.isCanceledException()))
                    .param("bizType", uploadObj.getBizType())
                    .param("objectKey", uploadObj.getObjectKey())
                    .param("bucketName", uploadObj.getBucketName())
                    .enqueue();
            return OssUploadResult.error(OssUploadResult.ERROR_CODE_OF_CLIENT, e.getMessage());
        } catch (ServiceException e) {
            // Server-side failures keep the server's own error code and raw message, so errorCode
            // is then not one of the constants below.
            e.printStackTrace();
            YmmLogger.monitorLog()
                    .model("oss")
                    .scenario("serviceError")
                    .error()
                    .param("requestId", e.getRequestId())
                    .param("hostId", e.getHostId())
                    .param("rawMessage", e.getRawMessage())
                    .param("errorCode", e.getErrorCode())
                    .param("statusCode", e.getStatusCode())
                    .param("bizType", uploadObj.getBizType())
                    .param("objectKey", uploadObj.getObjectKey())
                    .param("bucketName", uploadObj.getBucketName())
                    .enqueue();
            return OssUploadResult.error(e.getErrorCode(), e.getRawMessage());
        } catch (Exception e) {
            //不处理
            YmmLogger.monitorLog()
                    .model("oss")
                    .scenario("ossUpload")
                    .error()
                    .param("message", "oss upload exception:" + e.getClass().getName() + ":" + e.getMessage())
                    .enqueue();
        }

        // Reached when putObject returned null or threw an exception other than the two caught
        // above; both end as ERROR_CODE_OF_UNKNOWN.
        return OssUploadResult.error(OssUploadResult.ERROR_CODE_OF_UNKNOWN, "putObjectResult is null");
    }

    /**
     * Outcome of one upload: on success only result is set, on failure only errorCode and
     * errorMessage are set, and success tells which case applies.
     */
    public static class OssUploadResult<T> {

        public static final String ERROR_CODE_OF_CLIENT = "8000";
        public static final String ERROR_CODE_OF_UNKNOWN = "8001";

        public String errorCode;
        public String errorMessage;
        public T result;
        public boolean success;


        public static <T> OssUploadResult<T> success(T result) {
            OssUploadResult<T> uploadResult = new OssUploadResult<>();
            uploadResult.setSuccess(true);
            uploadResult.setResult(result);
            return uploadResult;
        }

        public static <T> OssUploadResult<T> error(String errorCode, String errorMessage) {
            OssUploadResult<T> uploadResult = new OssUploadResult<>();
            uploadResult.setSuccess(false);
            uploadResult.setErrorCode(errorCode);
            uploadResult.setErrorMessage(errorMessage);
            return uploadResult;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public T getResult() {
            return result;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public void setResult(T result) {
            this.result = result;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}

/*
 * Holds the request and answer types of the pre-upload call and the blocking method that makes it.
 * A caller builds one PreUploadCount per biz type, wraps them with PreUploadRequest.get and calls
 * preUpload; from the answer, toUploadParams gives each UploadObj the public or private token
 * according to its privateBucket flag. OSSToken compares by value, so tokens with equal fields can
 * serve as the same hash key.
 */
package com.lorvonix.lib.lib_oss_service;

import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;
import com.lorvonix.lib.network.core.ServiceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The pre-upload step: tells the server how many files of each biz type are coming and gets back
 * the storage tokens (public and private bucket) and one UploadObj per file, in request order.
 */
public class UploadModel {

    /**
     * The implementation comes from ServiceManager.getService; preUpload posts the request as its
     * body.
     */
    public interface UploadService {
        @POST("oss/api/preUpload")
        Call<Prepare2UploadResponse> preUpload(@Body PreUploadRequest request);
    }

    /**
     * Blocks for the call; a failed connection throws.
     */
    public Response<Prepare2UploadResponse> preUpload(PreUploadRequest request) throws IOException {
        // execute runs the request on the calling thread and returns its Response, whose success
        // and body the caller must check.
        return ServiceManager.getService(UploadService.class).preUpload(request).execute();
    }

    public static class PreUploadCount {
        public String bizType;
        public int fileCount;

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public void setFileCount(int fileCount) {
            this.fileCount = fileCount;
        }
    }

    public static class PreUploadRequest {
        /**
         * Null or empty counts are sent as they are; nothing here checks them.
         */
        public List<PreUploadCount> bizFileCounts;

        public static PreUploadRequest get(List<PreUploadCount> counts) {
            PreUploadRequest request = new PreUploadRequest();
            request.bizFileCounts = counts;
            return request;
        }
    }

    /**
     * Temporary credentials of one bucket's storage; equal tokens share one client.
     */
    public static class OSSToken {
        public String stsAccessId;
        public String stsAccessKey;
        public String stsToken;
        public String endpoint;

        public String getStsAccessId() {
            return stsAccessId;
        }

        public String getStsAccessKey() {
            return stsAccessKey;
        }

        public String getStsToken() {
            return stsToken;
        }

        public String getEndpoint() {
            return endpoint;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OSSToken)) return false;
            OSSToken that = (OSSToken) o;
            // Null-safe over all four fields, and hashCode hashes the same four, so two separately
            // parsed tokens with equal fields are equal and land in the same hash bucket.
            return Objects.equals(stsAccessId, that.stsAccessId) && Objects.equals(stsAccessKey, that.stsAccessKey)
                    && Objects.equals(stsToken, that.stsToken) && Objects.equals(endpoint, that.endpoint);
        }

        @Override
        public int hashCode() {
            return Objects.hash(stsAccessId, stsAccessKey, stsToken, endpoint);
        }
    }

    public static class Prepare2UploadResponse extends BaseResponse {
        public OSSToken pubOssTokenDTO;
        public OSSToken privateOssTokenDTO;
        public List<UploadObj> uploadObjList;

        public OSSToken getPubOssTokenDTO() {
            return pubOssTokenDTO;
        }

        public OSSToken getPrivateOssTokenDTO() {
            return privateOssTokenDTO;
        }

        /**
         * The answer's UploadObjs, each given the token of its bucket.
         */
        public List<UploadObj> toUploadParams() {
            List<UploadObj> list = new ArrayList<>();
            // A missing list gives an empty, never null, result.
            if (uploadObjList == null) {
                return list;
            }
            for (UploadObj obj : uploadObjList) {
                // Changes the answer's own UploadObjs, so the returned list holds the same
                // objects; the token set is null if the answer lacked that bucket's token.
                obj.setOssToken(obj.isPrivateBucket() ? privateOssTokenDTO : pubOssTokenDTO);
                list.add(obj);
            }
            return list;
        }
    }
}

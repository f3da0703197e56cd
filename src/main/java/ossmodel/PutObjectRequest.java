/*
 * Holds one upload's bucket and key, its data source, optional metadata and an optional progress
 * callback, for OssClient.putObject to read.
 */
package ossmodel;

import com.alibaba.sdk.android.oss.model.OSSRequest;

import oss.OssProgressCallback;

/**
 * One object to store under bucketName/objectKey, read from a local file or from bytes.
 */
public class PutObjectRequest extends OSSRequest {

    private final String bucketName;
    private final String objectKey;
    /**
     * Each constructor sets only one of uploadFilePath and uploadData; OssClient reads the file
     * when a path is set and the bytes otherwise.
     */
    private String uploadFilePath;
    private byte[] uploadData;
    /**
     * Null metadata makes OssClient send no Content-MD5 and guess the content type from the key.
     */
    private ObjectMetadata metadata;
    /**
     * Called while the body is written, with the bytes sent so far and the total length.
     */
    private OssProgressCallback<PutObjectRequest> progressCallback;

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public PutObjectRequest(String bucketName, String objectKey, byte[] uploadData) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadData = uploadData;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public byte[] getUploadData() {
        return uploadData;
    }

    public ObjectMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(ObjectMetadata metadata) {
        this.metadata = metadata;
    }

    public OssProgressCallback<PutObjectRequest> getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(OssProgressCallback<PutObjectRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }
}

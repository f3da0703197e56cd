package ossmodel;

/**
 * The answer to a put: the stored object's ETag.
 */
public class PutObjectResult extends OssResult {

    private String eTag;

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }
}

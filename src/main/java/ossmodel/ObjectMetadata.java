package ossmodel;

/**
 * Headers sent with an object: its Content-MD5 digest and content type.
 */
public class ObjectMetadata {

    private String contentDigest;
    private String contentType;

    public String getContentDigest() {
        return contentDigest;
    }

    public void setContentDigest(String contentDigest) {
        this.contentDigest = contentDigest;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}

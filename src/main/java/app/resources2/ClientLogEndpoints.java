/*
 * Holds the server path and key constants used for client log uploads.
 */
package app.resources2;

public class ClientLogEndpoints {
    public static final String UPLOAD_PATH = "/android/clientlog/save.do";
    public static final String UPLOAD_KEY = "REPLACE_WITH_KEY";
}

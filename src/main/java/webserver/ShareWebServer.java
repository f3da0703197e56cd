package webserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import fi.iki.elonen.NanoHTTPD;

/**
 * A small web server that hands out the files of one folder (the apps shared over the hotspot):
 * GET /NAME answers with the folder's file NAME, anything else with 404. The callback hears each
 * answer.
 */
public class ShareWebServer extends NanoHTTPD {

    private static final String MIME_APK = "application/vnd.android.package-archive";

    public interface ResponseCallback {
        void onFileServed(String url, Response response);
    }

    private final File dir;
    private volatile ResponseCallback callback;

    public ShareWebServer(int port, File dir) {
        super(port);
        this.dir = dir;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String url = session.getUri();
        // only the folder's own files, whatever the path says
        File file = new File(dir, new File(url).getName());
        Response response = null;
        if (file.isFile()) {
            String mimeType = file.getName().endsWith(".apk") ? MIME_APK : getMimeTypeForFile(file.getName());
            try {
                response = newFixedLengthResponse(Response.Status.OK, mimeType, new FileInputStream(file), file.length());
            } catch (FileNotFoundException e) {
                // gone since the check: answered as not found
            }
        }
        if (response == null) {
            response = newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "文件不存在");
        }
        ResponseCallback current = callback;
        if (current != null) {
            current.onFileServed(url, response);
        }
        return response;
    }
}

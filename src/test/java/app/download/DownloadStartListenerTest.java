/*
 * Robolectric tests that pass URLs to DownloadStartListener.onDownloadStart and then read back the
 * requests queued on the shadow DownloadManager. Each test initialises AppContext with the
 * Robolectric application before it builds the listener. It then checks the request count, URI,
 * MIME type and destination path. The expected file name is the hex form of the URL's
 * String.hashCode plus an extension, so only the end of the destination path under a download
 * folder is compared.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;

import com.solnorix.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDownloadManager;

/** A web page's download: an http(s) link goes to the system download manager, into the app's download folder; other schemes don't; without a MIME type the link's file name gives type and extension. */
@RunWith(RobolectricTestRunner.class)
public class DownloadStartListenerTest {

    @Test
    public void httpLinksAreEnqueuedOthersIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext.init runs before the listener is built, so the listener can reach the
        // application context when it enqueues.
        AppContext.init(app);
        DownloadStartListener listener = new DownloadStartListener();
        // The ftp call comes first: the single request counted later shows it was not enqueued, so
        // the http call becomes request 0.
        listener.onDownloadStart("ftp://localhost/files/report.pdf", "ua", "", "application/pdf", 10);
        listener.onDownloadStart("http://localhost/files/report.pdf", "ua", "", "application/pdf", 10);

        ShadowDownloadManager dm = Shadows.shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = Shadows.shadowOf(dm.getRequest(0));
        assertEquals("http://localhost/files/report.pdf", request.getUri().toString());
        assertEquals("application/pdf", request.getMimeType().toString());
        // The destination name is Integer.toHexString of the whole URL's hash followed by ".pdf".
        // Only the path's end is compared, because the folder prefix depends on the runtime.
        String expected = Integer.toHexString("http://localhost/files/report.pdf".hashCode()) + ".pdf";
        assertTrue(request.getDestination().getPath(), request.getDestination().getPath().endsWith("/download/" + expected));
    }

    @Test
    public void aLinkWithoutMimeTypeTakesTypeAndExtensionFromItsFileName() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        DownloadStartListener listener = new DownloadStartListener();
        listener.onDownloadStart("http://localhost/files/report.pdf", "ua", "", "", 10);
        // This URL has a non-ASCII file name and a query string, yet it must still yield
        // application/pdf and a ".pdf" name, so the "?v=2" part does not become part of the
        // extension.
        listener.onDownloadStart("http://localhost/files/年报.pdf?v=2", "ua", "", "", 10);

        ShadowDownloadManager dm = Shadows.shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(2, dm.getRequestCount());
        String[] urls = {"http://localhost/files/report.pdf", "http://localhost/files/年报.pdf?v=2"};
        for (int i = 0; i < urls.length; i++) {
            ShadowDownloadManager.ShadowRequest request = Shadows.shadowOf(dm.getRequest(i));
            assertEquals("application/pdf", request.getMimeType().toString());
            // The hash covers the full URL including "?v=2", so the two requests get different
            // file names.
            String expected = Integer.toHexString(urls[i].hashCode()) + ".pdf";
            assertTrue(request.getDestination().getPath(), request.getDestination().getPath().endsWith("/download/" + expected));
        }
    }
}

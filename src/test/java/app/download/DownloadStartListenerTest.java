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

/** A web page's download: an http(s) link goes to the system download manager, into the app's download folder; other schemes don't. */
@RunWith(RobolectricTestRunner.class)
public class DownloadStartListenerTest {

    @Test
    public void httpLinksAreEnqueuedOthersIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        DownloadStartListener listener = new DownloadStartListener();
        listener.onDownloadStart("ftp://localhost/files/report.pdf", "ua", "", "application/pdf", 10);
        listener.onDownloadStart("http://localhost/files/report.pdf", "ua", "", "application/pdf", 10);

        ShadowDownloadManager dm = Shadows.shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = Shadows.shadowOf(dm.getRequest(0));
        assertEquals("http://localhost/files/report.pdf", request.getUri().toString());
        assertEquals("application/pdf", request.getMimeType().toString());
        String expected = Integer.toHexString("http://localhost/files/report.pdf".hashCode()) + ".pdf";
        assertTrue(request.getDestination().getPath(), request.getDestination().getPath().endsWith("/download/" + expected));
    }
}

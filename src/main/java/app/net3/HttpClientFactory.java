/*
 * Builds one shared Apache HttpClient on first use and returns that same instance to every caller
 * until resetClient drops it. The two timeout fields are read only while the client is being
 * built. So setConnectTimeout and setSoTimeout change nothing on an existing client; they take
 * effect at the next getClient after resetClient. setProxy instead writes into the live client's
 * parameters, building the client first if there is none.
 */
package app.net3;

import com.solnorix.utils.SuppressFBWarnings;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class HttpClientFactory {
    @SuppressFBWarnings(justification = "This Warnings can be ignored.", value = "MS_PKGPROTECT")
    public static int CONNECT_TIMEOUT = 30000;

    @SuppressFBWarnings(justification = "This Warnings can be ignored.", value = "MS_PKGPROTECT")
    public static int SO_TIMEOUT = 60000;

    public static HttpClient sharedClient;

    /**
     * Any instantiation throws AssertionError; every member is used statically.
     */
    public HttpClientFactory () {
        throw new AssertionError("Don't instance! ");
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public static synchronized HttpClient getClient () {
        if (sharedClient == null) {
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);

            final SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            SSLSocketFactory sSLSocketFactory = CustomSSLSocketFactory.createDefault();
            schemeRegistry.register(new Scheme("https", sSLSocketFactory, 443));
            // A thread-safe pooled manager lets the single client serve several threads; plain
            // http uses port 80 and https uses port 443.
            ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(params, schemeRegistry);
            sharedClient = new DefaultHttpClient(connManager, params);
        }
        return sharedClient;
    }

    public static synchronized void resetClient() {
        sharedClient = null;
    }

    public static void setProxy(String hostName, int port, String schemeName) {
        // A client built after resetClient has no proxy until this is called again.
        getClient().getParams().setParameter("http.route.default-proxy", new HttpHost(hostName, port, schemeName));
    }

    public static void setConnectTimeout(int timeout) {
        CONNECT_TIMEOUT = timeout;
    }

    public static void setSoTimeout(int timeout) {
        SO_TIMEOUT = timeout;
    }

}

/*
 * Builds TLS socket factories and HTTP clients that trust a given key store first and the
 * platform's default trust store second. The constructor combines both trust managers into one
 * that tries the store and then falls back. It installs that manager into the TLS context that
 * both createSocket methods draw from. Static helpers create an empty or single-certificate key
 * store, a factory with browser-compatible host checks, or a ready HttpClient for http on port 80
 * and https on 443.
 */
package app.net3;

import android.annotation.SuppressLint;

import com.solnorix.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpVersion;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

public class CustomSSLSocketFactory extends SSLSocketFactory {

    /**
     * Initialised after the super call but before the constructor body, so it is ready for init
     * below; the NoSuchAlgorithmException that getInstance may throw is declared by the
     * constructor.
     */
    public SSLContext sslContext = SSLContext.getInstance("TLS");

    public CustomSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        final X509TrustManager defaultTm = findX509TrustManager(null);
        // A null or empty store yields no store manager, so such a factory trusts only the
        // platform defaults; createDefault relies on this by passing an empty store.
        final X509TrustManager storeTm = truststore != null && truststore.size() > 0
                ? findX509TrustManager(truststore) : null;

        X509TrustManager tm = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (storeTm != null) {
                    // A rejection by the store is swallowed so the platform store has the final
                    // say; only the platform's exception reaches the caller.
                    try {
                        storeTm.checkClientTrusted(chain, authType);
                        return;
                    } catch (CertificateException ignored) {
                        // fall through to the platform trust store
                    }
                }
                defaultTm.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (storeTm != null) {
                    try {
                        storeTm.checkServerTrusted(chain, authType);
                        return;
                    } catch (CertificateException ignored) {
                        // fall through to the platform trust store
                    }
                }
                defaultTm.checkServerTrusted(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // Store issuers come first, then platform issuers; for example, 1 own issuer and
                // 150 defaults give a 151-entry array with the own issuer at index 0.
                X509Certificate[] defaults = defaultTm.getAcceptedIssuers();
                if (storeTm == null) {
                    return defaults;
                }
                X509Certificate[] own = storeTm.getAcceptedIssuers();
                X509Certificate[] all = Arrays.copyOf(own, own.length + defaults.length);
                System.arraycopy(defaults, 0, all, own.length, defaults.length);
                return all;
            }
        };

        // No key managers are passed, so the context presents no client certificate; the last null
        // selects the default random source.
        sslContext.init(null, new TrustManager[]{tm}, null);
    }

    /**
     * Returns the first X509TrustManager that the default-algorithm factory yields for the given
     * store, or null for the platform store, and throws KeyStoreException when none is offered.
     */
    private static X509TrustManager findX509TrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    /**
     * 创建兼容TSL的SSLSocketFactory
     */
    public static SSLSocketFactory createDefault() {
        SSLSocketFactory factory ;
        // Any Throwable along the way is printed and replaced with the library's own default
        // socket factory, so a factory is always returned.
        try {
            KeyStore keyStore = createEmptyKeyStore();
            factory = new CustomSSLSocketFactory(keyStore);
            factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        } catch (Throwable e) {
            e.printStackTrace();
            factory = SSLSocketFactory.getSocketFactory();
        }
        return factory;
    }

    /**
     * 创建新的、空的KeyStore
     * @return KeyStore实例或null
     */
    public static KeyStore createEmptyKeyStore() {
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream initialises an empty store. If getInstance fails the
            // method returns null, and if load fails it returns an unloaded instance.
            keyStore.load(null, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return keyStore;
    }
    /**
     * 通过ca证书的文件流，创建一个keyStore。
     *
     * @param inputStream ca证书文件流
     * @return KeyStore
     */
    public static KeyStore loadCertificateKeyStore(InputStream inputStream) {
        InputStream caInput = null;
        Certificate certificate = null;
        try {
            // Only one certificate is read from the stream, and closing the buffered wrapper also
            // closes the caller's stream.
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            caInput = new BufferedInputStream(inputStream);
            certificate = certificateFactory.generateCertificate(caInput);
        } catch (CertificateException e1) {
            e1.printStackTrace();
        } finally {
            if (caInput != null) {
                try {
                    caInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance(keyStoreType);
            keyStore.load(null, null);
            // Stored under the alias "ca". If parsing failed above, certificate is still null
            // here, and any resulting exception is only printed.
            keyStore.setCertificateEntry("ca", certificate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return keyStore;
    }

    public static DefaultHttpClient createHttpClient(KeyStore keyStore) {
        try {
            // Unlike createDefault, this sets no hostname verifier, so whatever the superclass
            // constructor chose stays in force.
            CustomSSLSocketFactory factory = new CustomSSLSocketFactory(keyStore);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", factory, 443));
            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(manager, params);

        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(e);
        } catch (UnrecoverableKeyException e) {
            LogUtil.e(e);
        } catch (KeyStoreException e) {
            LogUtil.e(e);
        } catch (KeyManagementException e) {
            LogUtil.e(e);
        }

        // Checked failures while building the factory are logged, and a client with stock settings
        // is returned instead.
        return new DefaultHttpClient();
    }

    /**
     * 将此SSLSocketFactory设置为HttpsURLConnection的默认值
     */
    public void installDefaultSocketFactory() {
        // Process-wide: every HttpsURLConnection opened later without its own factory uses this
        // context's trust rules.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an existing socket to host and port; autoClose decides whether closing
        // the TLS socket also closes the socket underneath.
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // The verifier throws when the certificate does not match host, so the socket is returned
        // only after this check passes.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket from the same context, so it uses the combined trust
        // manager; no host check is made here.
        return sslContext.getSocketFactory().createSocket();
    }

}

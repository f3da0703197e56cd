/*
 * Downloads the encrypted proxy host files, decrypts them and loads the results into the whitelist
 * and blacklist. It also decides whether a failed request is worth retrying. A retry is allowed
 * only when the exception's class name is in RETRY_EXCEPTIONS and a TCP connection to PROBE_HOST
 * on port 80 succeeds within 5 seconds, meaning the network itself works. Downloads run as
 * FileDownloadTask instances on a shared cached thread pool, and their results are handed to the
 * list singletons in handleResult. pingProbeHost offers a separate reachability check that runs
 * the system ping command.
 */
package app.proxy;

import android.text.TextUtils;

import com.solnorix.encrypt.DESUtils;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.FileDownloadTask;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.io.thirdparty.ApacheFileUtil;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

import app.crypto3.DesKeyInfoManager;
import app.host.HostProvider;
import config.Resources2;
import proxy.ProxyBlackList;
import proxy.ProxyWhiteList;

public class ProxyHelper {

  public static final String TAG = "ProxyHelper";

  public static final String PROBE_HOST = "www.baidu.com";

  /**
   * Matching compares exact class names, so a subclass of a listed exception matches only if its
   * own name is added. addRetryableException can extend the list at runtime.
   */
  public static final List<String> RETRY_EXCEPTIONS = new LinkedList<String>();
  static {
    RETRY_EXCEPTIONS.add(HttpHostConnectException.class.getName());
    RETRY_EXCEPTIONS.add(SocketTimeoutException.class.getName());
    RETRY_EXCEPTIONS.add(ConnectTimeoutException.class.getName());
    RETRY_EXCEPTIONS.add(ConnectException.class.getName());
    RETRY_EXCEPTIONS.add(SocketException.class.getName());
    RETRY_EXCEPTIONS.add(NoHttpResponseException.class.getName());
    RETRY_EXCEPTIONS.add(HttpResponseException.class.getName());
  }

  /**
   * A cached pool creates threads on demand and reuses idle ones, so the two proxy downloads can
   * run at the same time.
   */
  public static final Executor DOWNLOAD_EXECUTOR = Executors.newCachedThreadPool();


  public static String loadProxyFile(String path) {
    return readDecryptedProxyFile(path);
  }

  // 测试www.baidu.com连通性
  public static boolean canReachProbeHost() throws Exception {
    boolean result = false;
    Socket socket = new Socket();
    try {
      InetAddress address = InetAddress.getByName(PROBE_HOST);
      LogUtil.d(TAG, "baidu ip-->" + Arrays.toString(address.getAddress()));
      SocketAddress httpAddress = new InetSocketAddress(address, 80);
      socket.connect(httpAddress, 5000);
      result = socket.isConnected();
    } finally {
      // The socket is closed on every path, including when connect throws.
      try {
        socket.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  public static void downloadAlternateProxyFile(String url) {
    LogUtil.d(TAG, "downloadAlternateProxyFile url-->" + url);
    String filePath = AppContext.getContext().getFilesDir().getPath();
    String fileName =
        AppContext.getContext().getString(Resources2.StringRes2.alternate_proxy_host_file_name);
    // The final null argument is passed through to FileDownloadTask unchanged. If decryption
    // fails, content is null and that null is what ProxyBlackList receives.
    new FileDownloadTask(url, filePath, fileName, null) {
      @Override
      public void handleResult(String path) {
        super.handleResult(path);
        LogUtil.d(TAG, "Alternate handleResult-->" + path);
        String content = loadProxyFile(path);
        LogUtil.d(TAG, "Alternate handleResult-->content:" + content);
        // The alternate file feeds the blacklist, while the auto file in downloadAutoProxyFile
        // feeds the whitelist.
        ProxyBlackList.getInstance().load(content);
      }
    }.executeOnExecutor(DOWNLOAD_EXECUTOR);
  }

  public static void downloadAutoProxyFile(String url) {
    LogUtil.d(TAG, "downloadAutoProxyFile url-->" + url);
    String filePath = AppContext.getContext().getFilesDir().getPath();
    String fileName =
        AppContext.getContext().getString(Resources2.StringRes2.proxy_host_file_name);
    new FileDownloadTask(url, filePath, fileName, null) {
      @Override
      public void handleResult(String path) {
        super.handleResult(path);
        LogUtil.d(TAG, "Auto handleResult-->" + path);
        String content = loadProxyFile(path);
        LogUtil.d(TAG, "Auto handleResult-->content:" + content);
        ProxyWhiteList.getInstance().load(content);
      }
    }.executeOnExecutor(DOWNLOAD_EXECUTOR);
  }

  public static void downloadProxyFiles(String urlAutoProxy, String urlAlternateProxy) {
    // The two downloads are independent tasks on the pool, so their completion order is not fixed.
    downloadAutoProxyFile(urlAutoProxy);
    downloadAlternateProxyFile(urlAlternateProxy);
  }

  // 是否能连通www.baidu.com
  public static boolean isProbeReachable() {
    // socket连接指定port
    try {
      // Any exception, including a DNS failure, is reduced to false.
      return canReachProbeHost();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static boolean isRetryableException(Exception exception) {
    if(exception == null) {
      return false;
    }

    String exceptionName = exception.getClass().getName();
    LogUtil.d(TAG, "exception name --> " + exceptionName);

    // The && short-circuits, so the network probe runs only for listed exceptions. When it does
    // run it performs blocking network I/O, so this method must be called off the main thread.
    return RETRY_EXCEPTIONS.contains(exceptionName) && isProbeReachable();
  }

  // 使用ping命令检测PROBE_HOST是否可用
  public static boolean pingProbeHost() {
    String result = null;
    Process process = null;
    try {
      // -c 1 sends one packet and -w 1 sets a one-second deadline. An exit status of 0 means a
      // reply arrived.
      process = Runtime.getRuntime().exec("ping -c 1 -w 1 " + PROBE_HOST);
      int status = process.waitFor();
      if (status == 0) {
        result = "successful~";
        return true;
      } else {
        result = "failed cannot reach the IP address";
      }
    } catch (IOException e) {
      result = "failed IOException";
    } catch (InterruptedException e) {
      result = "failed InterruptedException";
    } finally {
      // The finally block also runs on the success return, so the result is logged in every
      // outcome.
      LogUtil.i(TAG, "result = " + result);
      if (process != null) {
        process.destroy();
      }
    }
    return false;
  }


  /**
   * Returns null for an empty path, a missing or zero-length file, or any exception during reading
   * or decryption. If the file reads as empty text, that empty string is returned without being
   * decrypted.
   */
  public static String readDecryptedProxyFile(String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return null;
    }

    String res = null;
    File proxyFile = new File(filePath);
    if (proxyFile.exists() && proxyFile.length() > 0) {
      try {
        res = ApacheFileUtil.readFileToString(proxyFile, "UTF-8");
        if (!TextUtils.isEmpty(res)) {
          // The DES key comes from DesKeyInfoManager, which ConfigHelper and ConfigLoader update
          // from the platform configuration before starting the proxy list download.
          String key = DesKeyInfoManager.getInstance().getDownloadHosts();
          res = DESUtils.decrypt(res, key);
          LogUtil.d(TAG, "doDecrypt-->" + res);
          // Removes all whitespace from the decrypted text, not just leading and trailing
          // whitespace.
          res = StringUtil.deleteWhitespace(res).toString();
          LogUtil.d(TAG, "res-->" + res);
        }
      } catch (Exception e) {
        LogUtil.e(HostProvider.class.getSimpleName(), e.toString());
        res = null;
      }
    }
    return res;
  }

  public static void addRetryableException(Class<? extends Exception> e) {
    // A null class or a class name already in the list is ignored, so repeated calls add no
    // duplicates.
    String name = null == e? null : e.getName();
    if(!TextUtils.isEmpty(name) && !RETRY_EXCEPTIONS.contains(name)) {
      RETRY_EXCEPTIONS.add(name);
    }
  }
}

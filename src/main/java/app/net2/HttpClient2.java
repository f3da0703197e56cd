/*
 * Sends HTTP POST requests and collects each response body as text in an HttpResult. postMultipart
 * writes text fields parsed by parseQuery, then streams file contents as multipart/form-data
 * parts. postGzip compresses the whole parameter string and sends it through openConnection2,
 * which uses a proxy when one is configured. Both methods read through a BytePool buffer, store
 * the opened connection in the public connection field, and close their streams and disconnect in
 * finally blocks.
 */
package app.net2;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.proxy.ProxyUtil;
import app.base.AppContext2;
import app.log.Log2;
import app.io.ByteAccumulator;
import app.io.IoUtil2;
import app.io.UrlEncoder;

public class HttpClient2 {

	private static final String TAG = "HTTPUtil";
	/**
	 * Overwritten by each postMultipart or postGzip call, and still set after the call returns.
	 */
	public HttpURLConnection connection = null;

	public HttpResult postMultipart(String urlStr, String params, Map<String, String> files, String userAgent) {
		// The random boundary must match the Content-Type header, every part delimiter and the
		// closing delimiter.
		String BOUNDARY = UUID.randomUUID().toString();
		String MULTIPART_FROM_DATA = "multipart/form-data";

		HttpResult result = new HttpResult();

		DataOutputStream reqOut = null;
		BufferedInputStream resIn = null;
		HttpURLConnection conn = null;
		InputStream inStream = null;

		try {
			String charset = "UTF-8";
			byte[] buffer;
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			this.connection = conn;

			// Unlike postGzip, this path uses a 9-second connect timeout and opens directly,
			// without consulting ProxyUtil.
			conn.setConnectTimeout(9000);
			conn.setReadTimeout(ReadTimeout);

			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("User-Agent", userAgent);
			conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);
			// Chunked streaming sends the body in 512 KB chunks instead of buffering all of it to
			// compute a Content-Length.
			conn.setChunkedStreamingMode(512 * 1024);// 512K

			Map<String, String> stringMap = parseQuery(params);

			// 首先组拼文本类型的参数
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> entry : stringMap.entrySet()) {
				String key = entry.getKey();
				String value = UrlEncoder.encode(entry.getValue());
				sb.append("--");
				sb.append(BOUNDARY);
				sb.append("\r\n");
				sb.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
				sb.append("Content-Type: text/plain; charset=" + charset + "\r\n");
				sb.append("Content-Transfer-Encoding: 8bit" + "\r\n");
				sb.append("\r\n");
				sb.append(value);
				sb.append("\r\n");
			}
			// Getting the output stream connects, so every request header must be set before this
			// line.
			reqOut = new DataOutputStream(conn.getOutputStream());
			reqOut.write(sb.toString().getBytes("UTF-8"));
			
			// One buffer serves both the file copy and the response read. It goes back to the pool
			// only on the normal and oversize paths, not when an IOException is thrown.
			buffer = BytePool.getInstance().acquire();
			// Each file becomes one part named after its last path segment. A missing file throws
			// FileNotFoundException, which aborts the whole request through the IOException
			// handler.
			for (Map.Entry<String, String> fileEntry : files.entrySet()) {
				String key = fileEntry.getKey();
				String filePath = fileEntry.getValue();
				File file = new File(filePath);
				StringBuffer sbFiles = new StringBuffer();
				sbFiles.append("--" + BOUNDARY + "\r\n").append("Content-Disposition: form-data; name=\"" + key
						+ "\"; filename=\"" + file.getName() + "\"\r\n");

				sbFiles.append("Content-Type: multipart/form-data; charset=" + charset + "\r\n\r\n");
				reqOut.write(sbFiles.toString().getBytes(charset));

				InputStream fileIn = new FileInputStream(file);
				try {
					int b;
					while ((b = fileIn.read(buffer)) != -1) {
						reqOut.write(buffer, 0, b);
					}
				} finally {
					IoUtil2.closeQuietly(fileIn);
				}
				reqOut.write("\r\n".getBytes(charset));
			}

			byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes(charset);
			reqOut.write(end_data);
			reqOut.flush();
			// A 4xx or 5xx status makes getInputStream throw, so only statusCode is set and body
			// stays null.
			int cache = conn.getResponseCode();
			result.statusCode = cache;
			String encoding = conn.getContentEncoding();
			inStream = conn.getInputStream();
			if ("gzip".equals(encoding)) {
				resIn = new BufferedInputStream(new GZIPInputStream(inStream));
			} else if ("z".equals(encoding)) {
				resIn = new BufferedInputStream(new GZIPInputStream(inStream));
			} else {
				resIn = new BufferedInputStream(inStream);
			}
			ByteAccumulator accumulator = new ByteAccumulator();
			int len = 0;
			while ((len = resIn.read(buffer)) != -1) {
				accumulator.append(buffer, len);
				// responses larger than 1 MB are discarded
				if (accumulator.size() > 1 << 20) {
					// An oversized response gives an empty body, not a truncated one, and keeps
					// the real status. For example, once 1,048,577 bytes have been read, body
					// becomes "".
					result.body = "";
					BytePool.getInstance().release(buffer);
					return result;
				}
			}
			BytePool.getInstance().release(buffer);
			// The body is always decoded as UTF-8, whatever charset the server declares.
			result.body = new String(accumulator.toByteArray(), charset);

		} catch (UnsupportedEncodingException ex) {
			Log2.warn(TAG, "UnsupportedEncodingException endData error");
		} catch (IOException e) {
			Log2.warn(TAG, "IOException doPostFile error");
		} finally {
			// inStream is closed separately because resIn stays null if GZIPInputStream rejects
			// the stream header.
			closeStreams(null, reqOut, resIn, conn);
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException ef) {
					Log2.error(TAG, "doPostFile, inStream.close() error", ef);
				}
			}
		}
		return result;
	}

	private static final int ConnectTimeout = 5000;
	private static final int ReadTimeout = 10000;

	/**
	 * Uses the proxy ProxyUtil returns for the app context, or a direct connection when that is
	 * null, with 5-second connect and 10-second read timeouts.
	 */
	public HttpURLConnection openConnection2(String urlStr) throws IOException {
		URL url = new URL(urlStr);
		Proxy proxy = ProxyUtil.getProxy(AppContext2.getInstance().getContext());
		HttpURLConnection conn = (HttpURLConnection) (proxy == null ? url.openConnection() : url
				.openConnection(proxy));
		conn.setConnectTimeout(ConnectTimeout);
		conn.setReadTimeout(ReadTimeout);
		return conn;
	}

	public HttpResult postGzip(String urlStr, String params, String charset, String userAgent) throws IOException {
		HttpResult result = new HttpResult();

		HttpURLConnection conn = null;
		BufferedInputStream resIn = null;
		DataOutputStream reqOut = null;
		try {
			byte[] buffer;
			conn = openConnection2(urlStr);
			this.connection = conn;
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(ConnectTimeout);
			conn.setReadTimeout(ReadTimeout);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-gzip");
			conn.setRequestProperty("Content-Encoding", "gzip");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("User-Agent", userAgent);

			reqOut = new DataOutputStream(conn.getOutputStream());
			byte[] gbytes = gzip(params.getBytes(charset));
			reqOut.write(gbytes);
			reqOut.flush();
			// Exceptions reach the caller here, so an error status throws from getInputStream
			// instead of producing a result.
			result.statusCode = conn.getResponseCode();

			// The response is neither gunzipped nor size-limited, and it is decoded with the
			// request's charset.
			resIn = new BufferedInputStream(conn.getInputStream());
			ByteAccumulator accumulator = new ByteAccumulator();
			int len = 0;
			buffer = BytePool.getInstance().acquire();
			while ((len = resIn.read(buffer)) != -1) {
				accumulator.append(buffer, len);
			}
			BytePool.getInstance().release(buffer);
			result.body = new String(accumulator.toByteArray(), charset);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			IoUtil2.closeQuietly(reqOut);
			IoUtil2.closeQuietly(resIn);
		}
		return result;
	}

	/**
	 * Compresses bs in memory. Only close writes the gzip trailer, so toByteArray must run after
	 * the finally block. If a write fails, the bytes produced so far are returned.
	 */
	private byte[] gzip(byte[] bs) {
		DataOutputStream gzipOut = null;
		ByteArrayOutputStream gosOut = null;
		try {
			gosOut = new ByteArrayOutputStream();
			// The default buffer size is used, so empty input still yields a valid gzip stream.
			gzipOut = new DataOutputStream(new GZIPOutputStream(gosOut));
			gzipOut.write(bs, 0, bs.length);
			gzipOut.flush();
		} catch (IOException e) {
			Log2.error(TAG, "gzip error!", e);
		} finally {
			if (gzipOut != null) {
				try {
					gzipOut.close();
				} catch (IOException e) {
					Log2.error(TAG, "gzip error!", e);
				}
			}
		}
		return gosOut.toByteArray();
	}

	/**
	 * Splits on & and then on =, keeping first-insertion order. For example, "a=1&b&c=x=y" gives
	 * {a=1, b="", c=x}. A repeated key keeps its position but takes the last value, and values are
	 * not URL-decoded. Null or empty input returns an empty map.
	 */
	public static Map<String, String> parseQuery(String srcParam) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		if (TextUtils.isEmpty(srcParam)) {
			return map;
		}
		String[] kvArray = srcParam.split("&");
		for (String each : kvArray) {
			if (each == null) {
				continue;
			}
			String[] keyValue = each.split("=");
			if (keyValue.length > 1) {
				map.put(keyValue[0], keyValue[1]);
			} else if (keyValue.length > 0) {
				map.put(keyValue[0], "");
			}
		}
		return map;
	}

	/**
	 * Close failures are logged, not thrown, so the later streams and the disconnect still run.
	 */
	public static void closeStreams(InputStream fileIn, DataOutputStream reqOut, BufferedInputStream resIn, HttpURLConnection conn) {
		if (fileIn != null) {
			try {
				fileIn.close();
			} catch (IOException ef) {
				Log2.error(TAG, "doPostFile, fileIn.close() error", ef);
			}
		}
		if (reqOut != null) {
			try {
				reqOut.close();
			} catch (IOException ef) {
				Log2.error(TAG, "doPostFile, reqOut.close() error", ef);
			}
		}
		if (resIn != null) {
			try {
				resIn.close();
			} catch (IOException ef) {
				Log2.error(TAG, "doPostFile, resIn.close() error", ef);
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
	}
}

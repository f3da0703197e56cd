/*
 * Tests whether a host accepts a TCP connection and returns the milliseconds taken, or -1 on
 * failure. The address is turned into a URL to get its host and port, a socket connects with a
 * ten-second timeout, and the finally block closes the socket.
 */
package com.solnorix.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;

/**
 * 网络连接工具。
 */
public final class ConnUtil {
    public static final String TAG = "ConnUtil";
    /**
     * Timeout in milliseconds for Socket.connect; a slower connection counts as unreachable.
     */
    public static final int CONNECT_TIMEOUT  = 10 * 1000;

    /**
     * 判断地址是否可到达
     *
     * @return 连接时间（ms），不可到达时返回-1
     */
    public static int addressAvailable(String address) {
        if (TextUtils.isEmpty(address)) {
            return -1;
        }

        int conState = -1;
        long conDeltaTime = 0;
        URL url;
        Socket socket = null;
        try {
            // The start time is taken before URL parsing and the DNS lookup, so the result
            // includes name resolution as well as the TCP handshake.
            conDeltaTime = System.currentTimeMillis();
            socket = new Socket();
            // Bare addresses get an http scheme so URL can parse them: "host:8080" gives port
            // 8080, and plain "host" falls back to port 80.
            if (!address.startsWith("http://") && !address.startsWith("https://")) {
                url = new URL("http://" + address);
            } else {
                url = new URL(address);
            }
            String host = url.getHost();
            int port = url.getPort();
            LogUtil.d(TAG, "host:" + host);
            LogUtil.d(TAG, "port:" + port);
            // An unresolvable host throws here, which leads to the IOException handler and a
            // result of -1.
            InetAddress addr = InetAddress.getByName(host);
            // getPort returns -1 when the URL has no explicit port, and the scheme's default port is used then.
            SocketAddress sockaddr = new InetSocketAddress(addr, port < 0 ? url.getDefaultPort() : port);
            socket.connect(sockaddr, CONNECT_TIMEOUT);
            if (socket.isConnected()) {
                // conState changes only here, so any exception before this point leaves the result
                // at -1.
                conState = 1;
                LogUtil.d(TAG, "address:" + address + "is reachable");
                conDeltaTime = System.currentTimeMillis() - conDeltaTime;
            }
            LogUtil.d(TAG, "time:" + (conState < 0 ? conState : (int) conDeltaTime));
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "address:" + address + "is not reachable" + e);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "address:" + address + "is not reachable" + e);
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return conState < 0 ? conState : (int) conDeltaTime;
    }
}

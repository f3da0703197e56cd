/*
 * Uploads one business file through UploaderFactory against a local server with two contexts. The
 * preUpload context answers with a token of id1, secret1 and tok1, an endpoint pointing back at
 * this same server, and bucket pub with key u/1. The /pub/ context records the PUT body and
 * headers and answers either 200 with an ETag or putStatus with an XML error. setUp points
 * ContextUtil and AppNetwork at the app and the server. The first test recomputes the request
 * signature; the second makes the PUT fail with 403.
 */
package com.lorvonix.lib.lib_oss_service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import testsupport.AppNetwork;

/**
 * Uploading a business file: the pre-upload call gets a storage token and the object's place, then the file is
 * PUT to the storage host, signed with the token; the success carries the object key.
 */
@RunWith(RobolectricTestRunner.class)
public class UploaderTest {
    private HttpServer server;
    /**
     * These fields are written on the server's handler thread and read on the test thread, hence
     * volatile.
     */
    private volatile byte[] stored;
    private volatile String authorization;
    private volatile String contentMd5;
    private volatile String date;
    private volatile String contentType;
    /**
     * 200 by default; a test changes it before uploading to make the storage host refuse the PUT.
     */
    private volatile int putStatus = 200;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int port = server.getAddress().getPort();
        server.createContext("/oss/api/preUpload", exchange -> {
            read(exchange);
            // The endpoint is this same server, so the PUT for bucket pub arrives at the /pub/
            // context.
            answer(exchange, 200, "{\"result\":1,\"pubOssTokenDTO\":{\"stsAccessId\":\"id1\",\"stsAccessKey\":\"secret1\","
                    + "\"stsToken\":\"tok1\",\"endpoint\":\"http://127.0.0.1:" + port + "\"},"
                    + "\"uploadObjList\":[{\"bizType\":\"avatar\",\"bucketName\":\"pub\",\"objectKey\":\"u/1\"}]}");
        });
        server.createContext("/pub/", exchange -> {
            stored = read(exchange);
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            contentMd5 = exchange.getRequestHeaders().getFirst("Content-MD5");
            date = exchange.getRequestHeaders().getFirst("Date");
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (putStatus == 200) {
                exchange.getResponseHeaders().add("ETag", "\"e1\"");
                answer(exchange, 200, "");
            } else {
                answer(exchange, putStatus, "<Error><Code>AccessDenied</Code><Message>denied</Message></Error>");
            }
        });
        server.start();
        ContextUtil.set(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        AppNetwork.pointAt("http://127.0.0.1:" + port);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static IUploader.BizFile photo() {
        IUploader.BizFile file = new IUploader.BizFile();
        file.bizType = "avatar";
        file.fileContent = "picture bytes".getBytes(StandardCharsets.UTF_8);
        file.fileExtensionName = "jpg";
        return file;
    }

    @Test
    public void uploadPutsTheSignedFileUnderItsKey() throws Exception {
        IUploader.UploadResult result = UploaderFactory.getUploader().upload(Collections.singletonList(photo()));

        assertTrue(result.failedMessage, result.isUploadSuccess());
        // The key is the objectKey plus the file extension: u/1 and jpg give u/1.jpg.
        assertEquals("u/1.jpg", result.successList.get(0).key);
        assertArrayEquals(photo().fileContent, stored);
        // Content-MD5 must be the Base64 of the body's MD5 digest without line wraps.
        String md5 = Base64.encodeToString(MessageDigest.getInstance("MD5").digest(stored), Base64.NO_WRAP);
        assertEquals(md5, contentMd5);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("secret1".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        // The string to sign is the method, MD5, content type, date, the security token header
        // line, and /bucket/key, joined by newlines. It is signed with HMAC-SHA1 under secret1,
        // and the header must read "OSS id1:" followed by the signature.
        String toSign = "PUT\n" + md5 + "\n" + contentType + "\n" + date + "\nx-oss-security-token:tok1\n/pub/u/1.jpg";
        String signature = Base64.encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        assertEquals("OSS id1:" + signature, authorization);
    }

    @Test
    public void aRefusedPutFailsTheFileWithTheStorageAnswer() {
        putStatus = 403;
        IUploader.UploadResult result = UploaderFactory.getUploader().upload(Collections.singletonList(photo()));

        assertEquals(1, result.failedList.size());
        // The failure message carries the storage host's XML error body.
        assertTrue(result.failedList.get(0).message.contains("<Code>AccessDenied</Code>"));
        assertTrue(result.successList.isEmpty());
    }

    /**
     * Reads the whole request body in 4096-byte chunks.
     */
    private static byte[] read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // For HttpServer, a length of -1 means no response body, while 0 would mean a chunked body
        // of unknown length, so an empty answer is sent as -1.
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

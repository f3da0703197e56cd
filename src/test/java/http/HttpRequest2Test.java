/*
 * Checks that a request built with setUrl still reports the same URL after a round trip through
 * toBuilder and build. The crypto argument is a dynamic proxy, so build gets a Crypto without any
 * real encryption behind it.
 */
package http;

import static org.junit.Assert.assertEquals;

import com.solnorix.http2.crypto.Crypto;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests rebuilt from an existing one keep its address. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequest2Test {

    @Test
    public void toBuilderKeepsAUrlSetWithSetUrl() {
        // Any Crypto method called on this proxy returns null; a method with a primitive return
        // type would throw NullPointerException instead.
        Crypto crypto = (Crypto) Proxy.newProxyInstance(Crypto.class.getClassLoader(),
                new Class<?>[]{Crypto.class}, (proxy, method, args) -> null);
        HttpRequest2<String> request = new HttpRequest2.RequestBuilder<String>()
                .setUrl("http://127.0.0.1:8080/api/ping")
                .setType(String.class)
                .setCrypto(crypto)
                .build();
        // The rebuilt request's URL must match character for character, port and path included.
        assertEquals("http://127.0.0.1:8080/api/ping", request.toBuilder().build().getUrl());
    }
}

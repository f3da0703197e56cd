package com.lorvonix.lib.common_service.http;

/** Makes a header afresh for each request; null for none. */
public interface HttpHeaderProvider {
    HttpHeader createHeader();
}

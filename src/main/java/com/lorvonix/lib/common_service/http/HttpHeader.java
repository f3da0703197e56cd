/*
 * An immutable name and value pair. Both are set once in the constructor and only read after that,
 * with nulls kept as given.
 */
package com.lorvonix.lib.common_service.http;

/** A request header: name and value. */
public class HttpHeader {
    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

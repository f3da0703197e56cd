// Stand-in for a STOMP frame header (org.stomp.StompHeader): a key and a value.
package org.stomp;

public class StompHeader {
    private final String key;
    private final String value;

    public StompHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

// Stand-in for a STOMP frame (org.stomp.StompMessage): builds a frame's text and parses one back.
package org.stomp;

import java.util.ArrayList;
import java.util.List;

public class StompMessage {
    private static final String TERMINATE = "\u0000";

    private final String stompCommand;
    private final List<StompHeader> stompHeaders;
    private final String payload;

    public StompMessage(String stompCommand, List<StompHeader> stompHeaders, String payload) {
        this.stompCommand = stompCommand;
        this.stompHeaders = stompHeaders;
        this.payload = payload;
    }

    public String getStompCommand() {
        return stompCommand;
    }

    public List<StompHeader> getStompHeaders() {
        return stompHeaders;
    }

    public String getPayload() {
        return payload;
    }

    /** COMMAND, header lines, a blank line, the body and a NUL, as STOMP 1.2 frames them. */
    public String compile() {
        StringBuilder builder = new StringBuilder();
        builder.append(stompCommand).append('\n');
        if (stompHeaders != null) {
            for (StompHeader header : stompHeaders) {
                builder.append(header.getKey()).append(':').append(header.getValue()).append('\n');
            }
        }
        builder.append('\n');
        if (payload != null) {
            builder.append(payload);
        }
        builder.append(TERMINATE);
        return builder.toString();
    }

    public static StompMessage from(String data) {
        if (data == null || data.trim().isEmpty()) {
            return new StompMessage("UNKNOWN", null, data);
        }
        String frame = data;
        int nul = frame.indexOf(TERMINATE);
        if (nul >= 0) {
            frame = frame.substring(0, nul);
        }
        int bodyStart = frame.indexOf("\n\n");
        String head = bodyStart >= 0 ? frame.substring(0, bodyStart) : frame;
        String body = bodyStart >= 0 ? frame.substring(bodyStart + 2) : null;
        String[] lines = head.split("\n");
        int first = 0;
        while (first < lines.length && lines[first].trim().isEmpty()) {
            first++;
        }
        String command = first < lines.length ? lines[first].trim() : "UNKNOWN";
        List<StompHeader> headers = new ArrayList<>();
        for (int i = first + 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.add(new StompHeader(lines[i].substring(0, colon), lines[i].substring(colon + 1)));
            }
        }
        return new StompMessage(command, headers, body);
    }
}

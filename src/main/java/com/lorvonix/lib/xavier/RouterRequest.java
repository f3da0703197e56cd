package com.lorvonix.lib.xavier;

import android.content.Context;
import android.net.Uri;

import java.util.List;

/** A link to route, with the context it is opened from. */
public class RouterRequest {
    public final Context context;
    public final Uri uri;

    public RouterRequest(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public String getScheme() {
        return uri.getScheme();
    }

    public String getHost() {
        return uri.getHost();
    }

    /** The index-th path segment, "" when there is none. */
    public String getPathSegment(int index) {
        List<String> segments = uri.getPathSegments();
        return segments != null && index < segments.size() ? segments.get(index) : "";
    }

    public String getQueryParameter(String key) {
        return uri.isHierarchical() ? uri.getQueryParameter(key) : null;
    }
}

package com.lorvonix.lib.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Turns an app link into the Intent that opens its page; null when the link does not fit. */
public interface SchemeParser {
    Intent parse(Context context, Uri uri);
}

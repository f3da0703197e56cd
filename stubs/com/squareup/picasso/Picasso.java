// Stand-in for Picasso under the obfuscated member names the app calls (H = with); loads through ContentResolver or URL on a worker thread.
package com.squareup.picasso;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Picasso {
    public enum Priority {
        LOW,
        NORMAL,
        HIGH
    }

    private static volatile Picasso singleton;

    final Context context;
    final ExecutorService executor = Executors.newFixedThreadPool(3);
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Picasso(Context context) {
        this.context = context;
    }

    /** with(context): the one shared instance. */
    public static Picasso H(Context context) {
        if (singleton == null) {
            synchronized (Picasso.class) {
                if (singleton == null) {
                    singleton = new Picasso(context.getApplicationContext() == null ? context : context.getApplicationContext());
                }
            }
        }
        return singleton;
    }

    /** load(uri). */
    public RequestCreator t(Uri uri) {
        return new RequestCreator(this, uri);
    }
}

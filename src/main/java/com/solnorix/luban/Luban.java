/*
 * Front end for the compressor. A Builder collects a context, a source file and an optional
 * listener; then get runs Engine synchronously on the calling thread, or launch runs it on a new
 * thread. The worker posts start, success or failure as messages to a Handler bound to the main
 * looper, and handleMessage turns them into listener calls, so those callbacks arrive on the main
 * thread. Output goes to a fresh file in a cache directory taken from the context's external
 * cache, with a fallback under external storage.
 */
package com.solnorix.luban;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import java.io.File;
import java.io.IOException;

/**
 * 功能：Luban api
 */
public class Luban implements Handler.Callback {

    public static final String TAG = "Luban";
    public static final String DEFAULT_DISK_CACHE_DIR = "luban_disk_cache";

    /**
     * Message what codes passed from the worker thread to handleMessage.
     */
    public static final int MSG_COMPRESS_SUCCESS = 0;
    public static final int MSG_COMPRESS_START = 1;
    public static final int MSG_COMPRESS_ERROR = 2;

    public File mFile;
    public OnCompressListener mOnCompressListener;
    public Handler mHandler;

    private Luban(Builder builder) {
        this.mFile = builder.mFile;
        this.mOnCompressListener = builder.mCompressListener;
        // Binding to the main looper is what moves listener callbacks off the worker thread.
        this.mHandler = new Handler(Looper.getMainLooper(), this);
    }

    private File getImageCacheFile(Context context) {
        if (getImageCacheDir(context) != null) {
            // The name is the current milliseconds followed directly by a random integer from 0 to
            // 999; for example, 12345 and 42 give 1234542.jpg. This lowers the chance of name
            // clashes but does not rule them out.
            return new File(getImageCacheDir(context) + "/" + System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
        }
        return null;
    }


    /**
     * Blocking call that sends no listener callbacks; its annotation marks it for a worker thread.
     */
    @WorkerThread
    private File get(Context context) throws IOException {
        return new Engine(mFile, getImageCacheFile(context)).compress();
    }

    @UiThread
    private void launch(final Context context) {
        // A null source is reported at once on the calling thread, before any thread starts, and
        // no start callback is sent.
        if (mFile == null) {
            if (mOnCompressListener != null) {
                mOnCompressListener.onError(new NullPointerException("image mFile cannot be null"));
            }
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Start is posted first, and one handler processes these messages in the order
                    // they were sent, so onStart comes before the outcome.
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_COMPRESS_START));
                    File result = getImageCacheFile(context);
                    if (result != null) {
                        result = new Engine(mFile, result).compress();
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_COMPRESS_SUCCESS, result));
                    } else {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_COMPRESS_ERROR, new IOException("image cache file cannot be created")));
                    }
                } catch (IOException e) {
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_COMPRESS_ERROR, e));
                }
            }
        }).start();
    }

    @Nullable
    private File getImageCacheDir(Context context) {
        return getImageCacheDir(context, Luban.DEFAULT_DISK_CACHE_DIR);
    }

    @Nullable
    private File getImageCacheDir(Context context, String cacheName) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir != null) {
            File result = new File(cacheDir, cacheName);
            // mkdirs also returns false for a directory that already exists, so null is returned
            // only when the path still isn't a directory afterwards.
            if (!result.mkdirs() && (!result.exists() || !result.isDirectory())) {
                // File wasn't able to create a directory, or the result exists but not a directory
                return null;
            }
            return result;
        }else {
            // Without an external cache dir, a fixed folder under the external storage root is
            // used, and it is returned even if creating it failed.
            File file = new File(Environment.getExternalStorageDirectory()+ File.separator+"WlqqImageCache");
            if (!file.exists()){
                try {
                    file.mkdirs();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return file;
        }
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // With no listener, messages are dropped. Returning false in every case lets the Handler
        // go on to its own handleMessage.
        if (mOnCompressListener == null) return false;

        switch (msg.what) {
            case MSG_COMPRESS_START:
                mOnCompressListener.onStart();
                break;
            case MSG_COMPRESS_SUCCESS:
                mOnCompressListener.onSuccess((File) msg.obj);
                break;
            case MSG_COMPRESS_ERROR:
                mOnCompressListener.onError((Throwable) msg.obj);
                break;
        }

        return false;
    }


    /**
     * Each get or launch builds a new Luban with its own Handler; repeated calls share only the
     * builder's fields.
     */
    public static class Builder {
        public Context mContext;

        public File mFile;
        public OnCompressListener mCompressListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        // 不做任何处理，直接返回自身
        public Builder putGear(int gear) {
            return this;
        }

        private Luban build() {
            return new Luban(this);
        }

        public Builder load(File file) {
            this.mFile = file;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.mCompressListener = listener;
            return this;
        }

        public File get() throws IOException {
            return build().get(mContext);
        }

        public void launch() {
            build().launch(mContext);
        }

    }

}

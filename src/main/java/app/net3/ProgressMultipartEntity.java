/*
 * Builds a multipart upload body that reports its progress as it is written. writeTo wraps the
 * target stream in a ProgressOutputStream, which counts each byte passed through and calls the
 * listener after every write, with getContentLength as the total. The three constructors mirror
 * the parent's and only add the listener.
 */
package app.net3;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * 描述:上传请求带进度
 */
public class ProgressMultipartEntity extends MultipartEntity {
    public final ProgressListener listener;

    public ProgressMultipartEntity(final ProgressListener listener) {
        super();
        this.listener = listener;
    }

    public ProgressMultipartEntity(final HttpMultipartMode mode,
                                   final ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    public ProgressMultipartEntity(HttpMultipartMode mode, final String boundary,
                                   final Charset charset, final ProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // The total is read once, when writing begins, and passed to the listener unchanged,
        // whatever getContentLength returns.
        super.writeTo(new ProgressOutputStream(outstream, getContentLength(), listener));
    }

    /**
     * 描述:Listener
     */
    public static interface ProgressListener {
        void onProgress(long transferred, long total);
    }

    /**
     * 描述:实现流的回调
     */
    public static class ProgressOutputStream extends FilterOutputStream {
        public final ProgressListener listener;
        public long transferred;
        public long total;

        public ProgressOutputStream(final OutputStream out, long total, final ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
            this.total = total;
        }

        /**
         * Overriding the array write sends a whole buffer in one call, so there is one progress
         * callback per buffer rather than one per byte.
         */
        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // A byte is counted only after the underlying write returns, so a failed write adds
            // nothing. The listener is called without a null check, so it must be set. Example:
            // writes of 4096 and then 1000 bytes report 4096 and then 5096.
            out.write(b, off, len);
            this.transferred += len;
            this.listener.onProgress(this.transferred, this.total);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            this.transferred++;
            this.listener.onProgress(this.transferred, this.total);
        }

    }
}

/*
 * Reports a request's progress as a current size against a total size.
 */
package oss;

public interface OssProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}

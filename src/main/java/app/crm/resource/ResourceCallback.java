/*
 * Receives a DownloadRequest for a resource; PlatformResourceLoader passes null when no version
 * was found.
 */
package app.crm.resource;

import xray.model.DownloadRequest;

/**
 * 资源加载结果回调
 */
public interface ResourceCallback {
    void onResult(DownloadRequest downloadRequest);
}

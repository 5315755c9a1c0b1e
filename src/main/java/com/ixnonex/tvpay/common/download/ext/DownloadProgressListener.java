package com.ixnonex.tvpay.common.download.ext;

/**
 * Callback reporting progress as total bytes, downloaded bytes and download id.
 */
public interface DownloadProgressListener {
    public void onProgress(long totalSize, long downloadSize, long downloadId);
}

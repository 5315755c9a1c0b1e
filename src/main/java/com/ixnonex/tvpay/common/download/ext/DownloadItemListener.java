package com.ixnonex.tvpay.common.download.ext;

/**
 * Callback that hands a single DownloadItem back to the caller.
 */
public interface DownloadItemListener {
    public void onItem(DownloadItem downloadItems);
}

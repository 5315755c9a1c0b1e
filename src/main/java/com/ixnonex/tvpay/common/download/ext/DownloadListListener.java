package com.ixnonex.tvpay.common.download.ext;

import java.util.List;

/**
 * Callback that hands a list of DownloadItem objects back to the caller.
 */
public interface DownloadListListener {
    public void onList(List<DownloadItem> downloadItems);
}

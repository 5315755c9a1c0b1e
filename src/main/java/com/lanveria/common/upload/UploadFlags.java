/*
 * Static flags shared across the process for uploading. A request set by setUploadRequested is
 * reported once by consumeUploadRequest, which clears it.
 */
package com.lanveria.common.upload;

public class UploadFlags {
    public static boolean uploadEnabled = false;

    public static boolean consumeUploadRequest() // 检测并重置上报标志
    {
        boolean result = uploadRequested;
        if (result) {
            uploadRequested = false;
            result = true;
        }

        return result;
    }

    public static void setUploadRequested(boolean requested) {
        uploadRequested = requested;
    }
    
    private static boolean uploadRequested = false;
    public static boolean uploadActive = false;
}

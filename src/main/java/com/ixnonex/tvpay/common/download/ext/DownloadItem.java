/*
 * Mutable holder for one download, filled in one of three ways. One constructor takes
 * DownloadManager fields one by one, one copies them from a DownloadInfo, and one takes
 * app-package metadata such as path, package name, version, hash, size, timestamp and extra. No
 * constructor fills both groups, so the fields of the group not passed stay at Java defaults, null
 * or 0, until a setter sets them. Fields are package-private, so classes in this package can read
 * them directly, while getters and setters serve everyone else.
 */
package com.ixnonex.tvpay.common.download.ext;

import android.text.TextUtils;

import com.ixnonex.tvpay.common.download.DownloadInfo;
import com.ixnonex.tvpay.common.download.DownloadReason;
import com.ixnonex.tvpay.common.download.DownloadStatus;

public class DownloadItem {
    long id;
    String title;
    String description;
    String url;
    String localUri;
    String packageName;
    String displayName;
    String version;
    String appName;
    String hash;
    String extra;/*存放一些额外json格式的参数*/
    /**
     * Package size from the metadata constructor; kept apart from totalSize and not synced with
     * it.
     */
    long size;
    long timestamp;
    String path;
    String destination;
    /**
     * Per the metadata constructor's doc, 0 means failed, 1 succeeded and 2 in progress. It is
     * kept independently of the status enum, and the two are never synced here.
     */
    int statusCode;
    String mimeType;
    /**
     * DownloadStatus
     */
    DownloadStatus status;
    /**
     * DownloadReason
     */
    DownloadReason reason;
    /**
     * Byte count reported by DownloadManager; bytesSoFar is the matching progress value from the
     * same source.
     */
    long totalSize;
    long bytesSoFar;

    /**
     * Leaves every field at its default so the item can be filled through setters.
     */
    public DownloadItem() {
    }

    public DownloadItem(long id, String url, String localUri,
                        String title, String description, String mimeType,
                        long totalSize, long bytesSoFar, DownloadStatus status,
                        DownloadReason reason) {
        super();
        this.id = id;
        this.url = url;
        this.localUri = localUri;
        this.title = title;
        this.description = description;
        this.mimeType = mimeType;
        this.totalSize = totalSize;
        this.bytesSoFar = bytesSoFar;
        this.status = status;
        this.reason = reason;
    }

    /**
     * Copies only the DownloadManager-side values. Description and all metadata fields stay null
     * or 0, and a null downloadInfo throws NullPointerException at the first getter call.
     */
    public DownloadItem(DownloadInfo downloadInfo) {
        super();
        this.id = downloadInfo.getId();
        this.url = downloadInfo.getUrl();
        this.localUri = downloadInfo.getLocalUri();
        this.title = downloadInfo.getTitle();
        this.mimeType = downloadInfo.getMimeType();
        this.totalSize = downloadInfo.getTotalBytes();
        this.bytesSoFar = downloadInfo.getBytesDownloaded();
        this.status = downloadInfo.getStatus();
        this.reason = downloadInfo.getReason();
    }

    /**
     * @param path        保存apk的本地绝对路径
     * @param description description
     * @param packageName 软件名称
     * @param displayName 显示给用户的名称
     * @param destination 保存apk的绝对路径
     * @param statusCode  下载的状态：（0）失败（1）成功（2）正在下载
     * @param version     版本号
     * @param appName     apk文件名
     * @param size        apk文件大小
     * @param hash        md5值用于安装包比较校验
     * @param timestamp   下载时间
     * @param extra       额外的数据，用json保存
     */
    public DownloadItem(String path
            , String description
            , String packageName
            , String displayName
            , String destination
            , int statusCode
            , String version
            , String appName
            , long size, String hash, long timestamp, String extra) {
        super();
        this.path = path;
        this.description = description;
        this.packageName = packageName;
        this.displayName = displayName;
        this.destination = destination;
        this.statusCode = statusCode;
        this.version = version;
        this.appName = appName;
        this.size = size;
        this.hash = hash;
        this.timestamp = timestamp;
        this.extra = extra;
    }

    public void setReason(DownloadReason reason) {
        this.reason = reason;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setBytesSoFar(long cur) {
        this.bytesSoFar = cur;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getDestination() {
        // Both branches return destination unchanged, so null and empty values pass through as
        // they are.
        return TextUtils.isEmpty(destination) ? destination : destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }


    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getLocalUri() {
        return localUri;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getBytesSoFar() {
        return bytesSoFar;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public DownloadReason getReason() {
        return reason;
    }

    public String getTitle() {
        return title;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

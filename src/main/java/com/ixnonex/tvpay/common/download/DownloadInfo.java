package com.ixnonex.tvpay.common.download;

/**
 * the served as state carrier
 * it provide the download relative information
 * 
 */
public class DownloadInfo {
	
	/**
	 * the identification number given by download manager
	 */
	long downloadId;
	/**
	 * the url
	 */
	String url;
	
	DownloadStatus status;
	
	DownloadReason reason;
	/**
	 * the physical location
	 * of the downloaded file
	 */
	String localUri;
	/**
	 * just the downloaded length
	 */
	long bytesDownloaded;
	/**
	 * the total size of the download
	 */
	long totalBytes;
	/**
	 * the recorded mimeType
	 */
	String mimeType;
	
	/**
	 * additional information attached to the download
	 */
	String extra;
	
	/**
	 * the serializedInfo of download item attached in system
	 */
	String serializedInfo;
	
	/**
	 * the data involved in when the download request enqueued
	 */
	long date;
	
	/**
	 * the record corresponding human readable description 
	 */
	String title;

	public void setReason(DownloadReason reason) {
		this.reason = reason;
	}

	public void setStatus(DownloadStatus status) {
		this.status = status;
	}

	public void setId(long id) {
		this.downloadId = id;
	}

	public void setBytesDownloaded(long bytesDownloaded) {
		this.bytesDownloaded = bytesDownloaded;
	}

	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public void setSerializedInfo(String serializedInfo) {
		this.serializedInfo = serializedInfo;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public void setLocalUri(String localUri) {
		this.localUri = localUri;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getSerializedInfo() {
		return this.serializedInfo;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Equality uses only the id and the url. Two records differing only in status, progress or
		// extra are equal.
		DownloadInfo other = (DownloadInfo) obj;
		if (downloadId != other.downloadId)
			return false;
		if (url == null) {
			if (other.url != null)
				return false;
		} else if (!url.equals(other.url))
			return false;
		return true;
	}

	public long getDate() {
		return date;
	}

	public String getExtra() {
		return extra;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The long id is folded as its high 32 bits XOR its low 32 bits. An id of 5 gives 5, and
		// 4294967297 (2^32 + 1) gives 0.
		result = prime * result + (int) (downloadId ^ (downloadId >>> 32));
		result = prime * result + ((url == null) ? 0 : url.hashCode());
		return result;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public DownloadReason getReason() {
		return reason;
	}

	public String getLocalUri() {
		return localUri;
	}

	public long getId() {
		return downloadId;
	}

	public long getBytesDownloaded() {
		return bytesDownloaded;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public DownloadStatus getStatus() {
		return status;
	}

}

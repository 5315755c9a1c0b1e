/*
 * Carries the fields of one download request; the fields are package-private, so other code in the
 * package reads them directly as well as through the getters.
 */
package com.ixnonex.tvpay.common.download;

public class DownloadRequest {
	/**
	 * the url need to download
	 */
	String url;
	String title;
	String mimeType;
	String description;
	/**
	 * the store file name
	 */
	String fileName;
	String serializedInfo;
	String extra;
	
	public void setSerializedInfo(String serializedInfo) {
		this.serializedInfo = serializedInfo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getSerializedInfo() {
		return this.serializedInfo;
	}

	/**
	 * Two requests are equal when their urls match, both null counting as a match; every other
	 * field is ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DownloadRequest other = (DownloadRequest) obj;
		if (url == null) {
			if (other.url != null)
				return false;
		} else if (!url.equals(other.url))
			return false;
		return true;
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
		// With extra and url both null the result is 31 * (31 * 1 + 0) + 0 = 961.
		result = prime * result + ((extra == null) ? 0 : extra.hashCode());
		result = prime * result + ((url == null) ? 0 : url.hashCode());
		return result;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public String getFileName() {
		return fileName;
	}
}

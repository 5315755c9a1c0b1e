/*
 * Plain holder pairing a download progress size with its URL. It has no no-argument constructor,
 * so both values must be given on creation; toString shows both.
 */
package com.lanveria.entity;

//下载进度
public class DownProcessInfo {

	/** 下载进度
	 * 
	 */
	private int processSize; 
	private String url;
	
	public DownProcessInfo(int processSize,String url ) {
		this.processSize = processSize;
		this.url=url;
	}
	
	public void setProcessSize(int processSize) {
		this.processSize = processSize;
	}
	public int getProcessSize() {
		return processSize;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "DownProcessInfo [processSize=" + processSize + ", url="
				+ url + "]";
	}


}

/*
 * Plain record of one download thread's range: its thread id, its start and end positions, how
 * much of that range is complete, and the URL. The values come from the five-argument constructor
 * or from the setters; the no-argument constructor leaves the ints at 0 and the URL null.
 */
package com.lanveria.entity;

public class DownloadInfo {

	/** 线程id
	 * 
	 */
	private int threadId;

	private int startPos; // 初始位置
	private int endPos; 
	private int completeSize; //当前文件下载长度
	private String url; 
	
	public DownloadInfo() {
	}

	/**
	 * The compeleteSize parameter is stored in the completeSize field.
	 */
	public DownloadInfo(int threadId, int startPos, int endPos,int compeleteSize,String url) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.completeSize=compeleteSize;
		this.url=url;
	}


	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}

	public void setCompleteSize(int completeSize) {
		this.completeSize = completeSize;
	}

	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}

	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}
	
	public int getStartPos() {
		return startPos;
	}

	public int getEndPos() {
		return endPos;
	}

	public int getCompleteSize() {
		return completeSize;
	}

	public int getThreadId() {
		return threadId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// The URL is left out of this text, and the completed amount is labelled compeleteSize.
		return "DownloadInfo [threadId=" + threadId + ", startPos=" + startPos
				+ ", endPos=" + endPos + ", compeleteSize=" + completeSize
				 + "]";
	}

}

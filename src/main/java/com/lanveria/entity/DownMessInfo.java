/*
 * Plain holder pairing an int main size with a URL, filled through the two-argument constructor or
 * the setters and printed by toString.
 */
package com.lanveria.entity;

//线程通知
public class DownMessInfo {

	private int mainSize;
	
	private String url; 
	
	public DownMessInfo() {
	}

	public DownMessInfo(int mainSize,String url) {
		this.mainSize = mainSize;
		this.url=url;
	}
	
	public void setMainSize(int mainSize) {
		this.mainSize = mainSize;
	}
	public int getMainSize() {
		return mainSize;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "DownMessInfo [mainsize=" + mainSize + ", url=" + url + "]";
	}

	}

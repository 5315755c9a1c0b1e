/*
 * Plain holder pairing an int progress value with a URL string, with getters, setters and a
 * toString that shows both.
 */
package com.lanveria.entity;

//下载进度
//下载信息
public class ProcessInfo {

private int process;
	
	private String urlstring;
	
	/**
	 * Leaves process at 0 and urlstring null until they are set.
	 */
	public ProcessInfo(){
	
	};
	
	
	public ProcessInfo(int process, String urlstring) {
		this.process = process;
		this.urlstring = urlstring;
	}
	
	public void setProcess(int process) {
		this.process = process;
	}


	public void setUrlstring(String urlstring) {
		this.urlstring = urlstring;
	}

	public String getUrlstring() {
		return urlstring;
	}
	
	public int getProcess() {
		return process;
	}
	
	@Override
	public String toString() {
		return "ProcessInfo [process=" + process + ", urlstring=" + urlstring
				+ "]";
	}
	

}

/*
 * Plain holder of a file size, a completed amount and a URL string. fileSize is public, so it can
 * be written directly as well as through setFileSize.
 */
package com.lanveria.entity;

public class LoadInfo {

	public int fileSize;
	private int complete;
	private String urlstring;
	
	public LoadInfo(){
		
	};
	
	
	public LoadInfo(int fileSize, int complete,String urlstring ) {
		this.fileSize = fileSize;
		this.complete = complete;
		this.urlstring =urlstring;
	}
	
	public void setFileSize(int size){
		this.fileSize=size;
	}
	
	public void setComplete(int complete){
		this.complete = complete;
	}
	
	public void setUrlstring(String s){
		this.urlstring =s;
	}
	
	public int getFileSize() {
		return fileSize;
	}

	public int getComplete() {
		return complete;
	}

	public String getUrlstring() {
		return urlstring;
	}

	@Override
	public String toString() {
		// The trailing progress= label is printed with no value after it.
		return "LoadInfo [fileSize=" + fileSize + ", complete=" + complete
				+ ", urlstring=" + urlstring + ", progress=" + "]";
	}


}

/*
 * Holds one file for a multipart upload: either an in-memory byte array or an input stream, plus
 * the file name, form field name and content type. Each constructor sets only one of the two
 * payload fields and leaves the other null, so callers must check which of getData and
 * getInputStream is set.
 */
package com.lanveria.php;

import java.io.InputStream;

public class FilePart {

	private byte[] data;
	private InputStream inputStream;
	private String fileName;
	private String fieldName;
	private String contentType;

	public FilePart(byte[] data, String fileName, String fieldName, String contentType) {
		// The contentType argument below replaces this value, even when that argument is null.
		this.contentType="application/octet-stream";
		this.data = data;
		this.fileName = fileName;
		this.fieldName = fieldName;
		this.contentType = contentType;

	}
	public FilePart(InputStream inputStream, String fileName, String fieldName, String contentType) {
		this.contentType="application/octet-stream";
		// The byte array field stays null on this path.
		this.inputStream = inputStream;
		this.fileName = fileName;
		this.fieldName = fieldName;
		this.contentType = contentType;

	}

	public void setFileName(String fileName){
		this.fileName =fileName;
	}
	public void setFieldName(String fieldName){
		this.fieldName = fieldName;
	}
	public String getContentType() {
		return contentType;
	}
	public byte[] getData() {
		return data;
	}
	public String getFileName() {
		return fileName;
	}
	public InputStream getInputStream() {
		return inputStream;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

}

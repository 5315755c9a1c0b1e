/*
 * Plain holder for a resource's URL and name, set and read through accessors that do no checks.
 */
package com.lanveria.entity.sound;

public class ResourceInfo {
	private String url;
	private String name;

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return this.url;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

}

/*
 * Plain holder for one billboard entry: a numeric id, a name, a portrait string, a summary text
 * and a highlight flag, each readable and writable.
 */
package com.lanveria.entity.billboard;

public class BillboardEntry {

	private String portrait;
	private String summary;
	private int id;
	private String name;
	private boolean highlighted;

	/**
	 * Constructor parameters map onto differently named fields: rankNumber becomes id, photo
	 * becomes portrait and description becomes summary.
	 */
	public BillboardEntry(int rankNumber, String photo, String name, String description, boolean highlighted) {
		this.portrait = photo;
		this.id = rankNumber;
		this.name = name;
		this.summary = description;
		this.highlighted = highlighted;
	}

	public void setPortrait(String portraitUrl) {
		this.portrait = portraitUrl;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPortrait() {
		return this.portrait;
	}

	public String getSummary() {
		return this.summary;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}


}

/*
 * Collects entries from SAX element attributes during parsing, then writes them at the end of the
 * document. URL entries go to loginurl_table and XML entries to loginxml_table. Each table is
 * written in its own transaction through the helper's shared database field, which must already be
 * open.
 */
package com.lanveria.db;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class LoginXmlHandler extends DefaultHandler
{
	final DBHelper dbHelper;
	private ArrayList urlEntries;
	private ArrayList xmlEntries;

	LoginXmlHandler(DBHelper dbhelper) {
		this.urlEntries = new ArrayList();
		this.xmlEntries = new ArrayList();
		this.dbHelper = dbhelper;
	}

	/**
	 * Nothing is written until parsing finishes. The two saves run in separate transactions, so
	 * the first table can be committed while the second fails.
	 */
	public void endDocument() throws SAXException {
		saveUrlEntries();
		saveXmlEntries();
		super.endDocument();
	}

	private void parseUrlEntry(Attributes atts) {
		ServerEntry dbEntry = new ServerEntry();
		// Attribute h becomes the stored URL and attribute s becomes the status column; a missing
		// attribute yields null.
		dbEntry.setUrl(atts.getValue("h"));
		dbEntry.setTitle(atts.getValue("s"));
		this.urlEntries.add(dbEntry);
	}

	private void parseXmlEntry(Attributes atts) {
		UrlHolder cVer = new UrlHolder();
		cVer.setUrl(atts.getValue("h"));
		this.xmlEntries.add(cVer);
	}

	private void saveUrlEntries() {
		// insertOrThrow makes any failed insert abort the loop, and endTransaction without success
		// rolls back every row of this table.
		synchronized (DBHelper.lock) {
			dbHelper.database.beginTransaction();
			try {
				for (Iterator iterator = this.urlEntries.iterator(); iterator.hasNext(); ) {
					ServerEntry entry = (ServerEntry)iterator.next();
					ContentValues values = new ContentValues();
					values.put(DbSchema.COL_LOGIN_URL, entry.getUrl());
					values.put(DbSchema.STATUS, entry.getTitle());
					dbHelper.database.insertOrThrow(DbSchema.TABLE_LOGIN_URL, null, values);
				}
				dbHelper.database.setTransactionSuccessful();
			} finally {
				dbHelper.database.endTransaction();
			}
		}
	}

	private void saveXmlEntries() {
		synchronized (DBHelper.lock) {
			dbHelper.database.beginTransaction();
			try {
				for (Iterator iterator = this.xmlEntries.iterator(); iterator.hasNext(); ) {
					UrlHolder entry = (UrlHolder)iterator.next();
					ContentValues values = new ContentValues();
					values.put("loginxml", entry.getUrl());
					dbHelper.database.insertOrThrow(DbSchema.TABLE_LOGIN_XML, null, values);
				}
				dbHelper.database.setTransactionSuccessful();
			} finally {
				dbHelper.database.endTransaction();
			}
		}
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		// The match is on substrings: "w1" becomes a URL entry, "c1" an XML entry, and "w", "c"
		// and "nc" are skipped. A name containing both w and c goes to the URL branch, since that
		// branch is tested first.
		if ((qName.contains("w")) && (!qName.equals("w"))) {
			parseUrlEntry(attributes);
		}
		else if ((qName.contains("c")) && (!qName.equals("c")) && (!qName.equals("nc"))) {
			parseXmlEntry(attributes);
		}
	}
}

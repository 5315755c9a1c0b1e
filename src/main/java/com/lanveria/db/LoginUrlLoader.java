/*
 * Loads login XML either over HTTP or from the bundled asset, depending on the flag, and hands it
 * to a LoginXmlHandler that writes the parsed entries into the database. Errors are logged and
 * swallowed, so callers get no signal when loading fails.
 */
package com.lanveria.db;

import android.content.Context;

import com.lanveria.common.AppLogger;
import com.lanveria.constants.PHPCMDConstants;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

class LoginUrlLoader
{
	final DBHelper dbHelper;

	LoginUrlLoader(DBHelper dbhelper)
	{
		this.dbHelper = dbhelper;
	}

	/**
	 * With serverLogin true it reads PHPCMDConstants.LOGIN_URL; otherwise it reads the asset
	 * loginurl.xml. The handler stores rows only when parsing reaches the end of the document.
	 */
	final void fetchLoginUrls(Context context, boolean serverLogin) {
		URLConnection connection;
		HttpURLConnection httpConn;
		InputStream is;
		SAXParser sp;
		try {
			LoginXmlHandler handler = new LoginXmlHandler(this.dbHelper);
			String setXml = "";
			if (serverLogin) {
				setXml = PHPCMDConstants.LOGIN_URL;
				connection = new URL(setXml).openConnection();
				// A 10000 ms read timeout means a stalled server ends in an IOException, which is
				// caught and logged below.
				connection.setReadTimeout(10000);
				httpConn = (HttpURLConnection)connection;
				httpConn.setDoInput(true);

				sp = SAXParserFactory.newInstance().newSAXParser();
				// The nested finally blocks close the stream before disconnecting, and disconnect
				// even when getInputStream throws.
				try {
					is = httpConn.getInputStream();
					try {
						sp.parse(is, handler);
					} finally {
						is.close();
					}
				} finally {
					httpConn.disconnect();
				}
			} else {
				// The asset branch handles its own errors, so a failure there never reaches the
				// outer catches.
				try {
					is = context.getAssets().open("loginurl.xml");
					try {
						sp = SAXParserFactory.newInstance().newSAXParser();
						sp.parse(is, handler);
					} finally {
						is.close();
					}
				}
				catch (IOException e) {
					AppLogger.logErrorException(this, e);
				}
				catch (SAXException e) {
					AppLogger.logErrorException(this, e);
				}
				catch (ParserConfigurationException e) {
					AppLogger.logErrorException(this, e);
				}
				catch (FactoryConfigurationError e) {
					// FactoryConfigurationError wraps the underlying cause, so that cause is what
					// gets logged.
					AppLogger.logErrorException(this, e.getException());
				}
			}
		}
		catch (MalformedURLException e) {
			AppLogger.logErrorException(this, e);
		}
		catch (IOException e) {
			AppLogger.logErrorException(this, e);
		}
		catch (SAXException e) {
			AppLogger.logErrorException(this, e);
		}
		catch (ParserConfigurationException e) {
			AppLogger.logErrorException(this, e);
		}
		catch (FactoryConfigurationError e) {
			AppLogger.logErrorException(this, e.getException());
		}
	}

	/**
	 * Delegates unchanged to fetchLoginUrls.
	 */
	public void loadLoginUrls(Context context,boolean serverLogin)
	{
		fetchLoginUrls(context,serverLogin);
	}
}

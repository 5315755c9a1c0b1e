/*
 * Downloads a gzip-compressed XML document from the fixed address in PHPCMDConstants.CURRENT_DATA
 * and streams it through a SAX parser into a new ConfigXmlHandler, which writes what it collects
 * through the shared DBHelper. refresh runs fetchAndParse and does nothing else. Each checked
 * failure of the fetch or the parse, and a factory configuration error, is logged through
 * AppLogger and not rethrown, so the caller cannot tell success from failure.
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
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

class ConfigDownloader {
    /**
     * Passed to each ConfigXmlHandler this class creates; that handler's inserts go to this
     * helper's database.
     */
    final DBHelper helper;

    ConfigDownloader(DBHelper helper) {
        this.helper = helper;
    }

    final void fetchAndParse(Context context) {
        try {
            ConfigXmlHandler handler = new ConfigXmlHandler(helper);
            String currentDataUrl = PHPCMDConstants.CURRENT_DATA;
            URL url = new URL(currentDataUrl);
            URLConnection connection = url.openConnection();
            // A read that stalls for more than 10000 ms throws SocketTimeoutException, an
            // IOException, which the catch below logs.
            connection.setReadTimeout(10000); // milliseconds
            HttpURLConnection conn = (HttpURLConnection) connection;
            try {
                conn.setDoInput(true);

                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();

                InputStream is = conn.getInputStream();
                try {
                    // The body must be gzip: the GZIPInputStream constructor reads the header at
                    // once and throws an IOException when it is not there.
                    InputStream gzis = new GZIPInputStream(is);
                    try {
                        // parse the XML
                        sp.parse(gzis, handler);
                    } finally {
                        gzis.close();
                    }
                } finally {
                    is.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (MalformedURLException e) {
            AppLogger.logErrorException(this, e);
        } catch (IOException e) {
            AppLogger.logErrorException(this, e);
        } catch (SAXException e) {
            AppLogger.logErrorException(this, e);
        } catch (ParserConfigurationException e) {
            AppLogger.logErrorException(this, e);
        } catch (FactoryConfigurationError e) {
            // FactoryConfigurationError is an Error that wraps a cause, so the wrapped exception
            // is what gets logged.
            AppLogger.logErrorException(this, e.getException());
        }
    }

    public void refresh(Context context) {
        fetchAndParse(context);
    }
}

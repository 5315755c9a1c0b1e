/*
 * Collects records from a configuration XML stream as SAX events arrive and writes them out when
 * the document ends. startElement sends exp elements to expLevels, interactive elements to
 * interactives, and ext elements whose eicate is "5" to extItems; until then the lists only grow
 * in memory. endDocument stores experience levels and ext items in two separate database
 * transactions and the interactive entries in PrefCache, each step under DBHelper.lock. The lists
 * are never cleared, so a second parse with the same instance would insert the earlier records
 * again.
 */
package com.lanveria.db;

import android.content.ContentValues;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.lanveria.common.utils.PrefCache;

class ConfigXmlHandler extends DefaultHandler {
    final DBHelper helper;

    /**
     * These hold ExpLevel objects, ExtItem objects and three-element String arrays in document
     * order; nothing is written out before endDocument.
     */
    private ArrayList expLevels = new ArrayList();
    private ArrayList extItems = new ArrayList();
    private ArrayList interactives = new ArrayList();

    ConfigXmlHandler(DBHelper helper) {
        this.helper = helper;
    }

    private void parseExpLevel(Attributes attributes) {
        ExpLevel expLevel = new ExpLevel();
        expLevel.setLevelId(attributes.getValue("lid"));
        expLevel.setExpValue(attributes.getValue("exp"));
        expLevel.setDescription(attributes.getValue("desc"));
        expLevels.add(expLevel);

    }

    private void saveExpLevels() {

        // Holding DBHelper.lock keeps other holders of that lock out while the batch goes in; if
        // insertOrThrow throws, setTransactionSuccessful is never reached and endTransaction rolls
        // back every row of this batch.
        synchronized (DBHelper.lock) {

            helper.database.beginTransaction();
            try {
                for (Iterator it = expLevels.iterator(); it.hasNext();) {
                    ExpLevel expLevel = (ExpLevel) it.next();
                    ContentValues values = new ContentValues();
                    values.put("explevel_lid", expLevel.getLevelId());
                    values.put("explevel_exp",
                            expLevel.getExpValue());
                    values.put("explevel_desc", expLevel
                            .getDescription());
                    helper.database.insertOrThrow("exp_level_table", null, values);
                }
                helper.database.setTransactionSuccessful();
            } finally {
                helper.database.endTransaction();
            }
        }
    }

    private void saveExtItems() {

         synchronized (DBHelper.lock) {

            helper.database.beginTransaction();
            try {
                for (Iterator it = extItems.iterator(); it.hasNext();) {
                    ExtItem extItem = (ExtItem) it.next();
                    ContentValues values = new ContentValues();
                    values.put("ext_eititle", extItem.getExtTitle());
                    values.put("ext_eicate", extItem.getExtCate());
                    // Only title and category are stored, and each saved row has category "5"
                    // because of the filter in startElement.
                    helper.database.insertOrThrow("ext_table", null, values);
                }
                helper.database.setTransactionSuccessful();
            } finally {
                helper.database.endTransaction();
            }
        }
    }

    private void parseExtItem(Attributes attributes) {
        ExtItem extItem = new ExtItem();
        extItem.setExtTitle(attributes.getValue("eititle"));
        extItem.setExtCate(attributes.getValue("eicate"));
        extItems.add(extItem);
    }

    private void saveInteractives() {

        synchronized (DBHelper.lock) {

            StringBuilder sb = null;
            String key;

            for (Iterator it = interactives.iterator(); it.hasNext();) {
                String[] item = (String[]) it.next();

                // Example: key "3", val "10" and faceID "7" become preference "interactive3" with
                // value "7*10"; an absent attribute is written as the text "null".
                key = "interactive" + item[0];

               // Stored as "<faceID>*<val>".
               sb = new StringBuilder();
               sb.append(item[2]).append("*").append(item[1]);

               PrefCache.putString(key, sb.toString());
            }
        }
    }

    private void parseInteractive(Attributes attributes) {
        String key = attributes.getValue("key");
        String val = attributes.getValue("val");
        String faceId = attributes.getValue("faceID");

        // Array order is key, val, faceID; saveInteractives reads them back as item[0], item[1]
        // and item[2].
        interactives.add(new String [] {key, val, faceId});
    }

    // External entities are never fetched; they resolve to empty input.
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }

    @Override
    public void endDocument() throws SAXException {
        // Order matters: if saving the exp levels throws, the ext items and interactive entries
        // are not saved.
        saveExpLevels();
        saveExtItems();
        saveInteractives();
        super.endDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {

        // Elements are matched on qName only.
        if (qName.equals("exp")) {
            parseExpLevel(attributes);
        }

        else if ("interactive".equals(qName)) {
            parseInteractive(attributes);
        }

        if (qName.equals("ext")) {
            // Only category "5" is kept; the attribute is compared without a null check, so each
            // ext element is expected to carry eicate.
            if (attributes.getValue("eicate").equals("5")) {
                parseExtItem(attributes);
            }
        }
    }
}

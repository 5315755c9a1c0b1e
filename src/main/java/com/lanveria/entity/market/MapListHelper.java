/*
 * Static helpers that read, flip or overwrite one entry of a Map held at a given index of a raw
 * List, such as the row data behind a BaseAdapter. Each accessor catches any failure (index out of
 * range, element not a Map, value of the wrong type), logs it under the "ChangeValue" tag and
 * falls back to a default, so callers get no exception. The *AndNotify variants make the change
 * and then call notifyDataSetChanged so the list redraws.
 */
package com.lanveria.entity.market;

import android.widget.BaseAdapter;

import com.lanveria.common.AppLogger;

import java.util.List;
import java.util.Map;

public class MapListHelper {

    /**
     * Flips the flag before notifying, so the adapter redraws with the new state.
     */
    public static void toggleAndNotify(List listData, BaseAdapter adapter, int itemPos, String key) {
        toggleBoolean(listData, itemPos, key);
        adapter.notifyDataSetChanged();
    }
    
    public static void syncIntAndNotify(List listData, BaseAdapter adapter, int itemPos, String key, int value) {
    	// Only an existing key is overwritten and a missing key stays absent, yet notification
    	// still runs after the catch even when the lookup failed.
    	try {
    		Map item = (Map) listData.get(itemPos);
    		if (item.containsKey(key)) {
    			item.put(key, value);
    		}
    	} catch (Exception e) {
    		AppLogger.logErrorException("ChangeValue", e);
    	}
    	adapter.notifyDataSetChanged();
    }

    public static void refreshIntAndNotify(List listData, BaseAdapter adapter, int itemPos, String key, int value) {
    	syncIntAndNotify(listData, adapter, itemPos, key, value);
    }
    
    /**
     * The value argument is not used; the entry at key is read as a string and written back.
     */
    public static void refreshStringAndNotify(List listData, BaseAdapter adapter, int itemPos, String key, int value) {
    	refreshString(listData, itemPos, key);
    	adapter.notifyDataSetChanged();
    }
    
    public static void toggleBoolean(List listData, int itemPos, String key) {
        try {
            Map item = (Map) listData.get(itemPos);
            if (item.containsKey(key)) {
                // Reads through getBoolean, so a non-Boolean value such as the string "yes" reads
                // as false and the key becomes true.
                item.put(key, !getBoolean(listData, itemPos, key));
            }
        } catch (Exception e) {
            AppLogger.logErrorException("ChangeValue", e);
        }
    }

    /**
     * Returns false for a missing key, a bad index or a non-Boolean value; a null value fails
     * unboxing, is caught and also gives false.
     */
    public static boolean getBoolean(List listData, int itemPos, String key) {
        boolean result = false;
        try {
            Map item = (Map) listData.get(itemPos);
            if (item.containsKey(key)) {
                result = (Boolean) item.get(key);
            }
        } catch (Exception e) {
            AppLogger.logErrorException("ChangeValue", e);
        }
        
        return result;
    }
    
    public static Long getLong(List listData, int itemPos, String key) {
    	try {
    		Map item = (Map) listData.get(itemPos);
    		if (item.containsKey(key)) {
    			return  (Long) item.get(key);
    		}
    	} catch (Exception e) {
    		AppLogger.logErrorException("ChangeValue", e);
    	}
    	
    	// Fallback is 1, not 0, for a missing key or any failure.
    	return 1L;
    }
    public static void refreshLong(List listData, int itemPos, String key) {
    	try {
    		Map item = (Map) listData.get(itemPos);
    		if (item.containsKey(key)) {
    			// Writes back what getLong reads, so a stored value that is not a Long is replaced
    			// by 1.
    			item.put(key, getLong(listData, itemPos, key));
    		}
    	} catch (Exception e) {
    		AppLogger.logErrorException("ChangeValue", e);
    	}
    }
    
    
    public static Integer getInteger(List listData, int itemPos, String key) {
        try {
            Map item = (Map) listData.get(itemPos);
            if (item.containsKey(key)) {
                return (Integer) item.get(key);
            }
        } catch (Exception e) {
            AppLogger.logErrorException("ChangeValue", e);
        }
        // Same fallback of 1 as getLong when the key is missing or the read fails.
        return 1;
    }
    
    public static void refreshInteger(List listData, int itemPos, String key) {
    	try {
    		Map item = (Map) listData.get(itemPos);
    		if (item.containsKey(key)) {
    			item.put(key, getInteger(listData, itemPos, key));
    		}
    	} catch (Exception e) {
    		AppLogger.logErrorException("ChangeValue", e);
    	}
    }
    
    
   
    public static String getString(List listData, int itemPos, String key) {
    	// Defaults to the empty string, but a key mapped to null returns null because casting null
    	// does not fail.
    	String result = "";
    	try {
    		Map item = (Map) listData.get(itemPos);
    		if (item.containsKey(key)) {
    			result = (String) item.get(key);
    		}
    	} catch (Exception e) {
    		AppLogger.logErrorException("ChangeValue", e);
    	}
    	
    	return result;
    }
    
    
    
    public static void refreshString(List listData, int itemPos, String key) {
    	try {
    		Map item = (Map) listData.get(itemPos);
    		if (item.containsKey(key)) {
    			item.put(key, getString(listData, itemPos, key));
    		}
    	} catch (Exception e) {
    		AppLogger.logErrorException("ChangeValue", e);
    	}
    	
    }
    
}

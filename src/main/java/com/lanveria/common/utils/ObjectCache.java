package com.lanveria.common.utils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Memory cache in front of the preference/disk cache, plus the set of keys whose load is in
 * flight (tags).
 */
class ObjectCache {

    private static ObjectCache instance;

    private static final HashMap cache = new HashMap();

    private final HashSet tags = new HashSet();

    static synchronized ObjectCache getInstance() {
        if (instance == null) {
            instance = new ObjectCache();
        }
        return instance;
    }

    /**
     * A null load result is not kept, so the next call loads again.
     */
    static Object getOrLoad(String key, ObjectLoader loader) {
        synchronized (cache) {
            SoftReference ref = (SoftReference) cache.get(key);
            Object value = ref == null ? null : ref.get();
            if (value == null) {
                value = loader.load();
                if (value != null) {
                    cache.put(key, new SoftReference(value));
                }
            }
            return value;
        }
    }

    synchronized boolean hasTag(String key) {
        return tags.contains(key);
    }

    synchronized void addTag(String key) {
        tags.add(key);
    }

    synchronized void removeTag(String key) {
        tags.remove(key);
    }
}

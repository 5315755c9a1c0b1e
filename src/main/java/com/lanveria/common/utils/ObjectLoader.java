package com.lanveria.common.utils;

/**
 * Loads a value for ObjectCache when the memory cache has none.
 */
interface ObjectLoader {
    Object load();
}

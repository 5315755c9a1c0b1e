package com.lanveria.common.utils;

import android.content.SharedPreferences;

/**
 * One read or write of the preference file, run by PrefCache under its lock.
 */
interface PrefValueReader {
    Object apply(SharedPreferences prefs);
}

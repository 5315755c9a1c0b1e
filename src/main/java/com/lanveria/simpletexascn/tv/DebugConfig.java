/*
 * A single compile-time switch for debug mode, set to false here.
 */
package com.lanveria.simpletexascn.tv;

public final class DebugConfig
{
    // 是否是调试模式
    public static final boolean DEBUG = false;
}

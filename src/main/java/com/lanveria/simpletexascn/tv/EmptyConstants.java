/*
 * An empty final class that declares no members and cannot be extended.
 */
package com.lanveria.simpletexascn.tv;

public final class EmptyConstants {
}

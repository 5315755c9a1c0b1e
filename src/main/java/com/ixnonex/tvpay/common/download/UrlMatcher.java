/*
 * Strategy that decides whether two URL strings name one download.
 */
package com.ixnonex.tvpay.common.download;

interface UrlMatcher {
    public boolean matches(String one, String two);
}

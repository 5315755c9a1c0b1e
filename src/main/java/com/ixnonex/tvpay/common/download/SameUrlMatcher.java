/*
 * Exact string equality for URLs; null on either side never matches.
 */
package com.ixnonex.tvpay.common.download;

class SameUrlMatcher implements UrlMatcher {
    @Override
    public boolean matches(String one, String two) {
        return one != null && two != null && one.equals(two);
    }
}

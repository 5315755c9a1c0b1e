/*
 * Receives a logged-in account or a login status code.
 */
package com.ixnonex.tvpay;

import com.ixnonex.tvpay.models.LoginAccount;

public interface LoginListener {
    void onLoginSuccess(LoginAccount account);
    void onLoginStatus(Constants.LoginStatusCode code);
}

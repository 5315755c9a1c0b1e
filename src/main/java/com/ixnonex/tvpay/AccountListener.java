/*
 * Callback pair reporting whether registration produced a loaded account or failed.
 */
package com.ixnonex.tvpay;

import com.ixnonex.tvpay.models.LoginAccount;

public interface AccountListener
{
    void onAccountLoaded(LoginAccount account);
    void onAccountFailed();
}

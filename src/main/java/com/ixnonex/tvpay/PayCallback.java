/*
 * Host-side callback for readiness, balance loading and updates, and payment outcomes with status
 * codes.
 */
package com.ixnonex.tvpay;

import java.math.BigDecimal;

public interface PayCallback
{
    void onNotReady();
    void onBalanceLoaded();
    void onPayResult(Boolean paid, int status, String orderId, String amount, String txId);
    void onBalanceUpdated(BigDecimal balance);
}

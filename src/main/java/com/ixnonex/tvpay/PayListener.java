/*
 * Reports payment status codes and the closing of the payment flow.
 */
package com.ixnonex.tvpay;

public interface PayListener
{
    void onPayStatus(Constants.PayStatusCode status);
    void onPayClosed();
}

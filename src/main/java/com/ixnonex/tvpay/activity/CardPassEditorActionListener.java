/*
 * Moves focus from the password field to the deposit button on the keyboard's Next action. This
 * continues the focus chain that the card number listener starts.
 */
package com.ixnonex.tvpay.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CardPassEditorActionListener implements TextView.OnEditorActionListener {

    final CardPaymentActivity cardPaymentActivity;

    CardPassEditorActionListener(CardPaymentActivity cardPaymentActivity) {
        this.cardPaymentActivity = cardPaymentActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // "Next" on the password moves on to the deposit button.
        if(actionId == EditorInfo.IME_ACTION_NEXT)
        {
            cardPaymentActivity.depositButton.requestFocus();
            return true;
        }
        // Done and every other action return false and are left to the editor's default handling.
        return false;
    }

}

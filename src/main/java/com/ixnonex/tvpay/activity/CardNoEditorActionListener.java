/*
 * Moves focus from the card number field to the password field when the keyboard's Next action
 * fires. It reads the activity's cardPassEdit field, so that field must be set before any action
 * arrives.
 */
package com.ixnonex.tvpay.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CardNoEditorActionListener implements TextView.OnEditorActionListener {

    final CardPaymentActivity cardPaymentActivity;

    CardNoEditorActionListener(CardPaymentActivity cardPaymentActivity) {
        this.cardPaymentActivity = cardPaymentActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // "Next" on the card number moves on to the password field.
        if(actionId == EditorInfo.IME_ACTION_NEXT)
        {
            cardPaymentActivity.cardPassEdit.requestFocus();
            return true;
        }
        // Any other action returns false, so the editor's default handling still runs.
        return false;
    }

}

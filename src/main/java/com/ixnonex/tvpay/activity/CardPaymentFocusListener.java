/*
 * Reacts to focus moving between the card-payment screen's card-type buttons, amount buttons and
 * text fields. Focus on yidong, liantong or dianxin calls applyAmountBackgrounds, and focus on any
 * of the other four card types calls applyAltAmountBackgrounds. Focus on an amount button
 * re-applies whichever of the two matches the currently selected card type. Focus on the card
 * number or password field raises the soft keyboard. Every view is matched by identity against the
 * public fields of the CardPaymentActivity passed in.
 */
package com.ixnonex.tvpay.activity;

import android.app.Service;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;

class CardPaymentFocusListener implements View.OnFocusChangeListener {

    final CardPaymentActivity cardPaymentActivity;

    CardPaymentFocusListener(CardPaymentActivity cardPaymentActivity) {
        this.cardPaymentActivity = cardPaymentActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Only gaining focus triggers anything; a focus loss falls through every branch and
        // changes nothing.
        if(v == cardPaymentActivity.yidongButton && hasFocus)
        {
            cardPaymentActivity.applyAmountBackgrounds();
        }
        else if(v == cardPaymentActivity.liantongButton && hasFocus)
        {
            cardPaymentActivity.applyAmountBackgrounds();
        }
        else if(v == cardPaymentActivity.dianxinButton && hasFocus)
        {
            cardPaymentActivity.applyAmountBackgrounds();
        }
        else if(v == cardPaymentActivity.qqButton && hasFocus)
        {
            cardPaymentActivity.applyAltAmountBackgrounds();
        }
        else if(v == cardPaymentActivity.shengdaButton && hasFocus)
        {
            cardPaymentActivity.applyAltAmountBackgrounds();
        }
        else if(v == cardPaymentActivity.junwangButton && hasFocus)
        {
            cardPaymentActivity.applyAltAmountBackgrounds();
        }
        else if(v == cardPaymentActivity.tianxiatongButton && hasFocus)
        {
            cardPaymentActivity.applyAltAmountBackgrounds();
        }

        if(hasFocus && (v == cardPaymentActivity.amount10Button ||
                v == cardPaymentActivity.amount30Button ||
                v == cardPaymentActivity.amount50Button ||
                v == cardPaymentActivity.amount100Button) )
        {
            // If getSelectedCardTypeButton returns null, nothing is re-applied. Example: with
            // qqButton selected, focusing amount50Button goes to the else branch and calls
            // applyAltAmountBackgrounds.
            RadioButton cardTypeButton = cardPaymentActivity.getSelectedCardTypeButton();
            if(cardTypeButton != null)
            {
                if(cardTypeButton == cardPaymentActivity.yidongButton ||
                        cardTypeButton == cardPaymentActivity.liantongButton ||
                        cardTypeButton == cardPaymentActivity.dianxinButton)
                {
                    cardPaymentActivity.applyAmountBackgrounds();
                }
                else
                {
                    cardPaymentActivity.applyAltAmountBackgrounds();
                }
            }
        }

        if(hasFocus && (v == cardPaymentActivity.cardNoEdit || v == cardPaymentActivity.cardPassEdit))//edit
        {
            Log.d("CardPaymentActivity", "edit on focus");
            InputMethodManager inputManager = (InputMethodManager)cardPaymentActivity.getSystemService(Service.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(v, 1);
        }
    }

}

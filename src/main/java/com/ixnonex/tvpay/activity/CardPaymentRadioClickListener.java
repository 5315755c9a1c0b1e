/*
 * Handles clicks on the card-payment screen's radio buttons to move focus through the form.
 * Choosing a card type moves focus to an amount, and choosing an amount moves focus to the card
 * number field. Choosing a card type also sets what input the card number and password fields
 * accept.
 */
package com.ixnonex.tvpay.activity;

import android.text.InputType;
import android.view.View;
import android.widget.RadioButton;

class CardPaymentRadioClickListener implements View.OnClickListener {

    final CardPaymentActivity cardPaymentActivity;

    CardPaymentRadioClickListener(CardPaymentActivity cardPaymentActivity) {
        this.cardPaymentActivity = cardPaymentActivity;
    }

    @Override
    public void onClick(View view)
    {
        if(view == cardPaymentActivity.yidongButton ||
                view == cardPaymentActivity.liantongButton ||
                view == cardPaymentActivity.dianxinButton ||
                view == cardPaymentActivity.qqButton ||
                view == cardPaymentActivity.shengdaButton ||
                view == cardPaymentActivity.junwangButton ||
                view == cardPaymentActivity.tianxiatongButton)
        {
            // Focus goes to the first checked amount button in the order 10, 30, 50, 100; with
            // none checked, amount30Button gets focus as the default. Example: with amount50Button
            // checked, amount50Button.requestFocus() runs.
            RadioButton amountButton = null;
            if(cardPaymentActivity.amount10Button.isChecked())
            {
                amountButton = cardPaymentActivity.amount10Button;

            }
            else if(cardPaymentActivity.amount30Button.isChecked())
            {
                amountButton = cardPaymentActivity.amount30Button;
            }
            else if(cardPaymentActivity.amount50Button.isChecked())
            {
                amountButton = cardPaymentActivity.amount50Button;
            }
            else if(cardPaymentActivity.amount100Button.isChecked())
            {
                amountButton = cardPaymentActivity.amount100Button;
            }
            if(amountButton == null)
            {
                cardPaymentActivity.amount30Button.requestFocus();
            }
            else
            {
                amountButton.requestFocus();
            }

            if(view == cardPaymentActivity.shengdaButton)
            {
                // The pair of calls leaves each field as TYPE_CLASS_TEXT, so shengdaButton gives
                // text input for both card number and password, while every other card type
                // restricts both to TYPE_CLASS_NUMBER.
                cardPaymentActivity.cardNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                cardPaymentActivity.cardNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);

                cardPaymentActivity.cardPassEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                cardPaymentActivity.cardPassEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            else
            {
                cardPaymentActivity.cardNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                cardPaymentActivity.cardPassEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
        else if(view == cardPaymentActivity.amount10Button ||
                view == cardPaymentActivity.amount30Button ||
                view == cardPaymentActivity.amount50Button ||
                view == cardPaymentActivity.amount100Button)
        {
            // Sending focus to the card number field after an amount click continues the order of
            // card type, then amount, then number.
            cardPaymentActivity.cardNoEdit.requestFocus();
        }
    }

}

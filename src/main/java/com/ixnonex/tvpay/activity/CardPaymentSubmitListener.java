/*
 * Validates the card-payment form when submit is clicked. If the form is complete, it stores the
 * card details plus the type and amount codes on the activity and passes them to submitCard behind
 * a progress dialog. Checks run in a fixed order: card type, amount, card number, then password.
 * The first failure shows a centered toast, moves focus to the field to fix and returns without
 * submitting. Card type and amount are each read from the checked radio button, and the first
 * checked one in declaration order wins.
 */
package com.ixnonex.tvpay.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.ixnonex.tvpay.R;

class CardPaymentSubmitListener implements View.OnClickListener {

    final CardPaymentActivity cardPaymentActivity;

    CardPaymentSubmitListener(CardPaymentActivity cardPaymentActivity) {
        this.cardPaymentActivity = cardPaymentActivity;
    }

    @Override
    public void onClick(View view)
    {
        // The checked card-type button is collected here only to test that one exists; the code
        // string is derived again further down from the same buttons.
        RadioButton cardTypeButton = null;

        if(cardPaymentActivity.yidongButton.isChecked())
        {
            cardTypeButton = cardPaymentActivity.yidongButton;
        }
        else if(cardPaymentActivity.liantongButton.isChecked())
        {
            cardTypeButton = cardPaymentActivity.liantongButton;
        }
        else if(cardPaymentActivity.dianxinButton.isChecked())
        {
            cardTypeButton = cardPaymentActivity.dianxinButton;
        }
        else if(cardPaymentActivity.qqButton.isChecked())
        {
            cardTypeButton = cardPaymentActivity.qqButton;
        }
        else if(cardPaymentActivity.shengdaButton.isChecked())
        {
            cardTypeButton = cardPaymentActivity.shengdaButton;
        }
        else if(cardPaymentActivity.junwangButton.isChecked())
        {
            cardTypeButton = cardPaymentActivity.junwangButton;
        }
        else if(cardPaymentActivity.tianxiatongButton.isChecked())
        {
            cardTypeButton = cardPaymentActivity.tianxiatongButton;
        }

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

        if(cardTypeButton == null)
        {
            // Gravity.CENTER with the toast's default y offset plus 130 places the message below
            // the screen center; every validation toast in this method uses the same placement.
            Toast toast = Toast.makeText(cardPaymentActivity, R.string.youjoytvpay_toasttext_selectcard_type, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, toast.getYOffset() + 130);
            toast.show();
            int toastHeight = toast.getView().getHeight();

            // Focus moves to the first card-type button so the user can pick a type at once; for a
            // missing amount, amount30Button receives focus instead.
            cardPaymentActivity.yidongButton.requestFocus();

            return;
        }
        else if(amountButton == null)
        {
            Toast toast = Toast.makeText(cardPaymentActivity, R.string.youjoytvpay_toasttext_selectcard_amount, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, toast.getYOffset() + 130);
            toast.show();
            int toastHeight = toast.getView().getHeight();

            cardPaymentActivity.amount30Button.requestFocus();

            return;
        }

        String strCardNumber = cardPaymentActivity.cardNoEdit.getText().toString();
        String strCardPassword = cardPaymentActivity.cardPassEdit.getText().toString();

        // Only an exactly empty string fails; a number made only of spaces passes and is submitted
        // as typed.
        if(strCardNumber.equals(""))
        {
            Toast toast = Toast.makeText(cardPaymentActivity, R.string.youjoytvpay_toasttext_inputcard, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, toast.getYOffset() + 130);
            toast.show();
            int toastHeight = toast.getView().getHeight();

            cardPaymentActivity.cardNoEdit.requestFocus();

            return;
        }
        else if(strCardPassword.equals(""))
        {
            Toast toast = Toast.makeText(cardPaymentActivity, R.string.youjoytvpay_toasttext_inputpass, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, toast.getYOffset() + 130);
            toast.show();

            cardPaymentActivity.cardPassEdit.requestFocus();

            return;
        }

        // The entered values are written to activity fields before submission so the activity
        // still holds them after this listener returns.
        cardPaymentActivity.cardNumber = strCardNumber;
        cardPaymentActivity.cardPassword = strCardPassword;

        // Maps the checked card type to the code string sent to submitCard, e.g. qqButton gives
        // "QQCARD". The card-type check above ensures one branch assigns cardTypeCode.
        if(cardPaymentActivity.yidongButton.isChecked())
        {
            cardPaymentActivity.cardTypeCode = "SZX";
        }
        else if(cardPaymentActivity.liantongButton.isChecked())
        {
            cardPaymentActivity.cardTypeCode = "UNICOM";
        }
        else if(cardPaymentActivity.dianxinButton.isChecked())
        {
            cardPaymentActivity.cardTypeCode = "TELECOM";
        }
        else if(cardPaymentActivity.qqButton.isChecked())
        {
            cardPaymentActivity.cardTypeCode = "QQCARD";
        }
        else if(cardPaymentActivity.shengdaButton.isChecked())
        {
            cardPaymentActivity.cardTypeCode = "SNDACARD";
        }
        else if(cardPaymentActivity.junwangButton.isChecked())
        {
            cardPaymentActivity.cardTypeCode = "JUNNET";
        }
        else if(cardPaymentActivity.tianxiatongButton.isChecked())
        {
            cardPaymentActivity.cardTypeCode = "TIANXIA";
        }

        // The amount code is the face value as a decimal string: amount50Button gives "50".
        if(cardPaymentActivity.amount10Button.isChecked())
        {
            cardPaymentActivity.amountCode = "10";
        }
        else if(cardPaymentActivity.amount30Button.isChecked())
        {
            cardPaymentActivity.amountCode = "30";
        }
        else if(cardPaymentActivity.amount50Button.isChecked())
        {
            cardPaymentActivity.amountCode = "50";
        }
        else if(cardPaymentActivity.amount100Button.isChecked())
        {
            cardPaymentActivity.amountCode = "100";
        }

        // The progress dialog is shown before submitCard is called so that it is already up while
        // the submission runs.
        cardPaymentActivity.showProgressDialog();

        cardPaymentActivity.submitCard(cardPaymentActivity.cardTypeCode, strCardNumber, strCardPassword, cardPaymentActivity.amountCode);
    }
}

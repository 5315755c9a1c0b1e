package com.solratro;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Drives the countdown text in whole seconds. At the end it hides the countdown and reveals the
 * claim button.
 */
class BankruptCountdownTimer extends CountDownTimer
{
	final BankruptPopWindow outer;

	BankruptCountdownTimer(BankruptPopWindow outer, long millisInFuture,
			long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.outer = outer;
	}

	@Override
	public void onFinish()
	{
		outer.countdownContainer.setVisibility(View.GONE);
		outer.confirmButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		String str = outer.formatTime(millisUntilFinished / 1000L);
		outer.countdownView.setText(str);
	}
}

/*
 * Handles the reply to a reward claim on an ActivitysPopWindow. Errors, messages, statuses and
 * stops each show a failure MessagePopWindow with no listener, while warnings are ignored. onStart
 * reads the outcome from the window's activityManager. Reward type 1 opens a two-button prompt
 * whose confirm key goes to the market. Any other type shows the reward message, credits the money
 * and sets the action button from getShowSubmit.
 */
package com.solratro;

import android.view.View;
import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.utils.ViewBackgroundHelper;
import com.lanveria.message.UserInfo;
import com.lanveria.simpletexascn.tv.R;

class RewardCallback implements StatusCallback
{
    final ActivitysPopWindow activity;

    RewardCallback(ActivitysPopWindow paramActivitysPopWindow)
    {
        this.activity = paramActivitysPopWindow;
    }

    public void onError(String paramString)
    {
    	this.activity.showDialogAt(1, new MessagePopWindow(this.activity, this.activity.getString(R.string.huodong_getrewardfail), null));
    }

    public void onMessage(String paramString)
    {
    	this.activity.showDialogAt(1, new MessagePopWindow(this.activity, this.activity.getString(R.string.huodong_getrewardfail), null));
    }

    public void onStatus(int paramInt, String paramString)
    {
    	this.activity.showDialogAt(1, new MessagePopWindow(this.activity, this.activity.getString(R.string.huodong_getrewardfail), null));
    }

    public void onStop()
    {
    	this.activity.showDialogAt(1, new MessagePopWindow(this.activity, this.activity.getString(R.string.huodong_getrewardfail), null));
    }

    public void onWarning(String paramString)
    {
    }

    public void onStart()
    {
        if (this.activity.activityManager.getRewardType() == 1)
        {
        	this.activity.showDialogAt(688, new TwoButtonPopWindow(this.activity, new StringBuilder(String.valueOf(this.activity.activityManager.getRewardMessage())).toString(), new ShopKeyListener(this)));
        }
        else
        {
            // The confirm popup appears only for a non-null, non-empty message.
            if ((this.activity.activityManager.getRewardMessage() != null) && (!"".equals(this.activity.activityManager.getRewardMessage())))
            {
                this.activity.showDialogAt(2, new ConfirmPopupWindow(this.activity, this.activity.activityManager.getRewardMessage(), null));
            }

            long l1 = UserInfo.getInstance().getMmoney();
            long l2 = this.activity.activityManager.getRewardMoney();

            // Money is added only when both the current money and the reward are non-negative:
            // 1000 plus 200 sets 1200, while a reward of -1 leaves 1000.
            if ((l1 >= 0L) && (l2 >= 0L))
            {
                long l3 = l1 + l2;
                UserInfo.getInstance().setMoney(l3);
            }
            AppLogger.logDebugMessage(this, "huodongManager.getIscangetreward():" + this.activity.activityManager.getShowSubmit());

            // A value of 0 shows the button disabled and grey, 2 hides it and 1 shows it enabled;
            // any other value leaves it visible with its previous enabled state.
            this.activity.actionButton.setVisibility(View.VISIBLE);
            if (this.activity.activityManager.getShowSubmit() == 0)
            {
            	this.activity.actionButton.setEnabled(false);
            	this.activity.actionButton.setBackgroundResource(R.drawable.common_button_gray_normal);
                ViewBackgroundHelper.getInstance().apply(this.activity.actionButton, null);
            }
            else if (this.activity.activityManager.getShowSubmit() == 2)
            {
                this.activity.actionButton.setVisibility(View.GONE);
            }
            else if (this.activity.activityManager.getShowSubmit() == 1)
            {
                this.activity.actionButton.setVisibility(View.VISIBLE);
                this.activity.actionButton.setEnabled(true);
            }
        }
    }
}

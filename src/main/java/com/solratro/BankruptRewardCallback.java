/*
 * Handles the reply to a dole claim made from BankruptPopWindow. Each failure callback shows the
 * same reward-failed toast. onStart reads the result from the popup's manager and, when its code
 * is 1, logs an event, shows the server message, credits the money and closes the popup.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.message.UserInfo;
import com.dorraro.RoomActivity;
import com.dorraro.bankrupt.BankruptResult;

class BankruptRewardCallback implements StatusCallback
{
    final BankruptPopWindow outer;

    BankruptRewardCallback(BankruptPopWindow outer)
    {
        this.outer = outer;
    }

    public void onError(String paramString)
    {
        LanveriaApp.getInstance().showToast(outer.activity.getString(R.string.bankrupt_reward_failed));
    }

    public void onMessage(String paramString)
    {
        LanveriaApp.getInstance().showToast(outer.activity.getString(R.string.bankrupt_reward_failed));
    }

    public void onStatus(int paramInt, String paramString)
    {
        LanveriaApp.getInstance().showToast(outer.activity.getString(R.string.bankrupt_reward_failed)); 
    }

    public void onStop()
    {
        LanveriaApp.getInstance().showToast(outer.activity.getString(R.string.bankrupt_reward_failed));
    }

    public void onWarning(String paramString)
    {
        LanveriaApp.getInstance().showToast(outer.activity.getString(R.string.bankrupt_reward_failed));
    }

    public void onStart()
    {
        BankruptResult bankruptResult = outer.bankruptInfoSource.getResult();
        // Only result code 1 counts as success; any other code gets the failure toast.
        switch (bankruptResult.resultCode)
        {
            case 1:
                EventBuffer.addEvent(14009, false, "money=" + bankruptResult.money);
                LanveriaApp.getInstance().showMessage(bankruptResult.message);

                // Inside a room the local balance is raised by the reward and synced when a socket
                // client exists; elsewhere the manager refreshes the money instead.
                if (outer.activity instanceof RoomActivity){
                    UserInfo.getInstance().setMoney(UserInfo.getInstance().getMmoney() + bankruptResult.money);
                    if (((RoomActivity) outer.activity).getSocketClient() != null)
                    {
                        ((RoomActivity) outer.activity).getSocketClient().syncMoney();
                    }
                }else{
                	outer.bankruptInfoSource.refreshMoney();
                }
                
                // Stores a negative time left, so the next BankruptPopWindow computes remaintime
                // minus elapsed seconds below zero and its countdown finishes at once, showing the
                // claim button.
                PrefCache.putLong("remaintime", -1000L);

                outer.close();
                break;
            default:
                LanveriaApp.getInstance().showToast(outer.activity.getString(R.string.bankrupt_reward_failed));
                break;
        }
    }
}

/*
 * Key handler for the reward prompt. Key codes 23 and 66, the platform's DPAD center and Enter,
 * log an analytics event, open the market, finish the activity and consume the key; all other keys
 * return false.
 */
package com.solratro;

import android.view.KeyEvent;

import com.lanveria.common.OnKeyHandler;
import com.lanveria.common.utils.Route;
import com.umeng.analytics.MobclickAgent;

class ShopKeyListener
implements OnKeyHandler
{
    final RewardCallback rewardCallback;

    ShopKeyListener(RewardCallback callback)
    {
        this.rewardCallback = callback;
    }

    public boolean onKey(int keyCode, KeyEvent event)
    {
        boolean result = false;
        switch (keyCode)
        {
        default:
            break;
        case 23:
        case 66:
            MobclickAgent.onEvent(this.rewardCallback.activity, "Button-确定(去商城)", "确定(去商城_活动话费)");
            Route.toMarket(this.rewardCallback.activity);
            this.rewardCallback.activity.finish();
            result = true;
            break;
        }
        return result;
    }
}

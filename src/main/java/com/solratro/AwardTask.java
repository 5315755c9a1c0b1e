/*
 * Background task that loads data for one tab of ActivitysPopWindow and then updates that popup.
 * runInBackground either fetches the promo list into popup.items or posts an Act.getAward request
 * and passes the response to the popup's activityManager for parsing. onFinished then sets the
 * action button from the award type and the parsed showSubmit value, shows the activity at the
 * stored position and moves the indicator. The popup's fields are state shared by both phases: the
 * first writes them and the second reads them.
 */
package com.solratro;

import android.view.View;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.ViewBackgroundHelper;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.entity.huodong.PromoApi;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;
import com.lanveria.simpletexascn.tv.R;

import java.util.TreeMap;

class AwardTask extends BackgroundTask {
    final ActivitysPopWindow popup;
    private final String awardId;
    private final int awardType;
    /**
     * Indicator target; onFinished animates the indicator to it and records it as the popup's
     * lastTranslateX.
     */
    private final float offset;
    private final int position;
    PhpRequest requestSender = new PhpRequest();
    PhpResponse requestParams = new PhpResponse();

    AwardTask(ActivitysPopWindow activityspopupwindow, String s, int i, int j, float f) {
        super();
        popup = activityspopupwindow;
        awardId = s;
        awardType = i;
        position = j;
        offset = f;
    }

    @Override
    public void runInBackground() {
        // The "mianfei" id fetches the promo list instead of sending an award request.
        // onFinished also skips button setup for it.
        if (awardId.equals("mianfei")) {
            popup.items = PromoApi.fetchPromoList();
        } else {
            // Request parameters: isGetAward is fixed at 0 and actVer at "2.1". aVersion is added
            // only when a version string is cached in preferences.
            TreeMap treemap = new TreeMap();
            treemap.put("actID", awardId);
            treemap.put("isGetAward", Integer.valueOf(0));
            treemap.put("actVer", "2.1");
            if (!huodongVersion.equals(""))
                treemap.put("aVersion", huodongVersion);
            requestSender.setMode(0);
            requestSender.execute(requestParams, "Act.getAward", treemap, PHPCMDConstants.Act_getAward_TIMEOUT);
            // Parsing fills the activityManager state that onFinished later reads through
            // getShowSubmit.
            popup.activityManager.parseRewardData(requestParams);
        }
    }

    @Override
    public void onFinished() {
        if (!awardId.equals("mianfei"))
            if (awardType == 1) {
                popup.actionButton.setVisibility(View.VISIBLE);
                popup.actionButton.setEnabled(true);
            } else {
                popup.actionButton.setVisibility(View.VISIBLE);
                if (popup.activityManager.getShowSubmit() == 0) {
                    popup.actionButton.setEnabled(false);
                    popup.actionButton.setBackgroundResource(R.drawable.common_button_gray_normal);
                    ViewBackgroundHelper.getInstance().apply(popup.actionButton, null);
                } else if (popup.activityManager.getShowSubmit() == 2)
                    popup.actionButton.setVisibility(View.GONE);
                else if (popup.activityManager.getShowSubmit() == 1) {
                    popup.actionButton.setVisibility(View.VISIBLE);
                    popup.actionButton.setEnabled(true);
                }
            }
        // Runs for every id, including "mianfei", after any button setup.
        popup.showActivity(position);
        popup.animateIndicator(offset);
        popup.lastTranslateX = offset;
    }

    @Override
    public void onCancelled() {
    }

    /**
     * Field initializer, so the value is read from preferences when the task is constructed,
     * before runInBackground uses it; the default means no aVersion parameter is sent.
     */
    String huodongVersion = PrefCache.getString("huodong_version", "");

}

/*
 * Fetches the promotion list on its own thread and, when the list is non-empty, posts a
 * notification whose text is the first entry's description. Tapping it fires a PendingIntent for
 * an activity intent carrying the custom update action and a msg Bundle of the first entry's
 * appid, actid, toappid and actdec. It is posted through the receiver's notificationManager with
 * id 10, so a later post under that id replaces it.
 */
package com.lanveria.common;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanveria.entity.huodong.PromoActivity;
import com.lanveria.entity.huodong.PromoApi;
import com.lanveria.simpletexascn.tv.R;

import java.util.List;

class UpdateReminderThread extends Thread {

    final PokerReceiver receiver;
    private final Context context;

    UpdateReminderThread(PokerReceiver paramPokerReceiver, Context paramContext) {
        this.receiver = paramPokerReceiver;
        this.context = paramContext;
    }

    @Override
    public void run() {
        // The fetch runs on this thread; a null or empty result posts nothing.
        List<?> localList = PromoApi.fetchPromoList();
        if ((localList != null) && (localList.size() > 0)) {
            Intent localIntent = new Intent();
            localIntent.setAction("com.lanveria.texaspoker.updateaction");
            Bundle localBundle = new Bundle();
            // Only the first element is used, and it is cast to PromoActivity.
            localBundle.putString("appid", ((PromoActivity) localList.get(0)).appId);
            localBundle.putString("actid", ((PromoActivity) localList.get(0)).actId);
            localBundle.putString("toappid", ((PromoActivity) localList.get(0)).toAppId);
            localBundle.putString("actdec", ((PromoActivity) localList.get(0)).actDesc);
            localIntent.putExtra("msg", localBundle);
            localIntent.addFlags(268435456);
            PendingIntent localPendingIntent = PendingIntent.getActivity(this.context, 0, localIntent, 0);
            Notification localNotification = new Notification(R.drawable.icon, ((PromoActivity) localList.get(0)).actDesc,
                    System.currentTimeMillis());
            localNotification.setLatestEventInfo(this.context, this.context.getString(R.string.lanveria_texas_poker),
                    ((PromoActivity) localList.get(0)).actDesc, localPendingIntent);
            receiver.notificationManager.notify(10, localNotification);
        }
    }
}

/*
 * Dismissal callback that links one queued popup to the next: it clears the popup's click
 * bindings, removes it from the activity and calls show on the queue.
 */
package com.lanveria.common;

import android.widget.PopupWindow;

/**
 * 实现popupwindow消失监听接口
 * 清除该popupwindow的点击绑定并移除对应对话框
 * 然后显示下一个待显示的popupwindow
 */
class QueueDismissListener implements PopupWindow.OnDismissListener
{

    final PopupQueue queue;
    private final PopupRequest request;

    QueueDismissListener(PopupQueue popupvec, PopupRequest request)
    {
        queue = popupvec;
        this.request = request;
    }

    @Override
    public void onDismiss()
    {
        // If the activity is finishing nothing is cleaned up and the chain stops, leaving any
        // remaining requests pending until the next show or clear.
        if (!request.activity.isFinishing())
        {
            request.content.clickBindings.clear();
            request.activity.removePopup(request.content.popupId);
            queue.show();
        }
    }
}

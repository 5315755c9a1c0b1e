/*
 * Shows queued popups one at a time in first-in, first-out order. enqueue only appends a
 * PopupRequest; display starts when show is called, which removes the head, attaches a
 * QueueDismissListener to it and asks the owning activity to show it. When that popup is dismissed
 * the listener calls show again, so the chain runs until the list is empty. The single instance
 * and the pending list are static and created once in the static block.
 */
package com.lanveria.common;

import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

/**
 * popupqueue
 * 使多个对话框/列表窗口按照先进先出的次序逐一显示
 * 前一个窗口关闭后才显示下一个窗口
 */
public class PopupQueue {
    private static PopupQueue instance;
    private static List pending;

    private PopupQueue() {
    }

    /**
     * Returns the eagerly created singleton; the constructor is private, so no other instance
     * exists.
     */
    public static PopupQueue getInstance() {
        return instance;
    }

    /**
     * 功能：以居中的gravity添加下一个pending窗口
     * @param activity  当前activity
     * @param dialogId  所显示对像的id
     * @param content  展示内容
     */
    public void enqueue(LanveriaActivity activity, int dialogId, BasePopupWindow content) {
        // Centred and cancelable by default.
        enqueueWithGravity(activity, dialogId, content, Gravity.CENTER, true);
    }

    /**
     * 功能：添加下一个pending窗口
     * @param activity  当前activity
     * @param dialogId     对话框id
     * @param dialog    所显示窗口
     * @param gravity   显示窗口的gravity
     * @param cancelable 是否可取消
     */
    public void enqueueWithGravity(LanveriaActivity activity, int dialogId, BasePopupWindow dialog,
            int gravity, boolean cancelable) {

        PopupRequest request = new PopupRequest(this);
        request.anchorId = dialogId;
        request.activity = activity;
        request.cancelable = cancelable;
        request.content = dialog;
        request.gravity = gravity;
        pending.add(request);
    }

    /**
     * 功能：清除所有enqueue的pending窗口
     */
    public void clear() {
        // Drops only requests not yet shown; a popup already on screen stays, and its dismissal
        // then calls show on an empty list, which does nothing.
        pending.clear();
    }

    /**
     * 功能：显示下一个pending的窗口
     */
    public void show() {
        // An empty list is a no-op, which is what ends the dismissal chain.
        if (pending.size() > 0) {
            PopupRequest request = (PopupRequest) pending.remove(0);
            // Assigning the queue's listener replaces whatever dismissListener the popup held, so
            // its dismissal drives the next show.
            request.content.dismissListener = new QueueDismissListener(this, request);
            // Shown with zero x and y offsets.
            request.activity.showDialogAfterCheck(request.anchorId, request.content, request.gravity, 0,
                    0, request.cancelable);
        }
    }

    static {
        instance = new PopupQueue();
        pending = new ArrayList();
    }
}

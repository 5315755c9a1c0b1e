/*
 * Shows the delayed object as a chat bubble at popupId.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;

// 显示聊天信息
class ChatMessageTask extends DelayedTask {

    final RoomMessageHandler manager;
    private final int popupId;

    ChatMessageTask(RoomMessageHandler handler, int i, Object obj, int j) {
        super(i, obj);
        manager = handler;
        popupId = j;
    }

    /**
     * obj must be a String or null; any other type throws ClassCastException at the cast.
     */
    @Override
    public void onExecute(int i, Object obj) {
        // 显示聊天信息
        manager.roomActivity.showChatBubble(popupId, (String) obj);
    }
}

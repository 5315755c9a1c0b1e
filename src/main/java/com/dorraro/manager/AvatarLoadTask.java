/*
 * Defers an avatar download: when the delayed task fires, it hands the stored JSON and PlayerInfo
 * to a new AvatarFetchTask run through TaskExecutor.
 */
package com.dorraro.manager;

import org.json.JSONObject;

import com.lanveria.common.DelayedTask;
import com.lanveria.common.TaskExecutor;
import com.dorraro.message.PlayerInfo;

// 加载头像任务
class AvatarLoadTask extends DelayedTask {

    final RoomMessageHandler manager;
    private final JSONObject info;
    private final PlayerInfo player;

    AvatarLoadTask(RoomMessageHandler roomMessageHandler, int userId, Object faceId, JSONObject obj, PlayerInfo s) {
        super(userId, faceId);
        this.manager = roomMessageHandler;
        this.info = obj;
        this.player = s;
    }
    
    /**
     * The what and obj arguments are ignored, and each execution starts a fresh fetch.
     */
    @Override
    public void onExecute(int what, Object obj) {
        // 创建头像加载任务
        TaskExecutor.runSyncTask(null, "", false, new AvatarFetchTask(this, info, player));
    }
}

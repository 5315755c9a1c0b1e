/*
 * Defers an image download: on execution it starts an ImageFetchTask for the stored path and
 * PlayerInfo through TaskExecutor, ignoring its own int and object.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;
import com.lanveria.common.TaskExecutor;
import com.dorraro.message.PlayerInfo;

class ImageLoadTask extends DelayedTask {

    final RoomMessageHandler manager;
    private final String imagePath;
    private final PlayerInfo player;

    ImageLoadTask(RoomMessageHandler handler, int i, Object obj, String s, PlayerInfo playerinfo) {
        super(i, obj);
        manager = handler;
        imagePath = s;
        player = playerinfo;
    }

    @Override
    public void onExecute(int i, Object obj) {
        TaskExecutor.runSyncTask(null, "", false, new ImageFetchTask(this, imagePath, player));
    }
}

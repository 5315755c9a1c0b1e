/*
 * Plays seat-to-seat interaction animations and posts the matching text line. showInteractive
 * creates a new InteractiveGIFView on each call, moves it from a fixed scaled start point to the
 * target seat and starts playback. It then calls sendInteractiveMessage, which builds the text
 * with buildInteractiveText and sends it both to MessageManager and to RoomStateManager's
 * timestamped list. The text comes from one of six string resources split on "#", and the login
 * method decides how many pieces are used.
 */
package com.dorraro.manager;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.login.LoginMethod;
import com.dorraro.RoomActivity;
import com.dorraro.animation.InteractiveGIFView;
import com.dorraro.config.StringTable;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;
import com.lanveria.simpletexascn.tv.R;

public class InteractiveManager {
    /**
     * offsetX and offsetY are the start point of every move, scaled from 180 and 140 at
     * construction.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Replaced by setActivity; each new view is built on whatever activity is current.
     */
    private RoomActivity activity;

    public InteractiveManager(RoomActivity context) {
        offsetX = DisplayUtils.scaleX(180);
        offsetY = DisplayUtils.scaleY(140);
        try {
            activity = context;
        } catch (Exception e) {
            AppLogger.logErrorException("InteractiveManager",e);
        }
    }

    private void showToast(String text_value) {
        LanveriaApp.getInstance().showToast(text_value);
    }
    
    // 文案以 # 分段；FB 登录时不拼接末尾一段
    private String buildInteractiveText(int type, String self_seatName, String other_seatName) {
        // Types outside 1 to 6 match no case and return the empty string.
        String self_str = "" ;
        switch (type) {
            case 1:
                // Piece 0 of the split is never used. With pieces p0#p1#p2, self S and other O,
                // FB_ID or FB_EN login gives S+p1+O, and any other login gives S+p1+O+p2.
                String[] strs = LanveriaApp.getInstance().getString(R.string.interactive_msg1).split("#");

                if(LanveriaApp.getLoginMethod()==LoginMethod.FB_ID||
                        LanveriaApp.getLoginMethod()==LoginMethod.FB_EN){
                    self_str = self_seatName+strs[1]+other_seatName;
                }else{
                    // Here the resource text needs at least three pieces; the FB path needs two.
                    // String.split drops trailing empty pieces, so a text ending in "#" has no
                    // piece 2 and throws ArrayIndexOutOfBoundsException.
                    self_str = self_seatName+strs[1]+other_seatName+strs[2];
                }
                break;
            // Cases 2 to 6 repeat case 1, each with its own resource, interactive_msg2 to
            // interactive_msg6.
            case 2:
                String[] strs1 = LanveriaApp.getInstance().getString(R.string.interactive_msg2).split("#");

                if(LanveriaApp.getLoginMethod()==LoginMethod.FB_ID||
                        LanveriaApp.getLoginMethod()==LoginMethod.FB_EN){
                    self_str = self_seatName+strs1[1]+other_seatName;
                }else{
                    self_str = self_seatName+strs1[1]+other_seatName+strs1[2];
                }
                break;
            case 3:
                String[] strs2 = LanveriaApp.getInstance().getString(R.string.interactive_msg3).split("#");

                if(LanveriaApp.getLoginMethod()==LoginMethod.FB_ID||
                        LanveriaApp.getLoginMethod()==LoginMethod.FB_EN){
                    self_str = self_seatName+strs2[1]+other_seatName;
                }else{
                    self_str = self_seatName+strs2[1]+other_seatName+strs2[2];
                }
                break;
            case 4:
                String[] strs3 = LanveriaApp.getInstance().getString(R.string.interactive_msg4).split("#");

                if(LanveriaApp.getLoginMethod()==LoginMethod.FB_ID||
                        LanveriaApp.getLoginMethod()==LoginMethod.FB_EN){
                    self_str = self_seatName+strs3[1]+other_seatName;
                }else{
                    self_str = self_seatName+strs3[1]+other_seatName+strs3[2];
                }
                break;
            case 5:
                String[] strs4 = LanveriaApp.getInstance().getString(R.string.interactive_msg5).split("#");

                if(LanveriaApp.getLoginMethod()==LoginMethod.FB_ID||
                        LanveriaApp.getLoginMethod()==LoginMethod.FB_EN){
                    self_str = self_seatName+strs4[1]+other_seatName;
                }else{
                    self_str = self_seatName+strs4[1]+other_seatName+strs4[2];
                }
                break;
            case 6:
                String[] strs5 = LanveriaApp.getInstance().getString(R.string.interactive_msg6).split("#");

                if(LanveriaApp.getLoginMethod()==LoginMethod.FB_ID||
                        LanveriaApp.getLoginMethod()==LoginMethod.FB_EN){
                    self_str = self_seatName+strs5[1]+other_seatName;
                }else{
                    self_str = self_seatName+strs5[1]+other_seatName+strs5[2];
                }
                break;
        }
        return self_str;
    }

    // 互动
    public void showInteractive(int type, int subtype, int toSeatId, String self_seatName ,String other_seatName) {
        try {
            InteractiveGIFView interactiveView = new InteractiveGIFView(activity);
            interactiveView.setType(type);
            interactiveView.setSubtype(subtype);
            interactiveView.setSeatId(toSeatId);

            // The target point is the seat's default position after offsetSeat, moved left by
            // scaled 40 and up by scaled 10.
            int left = LandColumnConfig.getDefaultX(RoomStateManager
                    .getInstance().offsetSeat(toSeatId))
                    - DisplayUtils.scaleX(40);
            int top = LandColumnConfig.getDefaultY(RoomStateManager
                    .getInstance().offsetSeat(toSeatId))
                    - DisplayUtils.scaleY(10);
            PlayerInfo p = MessageManager.getInstance().getSeat(toSeatId);
            // An empty seat plays nothing and sends no text.
            if (p != null) {
                interactiveView.playing = true;
                interactiveView.startMove(
                        offsetX, offsetY, left, top);
                // type is mapped through StringTable.getStubValueC, and the second startPlay
                // argument is always 0 here.
                interactiveView
                        .startPlay(
                                StringTable.getStubValueC(type),
                                0);
                // Runs after playback starts; an exception while building the text is caught below
                // and logged.
                sendInteractiveMessage(type, self_seatName, other_seatName);
            }
        } catch (Exception e) {
            AppLogger.logErrorException("InteractiveManager",e);
        }
    }
    
    /**
     * Public, so it can be called without an animation; exceptions from buildInteractiveText are
     * not caught here.
     */
    public void sendInteractiveMessage(int type, String self_seatName ,String other_seatName) {
    		String txtStr = buildInteractiveText(type, self_seatName, other_seatName);
        MessageManager.getInstance().showMessage(txtStr);
        // The first argument is the empty string.
        RoomStateManager.getInstance().addTimestampedMessage("", txtStr);
    }
    
    public void setActivity(RoomActivity context) {
        activity = context;
    }
}

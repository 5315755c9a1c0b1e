/*
 * Sends emote requests to the game server, and plays received emotes as a GIF that moves from a
 * fixed panel point to a seat. sendExpression checks the game state, VIP status and the turn
 * seat's money, then picks the socket message by login method and VIP state. playExpressionAt
 * checks the target seat's money, may deduct one small blind from it, and starts the move and
 * playback. Both methods share expressionView, whose playing flag stops a second animation from
 * starting while one runs. Both also log and swallow any exception.
 */
package com.dorraro.manager;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.login.LoginMethod;
import com.lanveria.message.UserInfo;
import com.dorraro.RoomActivity;
import com.dorraro.animation.ExpressionGIFView;
import com.dorraro.animation.ExpressionGIFView.GifImageType;
import com.dorraro.config.DimensionConfig;
import com.dorraro.config.StringTable;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomState;
import com.dorraro.message.RoomStateManager;
import com.lanveria.simpletexascn.tv.R;

// 表情管理
public class ExpressionManager {
    /**
     * Read and written only through getExpressionIndex and setExpressionIndex here.
     */
    public int expressionIndex;
    /**
     * Static, so all instances share it. It starts true, and playExpressionAt sets it false once
     * playback starts.
     */
    public static boolean expressionBusy = true;
    /**
     * Computed once at class load, from a base of 30 through DisplayUtils.scaleX.
     */
    public static int expressionSpacing = DisplayUtils.scaleX(30);
    // 表情
    private ExpressionGIFView expressionView;

    /**
     * expressionLeft and expressionTop are the start point of every move, taken from the panel
     * width and height at construction.
     */
    private int expressionLeft;
    private int expressionTop;
    private RoomActivity activity;

    public ExpressionManager(ExpressionGIFView expressionGIFView,RoomActivity context) {
        this.expressionLeft = DimensionConfig.panelWidth;
        this.expressionTop = DimensionConfig.panelHeight;
        expressionView = expressionGIFView;
        activity = context;
    }

    private void showToast(String text_value) {
        LanveriaApp.getInstance().showToast(text_value);
    }

    /** 发送表情 **/
    public void sendExpression(int sendId, int expGrade) {
        try {
            // Read once; every later check in this call uses this value.
            boolean isRunning = RoomStateManager.getInstance().isInGame();
            if (UserInfo.getInstance().getVipExpireDays() == 1
                    && RoomState.getInstance().isReady()) {
                showToast(activity.getResources().getString(R.string.send_expression_error_4));
                return;
            }
            if (!isRunning) {
                showToast(activity.getResources().getString(R.string.send_expression_error_1));
                return;
            }

            // The target is the seat whose turn it is, not a chosen seat. An empty seat ends the
            // call without a toast.
            int nearSeatId = RoomStateManager.getInstance().getTurn();
            PlayerInfo near_info = MessageManager.getInstance().getSeat(nearSeatId);
            if (near_info == null) {
                return;
            }
            long nearUid;
            // The money is read under the PlayerInfo lock; the variable named nearUid holds that
            // money.
            synchronized(near_info){
                nearUid = near_info.getMoney();
            }

            if (UserInfo.getInstance().getVipExpireDays() == 1
                    && UserInfo.getInstance().getMvip() == 0) {
                showToast(activity.getResources().getString(R.string.match_only_vip_expression));
                return;
            }
            long EXPRESSION_MONEY = RoomStateManager.getInstance().getSmallBlind();
            // The send is refused when the balance is below twice the small blind, unless mvip is
            // nonzero, expGrade is 100 or more, or sendId is 30. For example, small blind 500 and
            // balance 999 is refused.
            if (nearUid < 2L * EXPRESSION_MONEY && UserInfo.getInstance().getMvip() == 0
                    && expGrade < 100 && sendId != 30) {
                showToast(activity.getResources().getString(R.string.send_expression_error_2));
                return;
            }
            // If an animation is already playing, the call ends without sending anything or
            // showing a toast.
            if (!expressionView.playing && isRunning) {
                long Vip = 0;
                // Vip is the charge: the small blind for a paying send, and 0 for the three
                // exemptions above.
                if (UserInfo.getInstance().getMvip() == 0 && expGrade < 100
                        && sendId != 30)
                    Vip = EXPRESSION_MONEY;
                // sendId is mapped through StringTable.getStubValueA before sending; the sendId 30
                // exemption is checked on the unmapped value.
                int id = StringTable.getStubValueA(sendId);
                int tid = UserInfo.getInstance().getTid();

                // QQ login, or VIP days 0 or 2, sends sendExpression. VIP days 1 sends command 7
                // with "seat-id-charge", so seat 3, id 12 and charge 500 give "3-12-500". Any
                // other VIP day value sends nothing.
                if(LanveriaApp.getLoginMethod()==LoginMethod.QQ){
                    activity.getSocketClient().sendExpression(tid, nearSeatId, id, Vip, 3, "", 0);
                }else if(UserInfo.getInstance().getVipExpireDays() == 0
                        || UserInfo.getInstance().getVipExpireDays() == 2){
                    activity.getSocketClient().sendExpression(tid, nearSeatId, id, Vip, 3, "", 0);
                }else if(UserInfo.getInstance().getVipExpireDays() == 1
                        || UserInfo.getInstance().getVipExpireDays() == 2){
                    String extra = String.valueOf(nearSeatId) + "-" + String.valueOf(id) + "-"
                            + String.valueOf(Vip);
                    activity.getSocketClient().sendCommand(tid, 7, extra);
                }

            }
        } catch (Exception e) {
            // Any exception, including one from the socket client, is logged and ends the call
            // quietly.
            AppLogger.logErrorException("ExpressionManager",e);
        }
    }

    public void setExpressionIndex(int id) {
        expressionIndex = id;
    }
    
    public void setActivity(RoomActivity context) {
        activity = context;
    }
    
    /**
     * index sets the GIF type and is mapped through StringTable.lookupIndexValue for playback;
     * vipState decides whether the seat is allowed and charged.
     */
    public void playExpressionAt(int index, int toSeatId, int vipState) {
        // 表情显示动画
        expressionView.setType(index);

        // setType above runs even when this call returns because an animation is playing.
        try {
            // 正在执行表情动画 则不在执行 直接返回
            if (expressionView.playing) {
                return;
            }

            // The target point is the seat's compact position after offsetSeat, moved right by 30
            // and down by 10 unscaled pixels.
            int left = LandColumnConfig.getCompactX(RoomStateManager
                    .getInstance().offsetSeat(toSeatId));
            int top = LandColumnConfig.getCompactY(RoomStateManager
                    .getInstance().offsetSeat(toSeatId));
            left += 30;
            top += 10;
            // An empty target seat plays nothing.
            PlayerInfo toseat_info = MessageManager.getInstance().getSeat(toSeatId);

            if(toseat_info!=null){
                long uid = 0;
                synchronized(toseat_info){
                    uid = toseat_info.getMoney();
                }


                int smallBlind = RoomStateManager.getInstance().getSmallBlind();
                // A seat holding less than twice the small blind gets no animation unless vipState
                // is positive. For example, small blind 200, money 399 and vipState 0 returns here.
                if (uid < smallBlind * 2 && vipState <= 0) {
                    return;
                } else {
                    // Only vipState 0 with an index below 100 deducts one small blind from the
                    // seat's shown money.
                    if (vipState == 0 && index < 100)
                        synchronized(toseat_info){
                            toseat_info
                                    .setMoney(uid - smallBlind);
                        }
                }

                // 把表情置为忙状态
                expressionView.playing = true;
                expressionBusy = false;
                expressionView
                        .setGifImageType(GifImageType.WAIT_FINISH);

                expressionView.startMove(expressionLeft,
                        expressionTop, left, top, toSeatId);
                expressionView.playing = true;
                expressionBusy = false;

                // The stub value comes from index, and vipState is set on the view before
                // startPlay.
                int stub_value = StringTable.lookupIndexValue(index);
                expressionView.setVipState(vipState);
                expressionView.startPlay(stub_value);
            }
        } catch (Exception e) {
            AppLogger.logErrorException("ExpressionManager",e);
        }
    }


    public int getExpressionIndex() {
        return expressionIndex;
    }

}

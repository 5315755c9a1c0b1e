/*
 * Routes each decoded server packet by its command number to one of the handler objects built in
 * the constructor with the room activity. Command 8194 is handled here instead: it resets
 * ServerConfig.type to 0 and closes the activity's socket connection. Unknown commands are
 * ignored.
 */
package com.dorraro.socket;

import com.dorraro.RoomActivity;
import com.dorraro.manager.RoundMessageHandler;
import com.dorraro.manager.RoomMessageHandler;
import com.dorraro.manager.ServerMessageHandler;
import com.dorraro.manager.TableManager;
import com.dorraro.manager.TableMessageHandler;

/**
 * 分发服务端的包
 * 
 */
public class PacketDispatcher {

	/**
	 * Despite the field name, this is a RoundMessageHandler; it receives the flop, turn, river and
	 * final-round commands 16395 to 16397 and 16400.
	 */
	private RoundMessageHandler playerManager;

	/**
	 * Receives room info and room enter, error messages, super sit-down, room list config, robot
	 * info, sit-show, old joiners and wait info.
	 */
	private TableManager tableManager;

	/**
	 * A TableMessageHandler; it receives user info updates, system chips, table clear, venue
	 * costs, the SNG commands and rank info.
	 */
	private TableMessageHandler gameManager;

	/**
	 * A RoomMessageHandler, which takes the most commands: seat and stand events, round start and
	 * over, user actions, seat chips, room info, login, bind and stop-game.
	 */
	private RoomMessageHandler seatManager;

	private ServerMessageHandler systemManager;

	private RoomActivity activity;

	public PacketDispatcher(final RoomActivity activity) {
		this.activity = activity;
		this.tableManager = new TableManager(activity);
		this.playerManager = new RoundMessageHandler(activity);
		this.gameManager = new TableMessageHandler(activity);
		this.seatManager = new RoomMessageHandler(activity);
		this.systemManager = new ServerMessageHandler(activity);
	}

	/** 按命令字把包交给对应的处理器 */
	public void dispatch(final Packet packet, final int cmd) {
		// Cases are the decimal command numbers from the packet header. Note that 16394 goes to
		// seatManager.onDealFlop, while 16395 goes to playerManager.processDealFlop.
		switch (cmd) {

			case 8194:
				// type is reset before the connection closes, so any code reading
				// ServerConfig.type after the close sees 0.
				ServerConfig.type = 0;
				activity.getSocketClient().closeConnection();
				break;
			case 12572:
				gameManager.processUserInfoUpdate(packet);
				break;

			case 16386:
				tableManager.processRoomInfo(packet);
				break;
			case 16387:
				tableManager.processRoomEnter(packet);
				break;
			case 16388:
				seatManager.onUserStand(packet);
				break;
			case 16389:
				seatManager.onSitFailed(packet);
				break;
			case 16390:
				seatManager.onUserSitBrief(packet);
				break;
			case 16391:
				seatManager.onStandUp(packet);
				break;
			case 16392:
				seatManager.onRoomInfoNew(packet);
				break;
			case 16393:
				seatManager.onRoundStart(packet);
				break;

			case 16394:
				seatManager.onDealFlop(packet);
				break;
			case 16395:
				playerManager.processDealFlop(packet);
				break;

			case 16396:
				playerManager.processDealTurn(packet);
				break;

			case 16397:
				playerManager.processDealRiver(packet);
				break;

			case 16398:
				seatManager.onUserAction(packet);
				break;

			case 16399:
				seatManager.onUserActionDetailed(packet);
				break;

			case 16400:
				playerManager.processFinalRound(packet);
				break;

			case 16401:
				seatManager.onRoundOver(packet);
				break;

			case 16402:
				seatManager.onShowPreflopUpdate(packet);
				break;

			case 16404:
				tableManager.processErrorMessage(packet);
				break;
			case 16408:
				tableManager.processSuperSitDown(packet);
				break;

			case 16411:
				gameManager.processSysToUserChips(packet);
				break;

			case 16412:
				gameManager.processTableClear(packet);
				break;
			case 16413:
				tableManager.processRoomListConfig(packet);
				break;

			case 16422:
				gameManager.processVenueCosts(packet);
				break;
			case 16423:
				tableManager.processRobotInfo(packet);
				break;
			case 16424:
				tableManager.processSitShow(packet);
				break;
			case 16425:
				seatManager.onGameStart(packet);
				break;

			case 16426:
				gameManager.processSngUserStandInfo(packet);
				break;
			case 16427:
				gameManager.processSngTableState(packet);
				break;

			case 16428:
				gameManager.processUserRankInfo(packet);
				break;
			case 16431:
				tableManager.processUserSitShow(packet);
				break;
			case 16432:
				tableManager.processOldJoiners(packet);
				break;

			case 16433:
				gameManager.processSngTimeSmallBlind(packet);
				break;

			case 16437:
				seatManager.onSeatChipsUpdate(packet);
				break;

			case 16444:
				tableManager.processWaitInfo(packet);
				break;

			case 16452:
				seatManager.onRoomInfo(packet);
				break;

			case 16453:
				seatManager.onLoginSuccess(packet);
				break;

			case 16470:
				seatManager.onLoginBack(packet);
				break;

			case 16471:
				seatManager.onLoginError(packet);
				break;

			case 16472:
				seatManager.onBindSuccess(packet);
				break;

			case 16491:
				seatManager.onStopGame(packet);
				break;
			default:
				break;

		}
	}

	/**关闭消息管理器*/
	public void close() {
		// After close, dispatching any listed command hits a null handler and throws, so dispatch
		// must stop before close is called.
		tableManager = null;
		playerManager = null;
		gameManager = null;
		seatManager = null;
		systemManager = null;
	}
}

/*
 * Turns touches on the room screen into seat and action handling through a fixed table of hit
 * rectangles built once at class load. onTouchDown only records which seat or control was pressed
 * in RoomStateManager. onTouchUp scans the same rectangles in index order and acts on the first
 * hit whose case returns: it opens buy-in flows for seats, passes regions 10 to 12 to
 * handleActionButton, or reacts to the seat button. handleActionButton reads the shared stake and
 * button state, sends actions over the activity's socket client, logs an event, and refreshes the
 * action panel; tryHandleButton offers the same handling for regions 10 and 11 alone.
 */
package com.dorraro.manager.land;

import com.lanveria.simpletexascn.tv.R;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.CommonConfig;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.login.LoginMethod;
import com.lanveria.message.UserInfo;
import com.solratro.BuyChipPopWindow;
import com.dorraro.RoomActivity;
import com.dorraro.config.land.LandCardConfig;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.config.land.LandLayoutSizes;
import com.dorraro.config.land.LandSlotConfig;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomState;
import com.dorraro.message.RoomStateManager;

public class LandTouchHandler {

	// Index 0 is a placeholder, 1-9 are the seats, 10-12 the action buttons.
	private static Rect[] hitRects = new Rect[21];

	static {
		// An all-negative rectangle that keeps index 0 occupied so array indexes match region
		// numbers.
		hitRects[0] = new Rect(-1, -1, -1, -1);

		// Seat rectangles share one width and height from LandColumnConfig and differ only in the
		// origin returned for seat number n.
		hitRects[1] = new Rect(LandColumnConfig.getDefaultX(1), LandColumnConfig.getDefaultY(1), LandColumnConfig.getDefaultX(1) + LandColumnConfig.getFooterX(), LandColumnConfig.getDefaultY(1) + LandColumnConfig.getFooterY());
		hitRects[2] = new Rect(LandColumnConfig.getDefaultX(2), LandColumnConfig.getDefaultY(2), LandColumnConfig.getDefaultX(2) + LandColumnConfig.getFooterX(), LandColumnConfig.getDefaultY(2) + LandColumnConfig.getFooterY());
		hitRects[3] = new Rect(LandColumnConfig.getDefaultX(3), LandColumnConfig.getDefaultY(3), LandColumnConfig.getDefaultX(3) + LandColumnConfig.getFooterX(), LandColumnConfig.getDefaultY(3) + LandColumnConfig.getFooterY());
		hitRects[4] = new Rect(LandColumnConfig.getDefaultX(4), LandColumnConfig.getDefaultY(4), LandColumnConfig.getDefaultX(4) + LandColumnConfig.getFooterX(), LandColumnConfig.getDefaultY(4) + LandColumnConfig.getFooterY());
		hitRects[5] = new Rect(LandColumnConfig.getDefaultX(5), LandColumnConfig.getDefaultY(5), LandColumnConfig.getDefaultX(5) + LandColumnConfig.getFooterX(), LandColumnConfig.getDefaultY(5) + LandColumnConfig.getFooterY());
		hitRects[6] = new Rect(LandColumnConfig.getDefaultX(6), LandColumnConfig.getDefaultY(6), LandColumnConfig.getDefaultX(6) + LandColumnConfig.getFooterX(), LandColumnConfig.getDefaultY(6) + LandColumnConfig.getFooterY());
		hitRects[7] = new Rect(LandColumnConfig.getDefaultX(7), LandColumnConfig.getDefaultY(7), LandColumnConfig.getDefaultX(7) + LandColumnConfig.getFooterX(), LandColumnConfig.getDefaultY(7) + LandColumnConfig.getFooterY());
		hitRects[8] = new Rect(LandColumnConfig.getDefaultX(8), LandColumnConfig.getDefaultY(8), LandColumnConfig.getDefaultX(8) + LandColumnConfig.getFooterX(), LandColumnConfig.getDefaultY(8) + LandColumnConfig.getFooterY());
		hitRects[9] = new Rect(LandColumnConfig.getDefaultX(9), LandColumnConfig.getDefaultY(9), LandColumnConfig.getDefaultX(9) + LandColumnConfig.getFooterX(), LandColumnConfig.getDefaultY(9) + LandColumnConfig.getFooterY());

		// Action buttons sit in one row at the same top edge, each panelWidth by panelHeight, with
		// x taken from slots 0 to 2.
		hitRects[10] = new Rect(LandSlotConfig.getSlotX(0), LandSlotConfig.getSlotSpacing(), LandSlotConfig.getSlotX(0) + LandLayoutSizes.panelWidth, LandSlotConfig.getSlotSpacing() + LandLayoutSizes.panelHeight);
		hitRects[11] = new Rect(LandSlotConfig.getSlotX(1), LandSlotConfig.getSlotSpacing(), LandSlotConfig.getSlotX(1) + LandLayoutSizes.panelWidth, LandSlotConfig.getSlotSpacing() + LandLayoutSizes.panelHeight);
		hitRects[12] = new Rect(LandSlotConfig.getSlotX(2), LandSlotConfig.getSlotSpacing(), LandSlotConfig.getSlotX(2) + LandLayoutSizes.panelWidth, LandSlotConfig.getSlotSpacing() + LandLayoutSizes.panelHeight);

		// Region 13 is the seat-button area that onTouchUp checks against the seat button text;
		// region 14 is claimed on touch up without any action.
		hitRects[13] = new Rect(LandCardConfig.getCardDetailX(), LandCardConfig.getCardDetailY(), LandCardConfig.getCardDetailX() + LandCardConfig.getCardStatusX(), LandCardConfig.getCardDetailY() + LandCardConfig.getCardStatusY());
		hitRects[14] = new Rect(LandCardConfig.cardFooterOffsetX, LandCardConfig.cardFooterY, LandCardConfig.cardFooterOffsetX + LandLayoutSizes.sliderWidth, LandCardConfig.cardFooterY + LandLayoutSizes.sliderHeight);

		// Regions 15 to 20 have no case in onTouchUp, and only 19 has one in onTouchDown, so a hit
		// on the others lets the scan go on.
		hitRects[15] = new Rect(LandSlotConfig.getSlotY(0), LandSlotConfig.getSlotCountA(), LandSlotConfig.getSlotY(0) + LandLayoutSizes.chipWidth, LandSlotConfig.getSlotCountA() + LandLayoutSizes.chipHeight);
		hitRects[16] = new Rect(LandSlotConfig.getSlotY(1), LandSlotConfig.getSlotCountA(), LandSlotConfig.getSlotY(1) + LandLayoutSizes.chipWidth, LandSlotConfig.getSlotCountA() + LandLayoutSizes.chipHeight);
		hitRects[17] = new Rect(LandSlotConfig.getSlotY(2), LandSlotConfig.getSlotCountA(), LandSlotConfig.getSlotY(2) + LandLayoutSizes.chipWidth, LandSlotConfig.getSlotCountA() + LandLayoutSizes.chipHeight);
		hitRects[18] = new Rect(LandSlotConfig.getSlotY(3), LandSlotConfig.getSlotCountA(), LandSlotConfig.getSlotY(3) + LandLayoutSizes.chipWidth, LandSlotConfig.getSlotCountA() + LandLayoutSizes.chipHeight);

		hitRects[19] = new Rect(LandCardConfig.cardActionOffsetY, LandCardConfig.cardActionY, LandCardConfig.cardActionOffsetY + LandLayoutSizes.scrollHeight, LandCardConfig.cardActionY + LandLayoutSizes.scrollMargin);
		hitRects[20] = new Rect(LandColumnConfig.getSideX(5), LandColumnConfig.getSideY(5), LandColumnConfig.getSideX(5) + LandLayoutSizes.frameMargin, LandColumnConfig.getSideY(5) + LandLayoutSizes.frameOffsetY);
	}

	/**
	 * Lets callers hit-test the third action button without reaching into the rectangle table.
	 */
	public static boolean isPointInRegion12(int x, int y) {
		return hitRects[12].contains(x, y);
	}

	/**
	 * Applies one action-button press to the shared room state; region must be 10, 11 or 12, and
	 * the current stake value decides what each button does.
	 */
	private static void handleActionButton(int region, RoomActivity activity) {
		// In game mode 1 with toggle mode 0, every press flips the toggled flag before the stake
		// branch runs.
		if (UserInfo.getInstance().getGameMode() == 1 && RoomStateManager.getInstance().getToggleMode() == 0) {
			if (!RoomStateManager.getInstance().isToggled()) {
				RoomStateManager.getInstance().setToggled(true);
			} else {
				RoomStateManager.getInstance().setToggled(false);
			}
		}
		// With stake 1 the buttons only select a pending choice: region minus 9 gives 1 to 3, so
		// pressing region 11 while the state is 2 clears it to 0, and pressing it while the state
		// is 1 sets 2.
		if (RoomStateManager.getInstance().getStake() == 1) {
			if (RoomStateManager.getInstance().getButtonState() == region - 9) {
				RoomStateManager.getInstance().setButtonState(0);
			} else {
				switch (region) {
				case 10:
					RoomStateManager.getInstance().setButtonState(1);
					break;
				case 11:
					RoomStateManager.getInstance().setButtonState(2);
					break;
				case 12:
					RoomStateManager.getInstance().setButtonState(3);
					break;
				}
			}
		} else if (RoomStateManager.getInstance().getStake() == 2) {
			// Stakes 2 to 6 send the action at once when a socket client exists, then reset button
			// state to 0 and stake to 1; the event is logged even with no client, and a region
			// without a case only reaches the panel refresh.
			switch (region) {
			case 10:
				if (activity.getSocketClient() != null) {
					activity.getSocketClient().sendAction(1, 0L, UserInfo.getInstance().getMtkey());
					RoomStateManager.getInstance().setButtonState(0);
					RoomStateManager.getInstance().setStake(1);
					// Stakes 2 and 3 also set the sending flag, while stakes 4 to 6 leave it as it
					// was.
					RoomStateManager.getInstance().setSending(true);
				}
				EventBuffer.addEvent(14063, false, RoomStateManager.getInstance().getSmallBlind() + "小盲_弃牌=1");
				break;
			case 11:
				if (activity.getSocketClient() != null) {
					// The call amount is read from RoomStateManager at send time, not from the
					// player's balance.
					activity.getSocketClient().sendAction(3, RoomStateManager.getInstance().getAmountToCall(), UserInfo.getInstance().getMtkey());
					RoomStateManager.getInstance().setButtonState(0);
					RoomStateManager.getInstance().setStake(1);
					RoomStateManager.getInstance().setSending(true);
				}
				EventBuffer.addEvent(14063, false, RoomStateManager.getInstance().getSmallBlind() + "小盲_跟注=1");
				break;
			}
		} else if (RoomStateManager.getInstance().getStake() == 3) {
			switch (region) {
			case 10:
				if (activity.getSocketClient() != null) {
					activity.getSocketClient().sendAction(1, 0L, UserInfo.getInstance().getMtkey());
					RoomStateManager.getInstance().setButtonState(0);
					RoomStateManager.getInstance().setStake(1);
					RoomStateManager.getInstance().setSending(true);
				}
				EventBuffer.addEvent(14063, false, RoomStateManager.getInstance().getSmallBlind() + "小盲_弃牌=1");
				break;
			case 11:
				if (activity.getSocketClient() != null) {
					activity.getSocketClient().sendAction(2, 0L, UserInfo.getInstance().getMtkey());
					RoomStateManager.getInstance().setButtonState(0);
					RoomStateManager.getInstance().setStake(1);
					RoomStateManager.getInstance().setSending(true);
				}
				EventBuffer.addEvent(14063, false, RoomStateManager.getInstance().getSmallBlind() + "小盲_看牌=1");
				break;
			}
		} else if (RoomStateManager.getInstance().getStake() == 4) {
			switch (region) {
			case 10:
				if (activity.getSocketClient() != null) {
					activity.getSocketClient().sendAction(1, 0L, UserInfo.getInstance().getMtkey());
					RoomStateManager.getInstance().setButtonState(0);
					RoomStateManager.getInstance().setStake(1);
				}
				EventBuffer.addEvent(14063, false, RoomStateManager.getInstance().getSmallBlind() + "小盲_弃牌=1");
				break;
			case 11:
				// The amount sent is the balance plus any bet already placed, read while holding
				// the player's monitor: balance 500 with bet 100 sends 600, and a bet of 0 or less
				// adds nothing.
				PlayerInfo player = PlayerInfo.getSelf();
				if (player != null) {
					long stake;
					synchronized (player) {
						stake = player.getMoney();
						if (player.getBet() > 0) {
							stake = stake + player.getBet();
						}
					}
					if (activity.getSocketClient() != null) {
						activity.getSocketClient().sendAction(4, stake, UserInfo.getInstance().getMtkey());
						RoomStateManager.getInstance().setButtonState(0);
						RoomStateManager.getInstance().setStake(1);
					}
					EventBuffer.addEvent(14063, false, RoomStateManager.getInstance().getSmallBlind() + "小盲_全下=1");
					break;
				}
				// With no self player the method returns here, skipping both the event log and the
				// panel refresh.
				return;
			}
		} else if (RoomStateManager.getInstance().getStake() == 5) {
			switch (region) {
			case 10:
				if (activity.getSocketClient() != null) {
					activity.getSocketClient().sendAction(1, 0L, UserInfo.getInstance().getMtkey());
					RoomStateManager.getInstance().setButtonState(0);
					RoomStateManager.getInstance().setStake(1);
				}
				EventBuffer.addEvent(14063, false, RoomStateManager.getInstance().getSmallBlind() + "小盲_弃牌=1");
				break;
			case 11:
				if (activity.getSocketClient() != null) {
					activity.getSocketClient().sendAction(3, RoomStateManager.getInstance().getAmountToCall(), UserInfo.getInstance().getMtkey());
					RoomStateManager.getInstance().setButtonState(0);
					RoomStateManager.getInstance().setStake(1);
				}
				EventBuffer.addEvent(14063, false, RoomStateManager.getInstance().getSmallBlind() + "小盲_跟注=1");
				break;
			// Stake 5 sends this balance-plus-bet amount from region 12, while stake 4 does it
			// from region 11.
			case 12:
				PlayerInfo p = PlayerInfo.getSelf();
				if (p != null) {
					long stake;
					synchronized (p) {
						stake = p.getMoney();
						if (p.getBet() > 0) {
							stake = stake + p.getBet();
						}
					}
					if (activity.getSocketClient() != null) {
						activity.getSocketClient().sendAction(4, stake, UserInfo.getInstance().getMtkey());
						RoomStateManager.getInstance().setButtonState(0);
						RoomStateManager.getInstance().setStake(1);
					}
					EventBuffer.addEvent(14063, false, RoomStateManager.getInstance().getSmallBlind() + "小盲_全下=1");
					break;
				}
				return;
			}
		} else if (RoomStateManager.getInstance().getStake() == 6) {
			switch (region) {
			case 10:
				if (activity.getSocketClient() != null) {
					activity.getSocketClient().sendAction(1, 0L, UserInfo.getInstance().getMtkey());
					RoomStateManager.getInstance().setButtonState(0);
					RoomStateManager.getInstance().setStake(1);
				}
				EventBuffer.addEvent(14063, false, RoomStateManager.getInstance().getSmallBlind() + "小盲_弃牌=1");
				break;
			case 11:
				if (activity.getSocketClient() != null) {
					activity.getSocketClient().sendAction(3, RoomStateManager.getInstance().getAmountToCall(), UserInfo.getInstance().getMtkey());
					RoomStateManager.getInstance().setButtonState(0);
					RoomStateManager.getInstance().setStake(1);
				}
				EventBuffer.addEvent(14063, false, RoomStateManager.getInstance().getSmallBlind() + "小盲_跟注=1");
				break;
			}
		}
		// The panel is refreshed only when the panel for the current game mode is not already
		// shown; game modes other than 0 and 1 never refresh here.
		if (UserInfo.getInstance().getGameMode() == 1 && !RoomStateManager.getInstance().isModePanelShown()) {
			MessageManager.getInstance().refreshActionPanel();
		}
		if (UserInfo.getInstance().getGameMode() == 0 && !RoomStateManager.getInstance().isDefaultPanelShown()) {
			MessageManager.getInstance().refreshActionPanel();
		}
	}

	/**
	 * Resolves a lifted touch against the hit rectangles in index order; seat, action, seat-button
	 * and region 14 hits end the method, while regions without a case let the scan continue.
	 */
	public static void onTouchUp(MotionEvent mEvent, RoomActivity activity) {
		boolean needCheck = true;
		int x = (int) mEvent.getX();
		int y = (int) mEvent.getY();
		int xOffset = 0 + x;
		int yOffset = 0 + y;
		// The VIP level read here picks the seat branch, and only 0 leads into the buy-in flow.
		int vip = UserInfo.getInstance().getMvip();
		for (int i = 1; i < hitRects.length; i++) {
			if (hitRects[i].contains(xOffset, yOffset)) {
				switch (i) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					// Every seat branch ends at the return below, and only the first one, for an
					// empty seat while not seated with VIP 0, opens a popup or notice.
					boolean isPlaying = RoomStateManager.getInstance().isSeated();
					PlayerInfo player = MessageManager.getInstance().getSeat(i);
					// Sequence 5 allows seats 3 to 7, 2 allows 4 and 6, 3 allows 2, 5 and 8, 4
					// allows 1, 4, 6 and 9, 6 excludes 2, 5 and 8, 7 excludes 1 and 9, 8 excludes
					// 5, and 0 allows none; for example, with sequence 3 seat 4 clears needCheck
					// so nothing appears, while seat 5 keeps it.
					if (!isPlaying && 0 == vip && player == null) {
						// Seats that the current table layout does not offer
						if (RoomStateManager.getInstance().getSequence() == 5 && (i < 3 || i > 7)) {
							needCheck = false;
						} else if (RoomStateManager.getInstance().getSequence() == 0) {
							needCheck = false;
						} else if (RoomStateManager.getInstance().getSequence() == 2 && i != 4 && i != 6) {
							needCheck = false;
						} else if (RoomStateManager.getInstance().getSequence() == 3 && i != 2 && i != 5 && i != 8) {
							needCheck = false;
						} else if (RoomStateManager.getInstance().getSequence() == 4 && i != 1 && i != 4 && i != 6 && i != 9) {
							needCheck = false;
						} else if (RoomStateManager.getInstance().getSequence() == 6 && (i == 2 || i == 5 || i == 8)) {
							needCheck = false;
						} else if (RoomStateManager.getInstance().getSequence() == 7 && (i == 1 || i == 9)) {
							needCheck = false;
						} else if (RoomStateManager.getInstance().getSequence() == 8 && i == 5) {
							needCheck = false;
						}
						// The three checks are exclusive: a balance above CommonConfig.mediumLimit
						// at a table whose small blind equals CommonConfig.minUnit queues the
						// insufficient-chips message, a balance below the minimum buy-in goes to
						// the branch below, and any other balance opens the buy-in popup.
						if (UserInfo.getInstance().getMmoney() > CommonConfig.mediumLimit && RoomStateManager.getInstance().getSmallBlind() == CommonConfig.minUnit) {
							if (needCheck) {
								String msg = activity.getString(R.string.room_message_insufficient_chips);
								new LandMessageTask(125, msg, activity).execute();
							}
						} else if (UserInfo.getInstance().getMmoney() < RoomStateManager.getInstance().getMinBuyIn()) {
							if (needCheck) {
								// onRoomReady is chosen only for QQ login with user level at least
								// 2 and a minimum buy-in of at most 20000; any other short balance
								// gets the delayed notice.
								if (LanveriaApp.getLoginMethod() == LoginMethod.QQ && UserInfo.getInstance().getUserLevel() >= 2 && RoomStateManager.getInstance().getMinBuyIn() <= 20000L) {
									activity.onRoomReady();
								} else {
									activity.showDelayedNotice();
								}
							}
						} else if (needCheck) {
							// The popup receives the min and max buy-in, the current balance and
							// the touched seat number.
							activity.showDialogAt(102, new BuyChipPopWindow(activity, RoomStateManager.getInstance().getMinBuyIn(), RoomStateManager.getInstance().getMaxBuyIn(), UserInfo.getInstance().getMmoney(), i, 0));
						}
					} else if (!isPlaying && 1 == vip && player == null && RoomState.getInstance().getStatus() == 0) {
						if (RoomStateManager.getInstance().getSequence() == 5 && (i < 3 || i > 7)) {
							return;
						}
						if (RoomStateManager.getInstance().getSequence() == 0) {
							return;
						}
						if (RoomStateManager.getInstance().getSequence() == 2 && i != 4 && i != 6) {
							return;
						}
						if (RoomStateManager.getInstance().getSequence() == 3 && i != 2 && i != 5 && i != 8) {
							return;
						}
						if (RoomStateManager.getInstance().getSequence() == 4 && i != 1 && i != 4 && i != 6 && i != 9) {
							return;
						}
						if (RoomStateManager.getInstance().getSequence() == 6 && (i == 2 || i == 5 || i == 8)) {
							return;
						}
						if (RoomStateManager.getInstance().getSequence() == 7 && (i == 1 || i == 9)) {
							return;
						}
						if (RoomStateManager.getInstance().getSequence() == 8 && i == 5) {
							return;
						}
					} else if (!isPlaying && player != null) {
						if (0 != UserInfo.getInstance().getMvip()) {
							if (player.getState() == 21) {
								return;
							}
						}
					} else if (isPlaying) {
						// When seated, the on-screen seat is mapped back through unoffsetSeat
						// before the lookup, unlike the other branches, which use i directly.
						PlayerInfo playerTemp = MessageManager.getInstance().getSeat(RoomStateManager.getInstance().unoffsetSeat(i));
						if (playerTemp != null) {
							if (0 != UserInfo.getInstance().getMvip()) {
								if (playerTemp.getState() == 21) {
									return;
								}
							}
						}
					}
					return;
				case 10:
				case 11:
				case 12:
					handleActionButton(i, activity);
					return;
				case 13:
					// Region 13 is ignored outside game mode 1 while the watch flag is 1, and also
					// when the seat button text is null or empty.
					if (UserInfo.getInstance().getGameMode() != 1 && UserInfo.getInstance().getWatchFlag() == 1) {
						return;
					}
					if (RoomStateManager.getInstance().getSeatButtonText() == null || "".equals(RoomStateManager.getInstance().getSeatButtonText())) {
						return;
					}
					// The text is compared with the localized room_wannaplay string, so any other
					// non-empty text shows the room_give toast instead of starting a buy-in check.
					if (RoomStateManager.getInstance().getSeatButtonText().equals(activity.getString(R.string.room_wannaplay))) {
						activity.checkBuyIn();
					} else {
						LanveriaApp.getInstance().showToast(activity.getString(R.string.room_give));
					}
					return;
				// A hit on region 14 ends the scan without any action, so later rectangles are not
				// tested for that touch.
				case 14:
					return;
				// Regions 15 to 20 leave only the switch, and the loop goes on to test the
				// following rectangles.
				default:
					break;
				}
			}
		}
	}

	/**
	 * Tests only regions 10 and 11, in that order, and returns whether a press was handled; region
	 * 12 is never checked here.
	 */
	public static boolean tryHandleButton(int x, int y, RoomActivity activity) {
		if (hitRects[10].contains(x, y)) {
			handleActionButton(10, activity);
			return true;
		}
		if (hitRects[11].contains(x, y)) {
			handleActionButton(11, activity);
			return true;
		}
		return false;
	}

	/**
	 * Records which region a touch started on in RoomStateManager; the first matching case
	 * returns, and regions without a case let the scan continue.
	 */
	public static void onTouchDown(MotionEvent mEvent, RoomActivity activity) {
		int x = (int) mEvent.getX();
		int y = (int) mEvent.getY();
		int xOffset = 0 + x;
		int yOffset = 0 + y;
		for (int i = 1; i < hitRects.length; i++) {
			if (hitRects[i].contains(xOffset, yOffset)) {
				switch (i) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					// A seated player's seat index is left unchanged by a press on any seat.
					if (!RoomStateManager.getInstance().isSeated()) {
						RoomStateManager.getInstance().setSeatIndex(i);
					}
					return;
				case 10:
					// Regions map to fixed table index values: 10 to 1, 11 to 2, 12 to 3, 13 to 7,
					// 14 to 12 and 19 to 15.
					RoomStateManager.getInstance().setTableIndex(1);
					return;
				case 11:
					RoomStateManager.getInstance().setTableIndex(2);
					return;
				case 12:
					RoomStateManager.getInstance().setTableIndex(3);
					return;
				case 13:
					RoomStateManager.getInstance().setTableIndex(7);
					return;
				case 14:
					RoomStateManager.getInstance().setTableIndex(12);
					return;
				case 19:
					RoomStateManager.getInstance().setTableIndex(15);
					return;
				default:
					break;
				}
			}
		}
	}
}

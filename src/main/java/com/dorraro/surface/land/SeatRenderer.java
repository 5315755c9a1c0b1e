/*
 * Renders the nine seats of a landscape poker room onto a Canvas every frame. drawSeats is the
 * entry point and picks one of two passes. The in-game pass reads each stored seat under its
 * PlayerInfo lock, can evaluate a best hand for seats 3 and 4, and draws at the position given by
 * RoomStateManager.offsetSeat. The idle pass draws stored seats at their own numbers. Per seat,
 * drawSeatInfo draws the panel, text, avatar, bet chips and dealer marker, then drawSeatCards
 * draws hole cards or card backs through drawSeatCard or drawSeatCardRotated. Bitmap fields and
 * one Matrix are reused across frames, and the Matrix is reset before every use.
 */
package com.dorraro.surface.land;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.GraphicsCache;
import com.lanveria.common.PokerHandEvaluator;
import com.lanveria.common.PokerHands;
import com.lanveria.common.utils.BitmapUtils;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.ImageLoader;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.login.LoginMethod;
import com.lanveria.message.UserInfo;
import com.dorraro.RoomActivity;
import com.dorraro.animation.AnimationFlags;
import com.dorraro.animation.WaitinTimeAnimation;
import com.dorraro.config.CardConfig;
import com.dorraro.config.ChipSplitter;
import com.dorraro.config.GameTextUtil;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.config.land.LandLayoutSizes;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomState;
import com.dorraro.message.RoomStateManager;
import com.lanveria.simpletexascn.tv.R;

/**
 * Draws the nine seats of the landscape room: panel, avatar, money, bet chips and cards. Bitmaps
 * are loaded in init and reloaded lazily when found recycled.
 */
public class SeatRenderer {
	private Bitmap seatBackground;
	private Bitmap currentSeatMarker;
	/**
	 * Number of chip images the last splitChips call wrote into cardIds. It is only meaningful for
	 * the drawing loop that follows that call.
	 */
	private int cardCount;
	private Bitmap statusIcon;
	private Bitmap leftSeatCard;
	private Bitmap rightSeatCard;
	private Bitmap cardFrame;
	public static boolean sCachePaused = false;
	/**
	 * Shared by init, the card-back reload branches and drawRotatedBitmap. Each of them resets it
	 * first, so no rotation or scale carries over from one use to the next.
	 */
	private Matrix transform = new Matrix();
	private RoomActivity roomActivity;
	private long startTime = 0;
	/**
	 * Chip image ids filled by splitChips. The call passes a limit of 5 to match this length.
	 */
	private int[] cardIds = new int[5];
	/**
	 * Set after a guide request in the idle pass and cleared on every seat iteration of the
	 * in-game pass. So the guide can be requested again after a game pass has run.
	 */
	private boolean guideShown = false;
	/**
	 * Last VIP value seen per seat, indexed by seat - 1. It is written by drawSeatStatus.
	 */
	private int[] seatStates = new int[9];
	private boolean bonusShown = false;
	private float seatSpacing = LandLayoutSizes.textSizeLarge;

	/**
	 * Bitmaps are loaded during construction. The layout sizes read by init are therefore the ones
	 * current when the renderer is created.
	 */
	public SeatRenderer(RoomActivity activity) {
		roomActivity = activity;
		init();
	}

	/**
	 * The two card backs are built by rotating the Matrix -15 and +10 degrees and passing it to
	 * loadTransformedResource. Every other image is a plain scaled load. Draw methods reload
	 * single images later when they find them recycled.
	 */
	public void init() {
		transform.reset();
		transform.postRotate(-15);
		leftSeatCard = ImageLoader.getInstance().loadTransformedResource(R.drawable.card_back_small, DisplayUtils.scaleWidth(38), DisplayUtils.scaleHeight(50), transform);
		transform.reset();
		transform.postRotate(10);
		rightSeatCard = ImageLoader.getInstance().loadTransformedResource(R.drawable.card_back, DisplayUtils.scaleWidth(37), DisplayUtils.scaleHeight(50), transform);
		seatBackground = ImageLoader.getInstance().getBitmap(R.drawable.userseat, LandColumnConfig.getFooterX(), LandColumnConfig.getFooterY());
		statusIcon = ImageLoader.getInstance().getBitmap(R.drawable.user_win, LandLayoutSizes.topBarHeight, LandLayoutSizes.topBarPadding);
		currentSeatMarker = ImageLoader.getInstance().getBitmap(R.drawable.dealer, LandLayoutSizes.stripMargin, LandLayoutSizes.shadowOffsetY);
		cardFrame = ImageLoader.getInstance().getBitmap(R.drawable.maxcard_tip, LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
	}

	public void drawSeats(Canvas canvas) {
		// Highlight flags for the two hole cards. They reach drawSeatCards as its isResultPlayer
		// and isRealPlayer arguments.
		boolean isResultPlayer = false;
		boolean waitedFinished = false;
		// Read by drawSeatInfo only when betAmount > 0, and in that case it was just set from
		// the same seat.
		String betText = null;
		// The animation is read once per frame. If it has finished, the manager's slot is cleared,
		// but the local reference is still rendered for this frame.
		WaitinTimeAnimation waitinTimeAnimation = MessageManager.getInstance()
				.getAnimation();
		if (waitinTimeAnimation != null && waitinTimeAnimation.finished) {
			MessageManager.getInstance().setAnimation(
					((WaitinTimeAnimation) (null)));
		}

		// Game pass when the room reports in-game or a positive status, and it draws only when
		// RoomStateManager is enabled. Any other case takes the idle pass.
		if (RoomStateManager.getInstance().isInGame() || RoomState.getInstance().getStatus() > 0){
			if(RoomStateManager.getInstance().isEnabled()){
				// i is the stored seat number used for lookups. Drawing positions use
				// offsetSeat(i).
				for(int i = 1; i <= 9; i++) {
					// Runs on every one of the nine iterations, whether or not the seat is
					// occupied.
					roomActivity.showRetryDialog();
					guideShown = false;
					PlayerInfo player = MessageManager.getInstance().getSeat(i);
					if(player != null){
						Bitmap playerAvatar;
						boolean isRealPlayer;
						int playerState;
						long betAmount;
						String playerName;
						String playerMoney;
						int bankerMark;
						int cardA;
						int cardB;
						boolean allowChat;
							// Every field is copied under the player's lock so one frame sees a
							// consistent snapshot. Drawing happens after the lock is released.
							synchronized(player) {
								isRealPlayer = PlayerInfo.isSelf(player);
								playerState = player.getState();
								betAmount = player.getBet();
								playerName = player.getName();
								playerMoney = player.getMoneyText();
								if(betAmount > 0L){
									betText = player.getBetText();
								}
								
								bankerMark = player.getSeatId();
								playerAvatar = player.getAvatarOrDefault();
								cardA = player.getHoleCard1();
								cardB = player.getHoleCard2();
								// The best-hand path applies only while waiting, on mission count
								// 1, for stored seats 3 and 4, and only after both hole cards are
								// dealt (positive codes).
								if(RoomStateManager.getInstance().isWaiting()) {
									if(UserInfo.getInstance().getMissionCount() == 1 && (player.getSeatId() == 4 || player.getSeatId() == 3)
											&& cardA > 0 && cardB > 0) {
										// Seven codes in order: five board cards, then the two
										// hole cards. evaluate fills a five-slot array from them,
										// and containsCode then tests each hole card against that
										// array.
										int[] cardId = { 
												MessageManager.getInstance().flop1.get(), 
												MessageManager.getInstance().flop2.get(),
												MessageManager.getInstance().flop3.get(),
												MessageManager.getInstance().turnCard.get(),
												MessageManager.getInstance().riverCard.get(),
												player.getHoleCard1(),
												player.getHoleCard2()
										};
										int playerIdTmp = player.getSeatId();
										if(playerIdTmp == 4) {
											if((RoomStateManager.getInstance().playerIds == null || RoomStateManager.getInstance().playerIds.length != 5)) {
												if(MessageManager.getInstance().riverCard.get() > 0)
												{
													int[] playerIds1 = new int[5];
													// The array is stored before evaluate fills it, so
													// later frames pass the length-5 check and reuse the
													// result instead of evaluating again. It stays unset
													// until riverCard is positive.
													RoomStateManager.getInstance().playerIds = playerIds1;
													PokerHandEvaluator pokerHandEvaluator = PokerHandEvaluator.getInstance();
													pokerHandEvaluator.evaluate(cardId, playerIds1);
												}
											}
											if(RoomStateManager.getInstance().playerIds != null) {
												isResultPlayer = PokerHandEvaluator.getInstance().containsCode(RoomStateManager.getInstance().playerIds, player.getHoleCard1());
												waitedFinished = PokerHandEvaluator.getInstance().containsCode(RoomStateManager.getInstance().playerIds, player.getHoleCard2());
											}
										}
										else if(playerIdTmp == 3){
											// Seat 3 caches its result in RoomStateManager.seats.
											// Seat 4 uses playerIds, so the two seats never share
											// a result.
											if((RoomStateManager.getInstance().seats == null || RoomStateManager.getInstance().seats.length != 5)) {
												if(MessageManager.getInstance().riverCard.get() > 0)
												{
													int[] seat = new int[5];
													RoomStateManager.getInstance().seats = seat;
													PokerHandEvaluator pokerHandEvaluator = PokerHandEvaluator.getInstance();
													pokerHandEvaluator.evaluate(cardId, seat);
												}
											}
											if(RoomStateManager.getInstance().seats != null) {
												isResultPlayer = PokerHandEvaluator.getInstance().containsCode(RoomStateManager.getInstance().seats, player.getHoleCard1());
												waitedFinished = PokerHandEvaluator.getInstance().containsCode(RoomStateManager.getInstance().seats, player.getHoleCard2()); 
											}
										}
									} else if(RoomStateManager.getInstance().getRetryLimit() == 1) {
										// Retry limit 1 clears both highlights while waiting.
										isResultPlayer = false;
										waitedFinished = false;
									} else {
										isResultPlayer = player.containsCard(cardA);
										waitedFinished = player.containsCard(cardB);
									}
								} else {
									isResultPlayer = player.containsCard(cardA);
									waitedFinished = player.containsCard(cardB);
								}
								allowChat = player.isAllowChat();
									
								if(isRealPlayer){
									// The own player's stack is pushed to RoomStateManager on
									// every frame the seat is drawn.
									RoomStateManager.getInstance().setOwnStack(player.getMoney());
								}
							}
						// Data comes from stored seat i, but the position is offsetSeat(i).
						drawSeatInfo(canvas, RoomStateManager.getInstance().offsetSeat(i), isRealPlayer, playerState, betAmount, playerName, playerMoney, betText, playerAvatar);
						// Both indices go through offsetSeat, so the animation lands on the same
						// displayed seat as the panel.
						if(waitinTimeAnimation != null && RoomStateManager.getInstance().offsetSeat(waitinTimeAnimation.getSeatIndex()) == RoomStateManager.getInstance().offsetSeat(i)) {
							waitinTimeAnimation.render(canvas);
						}
						// State 0 draws the panel only, with no cards or backs.
						if(playerState != 0) {
							drawSeatCards(canvas, RoomStateManager.getInstance().offsetSeat(i), cardA, cardB, isResultPlayer, waitedFinished, playerState, bankerMark, allowChat);
						}
					}
				}
			}
		} else {
			// Show the sit-down guide at most three times
			if(roomActivity.quickStartView.getVisibility() == View.VISIBLE && !guideShown
					&& PrefCache.getInt("room_seat_down_guide", 0) < 3) {
				// The counter is raised before the request, so it counts requests rather than
				// views. Once it reaches 3 the guide is no longer requested.
				PrefCache.putInt("room_seat_down_guide", PrefCache.getInt("room_seat_down_guide", 0) + 1);
				requestSeatGuide();
				guideShown = true;
			}
			// The idle pass draws stored seat i at position i with no offset.
			for(int i = 1; i <= 9; i++) {
				PlayerInfo player = MessageManager.getInstance().getSeat(i);
				if(player != null) {
					boolean isRealPlayer;
					int playerState;
					long betAmount;
					String playerName;
					String playerMoney;
					int bankerMark;
					Bitmap playerAvatar;
					int cardA;
					int cardB;
					boolean hasCardA;
					boolean hasCardB;
					boolean allowChat;
					synchronized(player) {
						isRealPlayer = PlayerInfo.isSelf(player);
						playerState = player.getState();
						betAmount = player.getBet();
						playerName = player.getName();
						playerMoney = player.getMoneyText();
						if(betAmount > 0L) {
							betText = player.getBetText();
						}
						bankerMark = player.getSeatId();
						playerAvatar = player.getAvatarOrDefault();
						cardA = player.getHoleCard1();
						cardB = player.getHoleCard2();
						// No hand evaluation here. Highlights come from containsCard alone.
						hasCardA = player.containsCard(cardA);
						hasCardB = player.containsCard(cardB);
						allowChat = player.isAllowChat();
					}
					drawSeatInfo(canvas, i, isRealPlayer, playerState, betAmount, playerName, playerMoney, betText, playerAvatar);
					if(waitinTimeAnimation != null && RoomStateManager.getInstance().offsetSeat(waitinTimeAnimation.getSeatIndex()) == RoomStateManager.getInstance().offsetSeat(i)) {
						waitinTimeAnimation.render(canvas);
					}
					if(playerState != 0) {
						drawSeatCards(canvas, i, cardA, cardB, hasCardA, hasCardB, playerState, bankerMark, allowChat);
					}
					// In this pass the dialog call runs only for occupied seats.
					roomActivity.showRetryDialog();
				} else if(RoomStateManager.getInstance().getSequence() == 5 && (i < 3 || i > 7))
				{
					// The sequence value picks which empty seats get drawEmptySeat. For example, 0
					// gives all nine, 5 gives 1, 2, 8 and 9, 3 gives all but 2, 5 and 8, and 8
					// gives only 5. Values not listed, such as 1, give none.
					drawEmptySeat(canvas, i);
				} else if(RoomStateManager.getInstance().getSequence() == 0)
				{
					drawEmptySeat(canvas, i);
				} else if(RoomStateManager.getInstance().getSequence() == 2 && i != 4 && i != 6)
				{
					drawEmptySeat(canvas, i);
				} else if(RoomStateManager.getInstance().getSequence() == 3 && i != 2 && i != 5 && i != 8)
				{
					drawEmptySeat(canvas, i);
				} else if(RoomStateManager.getInstance().getSequence() == 4 && i != 1 && i != 4 && i != 6 && i != 9)
				{
					drawEmptySeat(canvas, i);
				} else if(RoomStateManager.getInstance().getSequence() == 6 && (i == 2 || i == 5 || i == 8))
				{
					drawEmptySeat(canvas, i);
				} else if(RoomStateManager.getInstance().getSequence() == 7 && (i == 1 || i == 9))
				{
					drawEmptySeat(canvas, i);
				} else if(RoomStateManager.getInstance().getSequence() == 8 && i == 5)
				{
					drawEmptySeat(canvas, i);
				}
			}
		}
	}

	/**
	 * seat is the displayed position. player is a state code: 0, 2 and 21 dim the seat, 22 shows
	 * the name, and other values show a state label.
	 */
	private void drawSeatInfo(Canvas canvas, int seat, boolean isRealPlayer, int player,
			long betAmount, String name, String money, String betText, Bitmap avatar) {
		if(seatBackground == null || seatBackground.isRecycled()) return;
		Paint seatBgPaint = GraphicsCache.getPaint();
		// The background width is the text width limit passed to every drawFittedText call for the
		// name, label and money.
		int joinNum = seatBackground.getWidth();
		applySeatPaint(player, seatBgPaint);
		// Map the displayed seat back to the stored seat index
		int offset = RoomStateManager.getInstance().getOffset(); 
		PlayerInfo seatInfo;
		// Displayed seat to stored seat. For example, offset 2 and seat 5 read getSeat(3), offset
		// 0 and seat 4 read getSeat(4), and offset -2 and seat 5 read getSeat(7).
		if(offset > 0) {
			if(seat <= 9){
				seatInfo = MessageManager.getInstance().getSeat(seat - offset);
			} else {
				seatInfo = MessageManager.getInstance().getSeat((seat - offset) + 9);
			}
		} else {
			if(seat > 0) {
				seatInfo = MessageManager.getInstance().getSeat(seat - offset);
			} else {
				seatInfo = MessageManager.getInstance().getSeat(seat - offset - 9);
			}
		}
		if(seatInfo != null) {
			// The background is omitted for a seat whose stored gold frame is 1. An empty stored seat
			// still gets it.
			if(seatInfo.getGoldFrame() != 1) {
				canvas.drawBitmap(seatBackground, LandColumnConfig.getDefaultX(seat), LandColumnConfig.getDefaultY(seat), seatBgPaint);
			}
		} else {
			canvas.drawBitmap(seatBackground, LandColumnConfig.getDefaultX(seat), LandColumnConfig.getDefaultY(seat), seatBgPaint);
		}
		// State 22 shows the player's name with no status icon.
		if(player == 22) {
			applyTextPaint(player, seatBgPaint);
			drawFittedText(canvas, name, LandColumnConfig.getDefaultX(seat), LandColumnConfig.getDefaultY(seat) + LandColumnConfig.getColumnRightA(), joinNum, seatBgPaint);
		} else {
			// isMidRange states add the status icon, scaled into a fixed box by drawBitmapFixed.
			if(GameTextUtil.isMidRange(player) && statusIcon != null && !statusIcon.isRecycled())
			{
				drawBitmapFixed(canvas, statusIcon, LandColumnConfig.getDefaultX(seat) + LandColumnConfig.getColumnOffsetA(), LandColumnConfig.getDefaultY(seat) + LandColumnConfig.getColumnOffsetB());
			}
			applyTextPaint(player, seatBgPaint);
			// On mission count 1 with retry limit 1 or 2, the name comes from getSeat(seat)
			// directly. If that seat is empty, the method returns here, so avatar, money, bet
			// chips and the current-seat marker are all skipped.
			if(UserInfo.getInstance().getMissionCount() == 1 && (RoomStateManager.getInstance().getRetryLimit() == 1 || RoomStateManager.getInstance().getRetryLimit() == 2))
			{
				PlayerInfo playerSeatInfo = MessageManager.getInstance().getSeat(seat);
				if(playerSeatInfo != null)
				{
					drawFittedText(canvas, playerSeatInfo.getName(), LandColumnConfig.getDefaultX(seat), LandColumnConfig.getDefaultY(seat) + LandColumnConfig.getColumnRightA(), joinNum, seatBgPaint); 
				} else
				{
					return;
				}
			} else
			{
				// Other states show the label for the state code, not the name.
				drawFittedText(canvas, GameTextUtil.getLabel(player), LandColumnConfig.getDefaultX(seat), LandColumnConfig.getDefaultY(seat) + LandColumnConfig.getColumnRightA(), joinNum, seatBgPaint);
			}
		}
		// One Paint is shared by bitmap and text draws. The seat filter is applied again before
		// the avatar, and the text paint again before the money.
		applySeatPaint(player, seatBgPaint);
		drawBitmapInRect(canvas, avatar, LandColumnConfig.getDefaultX(seat) + LandColumnConfig.getColumnMargin(), LandColumnConfig.getDefaultY(seat) + LandColumnConfig.getColumnInset(), seatBgPaint);
		applyTextPaint(player, seatBgPaint);
		drawFittedText(canvas, money, LandColumnConfig.getDefaultX(seat), LandColumnConfig.getDefaultY(seat) + LandColumnConfig.getBadgeY(), joinNum, seatBgPaint);
		if(betAmount > 0) {
			// The bet is split into at most five chip images. Chip i is drawn borderMargin higher
			// than chip i-1, so 3 chips sit at offsets 0, borderMargin and 2 × borderMargin above
			// getTallY.
			cardCount = ChipSplitter.getInstance().splitChips(betAmount, true, cardIds, 5);
			for(int i = 0; i < cardCount; i++){
				Bitmap bitmap = ImageLoader.getInstance().getBitmap(cardIds[i], LandLayoutSizes.avatarSize, LandLayoutSizes.avatarMargin);
				if(bitmap != null && !bitmap.isRecycled()) {
					canvas.drawBitmap(bitmap, LandColumnConfig.getTallX(seat), LandColumnConfig.getTallY(seat) - (LandLayoutSizes.borderMargin * i), null);
				}
			}
			// The highlight paint is used only for the bet text. The marker below draws with a
			// null paint, so it is unaffected.
			GameTextUtil.applyHighlightPaint(seatBgPaint);
			drawFittedText(canvas, "$" + betText, LandColumnConfig.getTallX(seat) + LandColumnConfig.getBadgeOffsetA(), LandColumnConfig.getTallY(seat) + LandColumnConfig.getBadgeOffsetB(), LandColumnConfig.getBadgeHeight(), seatBgPaint);
		}
		 // The marker goes on the seat that matches offsetSeat(getDealerSeat()). If the bitmap was
		 // recycled, it is reloaded now and shows from the next frame.
		 if(RoomStateManager.getInstance().offsetSeat(RoomStateManager.getInstance().getDealerSeat()) == seat)
	        {
	            if(currentSeatMarker != null && !currentSeatMarker.isRecycled())
	            {
	                canvas.drawBitmap(currentSeatMarker, LandColumnConfig.getWideX(seat) + DisplayUtils.dipToPxX(8), LandColumnConfig.getWideY(seat), null);
	            } else
	            {
	                currentSeatMarker = ImageLoader.getInstance().getBitmap(R.drawable.dealer, LandLayoutSizes.stripMargin, LandLayoutSizes.shadowOffsetY);
	            }
	        }
	}

	private void drawEmptySeat(Canvas canvas, int seatid) {
		
	}

	/**
	 * bonusAmount carries the stored seat id, passed on to the card methods as seatIndex. In game,
	 * displayed seat 5 gets face cards tilted -10 and +10 degrees unless cards are hidden
	 * app-wide. Every other case gets backs or upright faces.
	 */
	private void drawSeatCards(Canvas canvas, int seat, int cardA, int cardB, boolean isResultPlayer, boolean isRealPlayer, int player, int bonusAmount, boolean allowChat) {
		if(RoomStateManager.getInstance().isInGame() && seat == 5){
			if (!LanveriaApp.getInstance().cardsHidden){
				if(cardA > 0) {
					Bitmap bitmap = ImageLoader.getInstance().getBitmap(CardConfig.getCardImageId(cardA), LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
					if(bitmap != null && !bitmap.isRecycled()){
						drawSeatCardRotated(bonusAmount, cardA, isResultPlayer, canvas, bitmap, LandColumnConfig.getDefaultX(seat) + LandColumnConfig.getLabelXA(), LandColumnConfig.getDefaultY(seat) + LandColumnConfig.getLabelYA(), player, -10);
					}
				}
				// The frame goes over card A when the cached hand cards contain it. With no cached
				// cards, it goes over card A when the two codes are equal modulo 256. It is never
				// drawn while waiting.
				if(PrefCache.getBooleanObject("opencardtype", true)) {
					if(cardA > 0 && cardB > 0){
						if(PokerHands.getCachedCards() != null && PokerHands.getCachedCards().size() != 0) {
							if(!RoomStateManager.getInstance().isWaiting() && PokerHands.getCachedCards().contains(cardA)) {
								// The frame bitmap is reloaded just before drawing if it was
								// released.
								if(cardFrame == null || cardFrame.isRecycled()) {
									cardFrame = ImageLoader.getInstance().getBitmap(R.drawable.maxcard_tip, LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
								}
								drawRotatedBitmap(canvas, cardFrame, -10, LandColumnConfig.getDefaultX(seat) + LandColumnConfig.getLabelXA(), LandColumnConfig.getDefaultY(seat) + LandColumnConfig.getLabelYA(), null);
							}
						} else if(cardA % 256 == cardB % 256 && !RoomStateManager.getInstance().isWaiting()) {
							if(cardFrame == null || cardFrame.isRecycled()) {
								cardFrame = ImageLoader.getInstance().getBitmap(R.drawable.maxcard_tip, LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
							}
							drawRotatedBitmap(canvas, cardFrame, -10, LandColumnConfig.getDefaultX(seat) + LandColumnConfig.getLabelXA(), LandColumnConfig.getDefaultY(seat) + LandColumnConfig.getLabelYA(), null);
						}
					}
				}
				// Order is card A, frame A, card B, frame B, so card B overlaps frame A.
				if(cardB > 0) {
					Bitmap bitmap = ImageLoader.getInstance().getBitmap(CardConfig.getCardImageId(cardB), LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
					if(bitmap != null && !bitmap.isRecycled()){
						drawSeatCardRotated(bonusAmount, cardB, isRealPlayer, canvas, bitmap, LandColumnConfig.getDefaultX(seat) + LandColumnConfig.getLabelXB(), LandColumnConfig.getDefaultY(seat) + LandColumnConfig.getLabelYB(), player, 10);
					}
				}
				if(PrefCache.getBooleanObject("opencardtype", true)) {
					if(cardA > 0 && cardB > 0){
						if(PokerHands.getCachedCards() != null && PokerHands.getCachedCards().size() != 0) {
							if(!RoomStateManager.getInstance().isWaiting() && PokerHands.getCachedCards().contains(cardB)) {
								if(cardFrame == null || cardFrame.isRecycled()) {
									cardFrame = ImageLoader.getInstance().getBitmap(R.drawable.maxcard_tip, LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
								}
								drawRotatedBitmap(canvas, cardFrame, 10, LandColumnConfig.getDefaultX(seat) + LandColumnConfig.getLabelXB(), LandColumnConfig.getDefaultY(seat) + LandColumnConfig.getLabelYB(), null);
							}
						} else if(cardA % 256 == cardB % 256 && !RoomStateManager.getInstance().isWaiting()) {
							if(cardFrame == null || cardFrame.isRecycled()) {
								cardFrame = ImageLoader.getInstance().getBitmap(R.drawable.maxcard_tip, LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
							}
							drawRotatedBitmap(canvas, cardFrame, 10, LandColumnConfig.getDefaultX(seat) + LandColumnConfig.getLabelXB(), LandColumnConfig.getDefaultY(seat) + LandColumnConfig.getLabelYB(), null);
						}
					}
				}
			}
		} else {
			// A back is shown when the card is undealt (0) or chat is not allowed. If the back
			// bitmap was recycled, it is reloaded and drawn from the next frame.
			if(cardA == 0 || !allowChat) {
				if(leftSeatCard != null && !leftSeatCard.isRecycled()){
					Paint paint = GraphicsCache.getPaint();
					applySeatPaint(player, paint);
					drawBitmapAt(canvas, leftSeatCard, LandColumnConfig.getDefaultX(seat) + LandColumnConfig.getValueX(), LandColumnConfig.getDefaultY(seat) + LandColumnConfig.getValueY(), paint);
				} else {
					transform.reset();
					transform.postRotate(-15);
					leftSeatCard = ImageLoader.getInstance().loadTransformedResource(R.drawable.card_back_small, DisplayUtils.scaleWidth(38), DisplayUtils.scaleHeight(50), transform);
				}
			} else if(cardA > 0) {
				Bitmap bitmap = ImageLoader.getInstance().getBitmap(CardConfig.getCardImageId(cardA), LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
				if(bitmap != null && !bitmap.isRecycled()){
					// Face cards sit 8 dp left and 4 dp up from the badge and label offsets.
					drawSeatCard(bonusAmount, cardA, isResultPlayer, canvas, bitmap, LandColumnConfig.getDefaultX(seat) + LandColumnConfig.getBadgeXA() - DisplayUtils.dipToPxX(8), LandColumnConfig.getDefaultY(seat) + LandColumnConfig.getLabelOffsetA() - DisplayUtils.dipToPxY(4), player);
				}
			}
			// The right card follows the same back-or-face rule, with the +10 degree back.
			if(cardB == 0 || !allowChat) {
				if(rightSeatCard != null && !rightSeatCard.isRecycled()) {
					Paint paint = GraphicsCache.getPaint();
					applySeatPaint(player, paint);
					drawBitmapAt(canvas, rightSeatCard, LandColumnConfig.getDefaultX(seat) + LandColumnConfig.getValueWidth(), LandColumnConfig.getDefaultY(seat) + LandColumnConfig.getValueHeight(), paint);
				} else {
					transform.reset();
					transform.postRotate(10);
					rightSeatCard = ImageLoader.getInstance().loadTransformedResource(R.drawable.card_back, DisplayUtils.scaleWidth(37), DisplayUtils.scaleHeight(50), transform);
				}
			} else if(cardB > 0) {
				Bitmap bitmap = ImageLoader.getInstance().getBitmap(CardConfig.getCardImageId(cardB), LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
				if(bitmap != null && !bitmap.isRecycled()) {
					drawSeatCard(bonusAmount, cardB, isRealPlayer, canvas, bitmap, LandColumnConfig.getDefaultX(seat) + LandColumnConfig.getBadgeXB() - DisplayUtils.dipToPxX(8), LandColumnConfig.getDefaultY(seat) + LandColumnConfig.getRowMarginB() - DisplayUtils.dipToPxY(4), player);
				}
			}
		}
	}

	/**
	 * When the shared flag is set and riverCard is not -1, only the seat equal to the shared value
	 * keeps normal colour. Its highlighted card is raised by borderHeight and framed, and every
	 * other card is dimmed. Otherwise all cards use the state paint.
	 */
	public void drawSeatCard(int seatIndex, int card, boolean highlighted, Canvas canvas,
			Bitmap bitmap, int x, int y, int state) {
		if (AnimationFlags.getSharedFlag()
				&& MessageManager.getInstance().riverCard.get() != -1) {
			if (AnimationFlags.getSharedValue() == seatIndex) {
				if (highlighted) {
					Paint paint = GraphicsCache.getPaint();
					applySeatPaint(state, paint);
					drawBitmapAt(canvas, bitmap, x, y
							- LandLayoutSizes.borderHeight, paint);
					boolean showFrame = PrefCache.getBooleanObject("opencardtype",
							true);
					if (showFrame) {
						// The frame is drawn with the same paint and the same raised y as the card
						// so the two stay aligned.
						if (cardFrame == null || cardFrame != null
								&& cardFrame.isRecycled())
							cardFrame = ImageLoader.getInstance()
									.getBitmap(
											R.drawable.maxcard_tip,
											LandLayoutSizes.buttonWidth,
											LandLayoutSizes.buttonHeight);
						canvas.drawBitmap(cardFrame, x, y
								- LandLayoutSizes.borderHeight, paint);
					}
				} else {
					// The matching seat's non-highlighted card is dimmed. Only its highlighted
					// card keeps normal colour.
					Paint paint = GraphicsCache.getPaint();
					GameTextUtil.applyColorFilter(paint);
					drawBitmapAt(canvas, bitmap, x, y, paint);
				}
			} else {
				Paint paint = GraphicsCache.getPaint();
				GameTextUtil.applyColorFilter(paint);
				drawBitmapAt(canvas, bitmap, x, y, paint);
			}
		} else {
			Paint paint = GraphicsCache.getPaint();
			applySeatPaint(state, paint);
			drawBitmapAt(canvas, bitmap, x, y, paint);
		}
	}

	/**
	 * Same flow as drawSeatCard, but the card and frame are drawn scaled and rotated, with no
	 * raise. On mission count 1, seats 8 and 4 count as matching too. Non-matching seats keep the
	 * state paint instead of being dimmed.
	 */
	public void drawSeatCardRotated(int seatIndex, int card, boolean highlighted, Canvas canvas,
			Bitmap bitmap, int x, int y, int state, int rotation) {
		if (AnimationFlags.getSharedFlag()
				&& MessageManager.getInstance().riverCard.get() != -1) {
			// && binds tighter than ||, so the test is sharedValue == seatIndex, or mission count
			// 1 with seat 8 or 4.
			if (AnimationFlags.getSharedValue() == seatIndex
					|| UserInfo.getInstance().getMissionCount() == 1
					&& (seatIndex == 8 || seatIndex == 4))
				if (highlighted) {
					Paint paint = GraphicsCache.getPaint();
					applySeatPaint(state, paint);
					drawRotatedBitmap(canvas, bitmap, rotation, x, y, paint);
					boolean showFrame = PrefCache.getBooleanObject("opencardtype",
							true);
					if (showFrame) {
						if (cardFrame == null || cardFrame != null
								&& cardFrame.isRecycled())
							cardFrame = ImageLoader.getInstance()
									.getBitmap(
											R.drawable.maxcard_tip,
											LandLayoutSizes.buttonWidth,
											LandLayoutSizes.buttonHeight);
						drawRotatedBitmap(canvas, cardFrame, rotation, x, y, paint);
					}
				} else {
					Paint paint = GraphicsCache.getPaint();
					GameTextUtil.applyColorFilter(paint);
					drawRotatedBitmap(canvas, bitmap, rotation, x, y, paint);
				}
			else {
				Paint paint = GraphicsCache.getPaint();
				applySeatPaint(state, paint);
				drawRotatedBitmap(canvas, bitmap, rotation, x, y, paint);
			}
		} else {
			Paint paint = GraphicsCache.getPaint();
			applySeatPaint(state, paint);
			drawRotatedBitmap(canvas, bitmap, rotation, x, y, paint);
		}
	}

	/**
	 * seat must be 1 to 9, because it indexes seatStates at seat - 1. VIP values 1, 2, 3, 5, 6 and 7
	 * share one image. Any other value shows a second image only for the own player when mission
	 * count is not 1, and nothing otherwise.
	 */
	public void drawSeatStatus(Canvas canvas, PlayerInfo player, int seat) {
		// The VIP value is stored even when the renderer is disabled and nothing is drawn.
		seatStates[seat - 1] = player.getVip();
		if (RoomStateManager.getInstance().isEnabled()) {
			Bitmap bitmap;
			switch (seatStates[seat - 1]) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
			case 7:
				bitmap = ImageLoader.getInstance().getBitmap(
						R.drawable.function_vip_elite, LandLayoutSizes.frameMargin,
						LandLayoutSizes.frameOffsetY);
				break;
			default:
				if (UserInfo.getInstance().getMissionCount() != 1
						&& PlayerInfo.isSelf(player)) {
					bitmap = ImageLoader.getInstance().getBitmap(
							R.drawable.function_vip_gray, LandLayoutSizes.frameMargin,
							LandLayoutSizes.frameOffsetY);
					break;
				}
				bitmap = null;
				break;
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				// The badge position uses the displayed seat, while seatStates is indexed by the
				// stored seat.
				canvas.drawBitmap(
						bitmap,
						LandColumnConfig.getSideX(RoomStateManager.getInstance()
								.offsetSeat(seat)),
						LandColumnConfig.getSideY(RoomStateManager.getInstance()
								.offsetSeat(seat)), null);
			}
		}
	}

	/**
	 * The bitmap is scaled into a topBarHeight by topBarPadding box whose top-left is x, y.
	 */
	private void drawBitmapFixed(Canvas canvas, Bitmap bitmap, int x, int y) {
		int right = x + LandLayoutSizes.topBarHeight;
		int bottom = y + LandLayoutSizes.topBarPadding;
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, null, new Rect(x, y, right, bottom), null);
		}
	}

	/**
	 * Order matters: scale by 0.8, rotate about the origin, then translate. The bitmap therefore
	 * turns around its own top-left corner, which lands at x, y.
	 */
	private void drawRotatedBitmap(Canvas canvas, Bitmap bitmap, int rotation,
			int x, int y, Paint paint) {
		transform.reset();
		transform.setScale(0.8f, 0.8f);
		transform.postRotate(rotation);
		transform.postTranslate(x, y);
		if (bitmap != null && !bitmap.isRecycled())
			canvas.drawBitmap(bitmap, transform, paint);
	}

	/**
	 * The box spans from x plus 1 dp to x plus getBadgeXA across, and from y to y plus getBadgeXB
	 * down. Non-square avatars are squared with BitmapUtils.toSquare before drawing, except under
	 * one login method.
	 */
	private void drawBitmapInRect(Canvas canvas, Bitmap bitmap, int x, int y,
			Paint paint) {
		int left = DisplayUtils.dipToPxX(1) + x;
		int right = LandColumnConfig.getBadgeXA() + x;
		int bottom = LandColumnConfig.getBadgeXB() + y;
		Rect rect = GraphicsCache.getRect();
		rect.set(left, y, right, bottom);
		if (bitmap != null && !bitmap.isRecycled())
			if (bitmap.getWidth() == bitmap.getHeight()
					|| LanveriaApp.getLoginMethod() == LoginMethod.SINA)
				canvas.drawBitmap(bitmap, null, rect, paint);
			else
				canvas.drawBitmap(BitmapUtils.toSquare(bitmap), null, rect,
						paint);
	}

	/**
	 * Text starts borderWidth right of x and may use maxWidth minus markerOffsetA. For example,
	 * with 180 available, a 150-wide text is drawn 15 further right to centre it. A 220-wide text
	 * is cut to what breakText fits in 180 minus borderWidth, and ".." is appended.
	 */
	private void drawFittedText(Canvas canvas, String text, int x, int y,
			int maxWidth, Paint paint) {
		int newX = x + LandLayoutSizes.borderWidth;
		int availableWidth = maxWidth - LandLayoutSizes.markerOffsetA;
		int actualWidth = (int) paint.measureText(text);
		if (actualWidth > availableWidth) {
			int posFouth = paint.breakText(text, true,
					availableWidth - LandLayoutSizes.borderWidth, null);
			int end = posFouth > text.length() ? text.length() : posFouth;
			canvas.drawText(new StringBuilder(text.substring(0, end))
					.append("..").toString(), newX, y, paint);
		} else {
			canvas.drawText(text, newX + (availableWidth - actualWidth) / 2, y, paint);
		}
	}

	/**
	 * States 0, 2 and 21 get the dim text paint. Every other state gets the basic paint.
	 */
	private void applyTextPaint(int playerState, Paint paint) {
		if (playerState == 2 || playerState == 21 || playerState == 0) {
			GameTextUtil.applyDimPaint(paint);
		} else {
			GameTextUtil.applyBasicPaint(paint);
		}
	}

	/**
	 * Only adds the colour filter for states 0, 2 and 21. For any other state the paint is left as
	 * it came from GraphicsCache.
	 */
	private void applySeatPaint(int playerState, Paint paint) {
		if (playerState == 2 || playerState == 21 || playerState == 0) {
			GameTextUtil.applyColorFilter(paint);
		}
	}

	/**
	 * Starts the hint task after a delay of 100.
	 */
	private void requestSeatGuide() {
	    (new LandHintTask(this, 8684, null)).executeDelayed(100);
	}

	private void requestSeatAction(int seatNumber, int playerCount) {
	    (new LandStartTask(this, 8684, null, seatNumber, playerCount)).execute();
	}
	/**
	 * Null or recycled bitmaps are skipped and nothing is drawn.
	 */
	private void drawBitmapAt(Canvas canvas, Bitmap bitmap, int x, int y,
			Paint paint) {
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, x, y, paint);
		}
	}

	public void release() {
	}

}

/*
 * Draws the five community cards and, for each player, a portrait frame, chip stack and name in
 * the landscape room. Each frame, draw reads card ids and player money and names from
 * MessageManager into reused arrays of eight. It then calls drawCard per column and drawPlayerInfo
 * per player. While AnimationFlags' shared flag is set and the room is waiting, cards held by one
 * chosen seat are lifted and the rest are drawn with a color-filtered paint.
 */
package com.dorraro.surface.land;

import com.lanveria.simpletexascn.tv.R;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanveria.common.GraphicsCache;
import com.lanveria.common.PokerHandEvaluator;
import com.lanveria.common.PokerHands;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.ImageLoader;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.message.UserInfo;
import com.dorraro.animation.AnimationFlags;
import com.dorraro.config.CardConfig;
import com.dorraro.config.ChipSplitter;
import com.dorraro.config.GameTextUtil;
import com.dorraro.config.land.LandCurveConfig;
import com.dorraro.config.land.LandLayoutSizes;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;

public class LandPlayerView {

	/**
	 * Reused buffers filled by fillMoneyAndNames; only the first entries up to the count it
	 * returns are valid, at most 8.
	 */
	private long[] playerScores = new long[8];

	private String[] playerNames = new String[8];

	private int chipCount;

	/**
	 * Holds chip image ids from ChipSplitter; its length of 5 caps how many chips one stack shows.
	 */
	private int[] chipIds = new int[5];

	private int nameTextSize = DisplayUtils.scale(14);

	/**
	 * Card-back bitmap laid over selected cards; reloaded when found null or recycled.
	 */
	private Bitmap cardBack;

	public LandPlayerView() {
		cardBack = ImageLoader.getInstance().getBitmap(R.drawable.poker_back,
				LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
	}

	private void drawCard(Canvas canvas, int i, int id) {

		// -1 marks an empty card slot, so nothing is drawn for it.
		if (-1 == id) {
			return;
		}

		Bitmap bitmap = ImageLoader.getInstance().getBitmap(CardConfig.getCardImageId(id),
				LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);

		if (bitmap != null) {

			// The highlight mode applies only while AnimationFlags' shared flag is set and the
			// room is waiting.
			if (AnimationFlags.getSharedFlag()
					&& RoomStateManager.getInstance().isWaiting()) {

				// 发牌流程，将不属于自己的牌变为灰度

				Paint paint = GraphicsCache.getPaint();
				GameTextUtil.applyColorFilter(paint);

				PlayerInfo self = null;

				// Mission count 1 with retry limit 1 picks seat 4 and with retry limit 2 picks
				// seat 3; every other case uses AnimationFlags.getSharedValue() as the seat.
				if (UserInfo.getInstance().getMissionCount() == 1
						&& RoomStateManager.getInstance().getRetryLimit() == 1) {
					self = MessageManager.getInstance().getSeat(4);
				} else if (UserInfo.getInstance().getMissionCount() == 1
						&& RoomStateManager.getInstance().getRetryLimit() == 2) {
					self = MessageManager.getInstance().getSeat(3);
				} else {
					self = MessageManager.getInstance().getSeat(
							AnimationFlags.getSharedValue());
				}

				if (self != null) {

					boolean contains = false;

					// Locks the seat while its cards are checked; waiting is checked again inside,
					// and when it has ended, the seat's own cards decide.
					synchronized (self) {
						if (RoomStateManager.getInstance().isWaiting()) {
							if (UserInfo.getInstance().getMissionCount() == 1
									&& (RoomStateManager.getInstance()
											.getRetryLimit() == 1 || RoomStateManager
											.getInstance().getRetryLimit() == 2)) {

								// In the two mission-count-1 cases, membership comes from
								// RoomStateManager's playerIds or seats through containsCode
								// rather than from the seat; a null array leaves contains false.
								if (RoomStateManager.getInstance()
										.getRetryLimit() == 1) {
									if (RoomStateManager.getInstance().playerIds != null)
										contains = PokerHandEvaluator
												.getInstance()
												.containsCode(
														RoomStateManager
																.getInstance().playerIds,
														id);
								} else if (RoomStateManager.getInstance()
										.getRetryLimit() == 2) {
									if (RoomStateManager.getInstance().seats != null)
										contains = PokerHandEvaluator
												.getInstance().containsCode(
														RoomStateManager
																.getInstance().seats,
														id);
								}

							} else {
								contains = self.containsCard(id);
							}
						} else {
							contains = self.containsCard(id);
						}
					}

					// A held card is drawn 5 px higher, with the card back over it when
					// opencardtype is on (default true). A card not held uses the paint from
					// applyColorFilter at its normal height.
					if (contains) {
						canvas.drawBitmap(bitmap,
								LandCurveConfig.getColumnX(i),
								LandCurveConfig.getColumnY(i) - 5, null);
						if (PrefCache.getBooleanObject("opencardtype", true)) {
							if ( cardBack == null || cardBack.isRecycled() ){
								cardBack = ImageLoader.getInstance().getBitmap(
									R.drawable.poker_back,
									LandLayoutSizes.buttonWidth,
									LandLayoutSizes.buttonHeight);
							}
							canvas.drawBitmap(cardBack, LandCurveConfig.getColumnX(i),
									LandCurveConfig.getColumnY(i) - 5, null);
						}
					} else {
						canvas.drawBitmap(bitmap,
								LandCurveConfig.getColumnX(i),
								LandCurveConfig.getColumnY(i), paint);
					}

				} else {
					// No seat was found, so the card is drawn plainly.
					canvas.drawBitmap(bitmap, LandCurveConfig.getColumnX(i),
							LandCurveConfig.getColumnY(i), null);
				}

			} else {
				// Outside the highlight mode, the card back is laid over any card whose id is in
				// PokerHands.getCachedCards() while opencardtype is on.
				canvas.drawBitmap(bitmap, LandCurveConfig.getColumnX(i),
						LandCurveConfig.getColumnY(i), null);
				if (PrefCache.getBooleanObject("opencardtype",true) &&PokerHands.getCachedCards() != null
				&&PokerHands.getCachedCards().contains(id) ) {
					if ( cardBack == null || cardBack.isRecycled() ){
						cardBack = ImageLoader.getInstance().getBitmap(R.drawable.poker_back,
							LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
					}
					canvas.drawBitmap(cardBack,LandCurveConfig.getColumnX(i),
							LandCurveConfig.getColumnY(i), null);
				}
			}
		}
	}

	private void drawPlayerInfo(Canvas canvas, int position, long score,
			String name) {

		Paint paint = GraphicsCache.getPaint();
		setPaint(paint);

		Bitmap bitmap = ImageLoader.getInstance().getBitmap(R.drawable.portrait_default_frame,
				LandLayoutSizes.frameWidth, LandLayoutSizes.frameHeight);

		// The frame sits at this index's arc position plus the curve step offset.
		canvas.drawBitmap(bitmap, LandCurveConfig.getArcX(position)
				+ LandCurveConfig.getCurveStepX(), LandCurveConfig
				.getArcY(position)
				+ LandCurveConfig.getCurveStepY(), null);

		// splitChips turns the score into at most chipIds.length chip ids and returns how many it
		// wrote; the loop reads only that many.
		chipCount = ChipSplitter.getInstance().splitChips(score, true, chipIds,
				chipIds.length);

		for (int i = 0; i < chipCount; i++) {

			int id = chipIds[i];

			Bitmap chip = ImageLoader.getInstance().getBitmap(id, LandLayoutSizes.avatarSize,
					LandLayoutSizes.avatarMargin);

			if (chip != null) {
				// Each further chip is drawn borderMargin higher, so index 0 is the bottom of the
				// stack.
				canvas.drawBitmap(chip,
						LandCurveConfig.getArcX(position) + DisplayUtils.scale(3),
						LandCurveConfig.getArcY(position) + DisplayUtils.scaleY(2)
								- LandLayoutSizes.borderMargin * i, null);
			}
		}

		// The name gets a "$" prefix and is fitted to getCurveWidth() at the curve margin offset.
		drawFittedText(canvas, "$" + name,
				LandCurveConfig.getArcX(position)
						+ LandCurveConfig.getCurveMarginX(),
				LandCurveConfig.getArcY(position)
						+ LandCurveConfig.getCurveMarginY(),
				LandCurveConfig.getCurveWidth(), paint);
	}

	private void drawFittedText(Canvas canvas, String text, int x, int y,
			int targetWidth, Paint paint) {

		// Example: with targetWidth 100, a 60 px text starts at x + 20 to be centered; a 130 px
		// text is cut to the characters breakText fits in 100 px and gets ".." appended.
		int realWidth = (int) paint.measureText(text);

		if (realWidth > targetWidth) {
			int length = paint.breakText(text, true, targetWidth, null);
			canvas.drawText(text.substring(0, length) + "..", x, y, paint);
		} else {
			canvas.drawText(text, x + (targetWidth - realWidth) / 2, y, paint);
		}

	}

	private void setPaint(Paint paint) {

		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);
		paint.setTextSize(nameTextSize);

	}

	public void draw(Canvas canvas) {

		// 绘制公共牌
		drawCard(canvas, 0, MessageManager.getInstance().flop1.get());
		drawCard(canvas, 1, MessageManager.getInstance().flop2.get());
		drawCard(canvas, 2, MessageManager.getInstance().flop3.get());
		drawCard(canvas, 3, MessageManager.getInstance().turnCard.get());
		drawCard(canvas, 4, MessageManager.getInstance().riverCard.get());

		// 绘制用户信息
		int playerCount = MessageManager.getInstance().fillMoneyAndNames(
				playerScores, playerNames, 8);
		// Index i is both the buffer slot and the position passed to the curve layout.
		for (int i = 0; i < playerCount; i++) {
			drawPlayerInfo(canvas, i, playerScores[i], playerNames[i]);
		}

	}

}

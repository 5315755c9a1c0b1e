/*
 * Draws a turn-timer border around a seat: a rectangle with 10-pixel-radius corners that is erased
 * clockwise from its top-left as the remaining time runs out, shifting from green through yellow
 * to red. The constructor captures the seat, total time and player, and layoutBounds sizes the box
 * and splits the total time across eight segments in proportion to their lengths. On each render,
 * draw calls updateFrame to advance the clock, resolveState picks the current segment, and a
 * fall-through switch strokes what is left. During the left-line segment, two wobbling card icons
 * appear and vibration may start.
 */
package com.dorraro.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.GraphicsCache;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.ImageLoader;
import com.lanveria.common.utils.PrefCache;
import com.dorraro.config.CardConfig;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.config.land.LandLayoutSizes;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;

public class WaitinTimeAnimation extends CanvasAnimation {
	private boolean vibrateArmed = true;

	public WaitinTimeAnimation(int seatIndex) {
		this.cornerSize = 20;
		this.inset = 10;
		this.initialized = true;
		this.startAngle = -90;
		this.countdownEventPending = true;
		// Priority 1 sorts after default-priority (0) animations under compareTo.
		this.priority = 1;
		this.seatIndex = seatIndex;
		this.seatPosition = RoomStateManager.getInstance()
				.offsetSeat(seatIndex);
		// remainingTime counts down in seconds from getRank(). totalTime keeps the starting value
		// for the color ratio and the segment timings.
		this.remainingTime = (float) RoomStateManager.getInstance().getRank();
		this.totalTime = remainingTime;
		// Seeds the clock so the first frame's delta is measured from construction.
		this.frameTimeMillis = System.currentTimeMillis();
		this.arcRect = new RectF();
		this.transform = new Matrix();
		this.wobbleDirection = true;
		this.seatInfo = MessageManager.getInstance().getSeat(seatIndex);
		// This call must follow the totalTime and seatInfo assignments, because layoutBounds
		// divides totalTime across segments and reads the player's frame.
		layoutBounds();
		// Loads the card ids now if this seat already holds the turn. render retries until both
		// ids are known.
		refreshBitmaps();
	}

	/**
	 * Sets transform to draw the bitmap at 80% size, rotated about its centre by wobbleAngle/5
	 * plus rotationDeg; with wobbleAngle 31 and rotationDeg -10 the tilt is -3.8 degrees. The
	 * translation back uses the unscaled half size, so the shrunken image is centred at (x +
	 * width/2, y + height/2).
	 */
	private void placeIcon(Bitmap bitmap, int x, int y, int rotationDeg) {
		transform.reset();
		transform.setScale(0.8F, 0.8F);
		transform.postTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
		transform.postRotate(wobbleAngle / 5.0F + rotationDeg);
		transform.postTranslate(bitmap.getWidth() / 2 + x, bitmap.getHeight() / 2 + y);
	}

	private void drawCountdownIcons(Canvas canvas) {
		// The countdown sound plays once per animation, on the first frame that reaches the
		// left-line segment, even if the icons then fail to load.
		if (countdownEventPending) {
			countdownEventPending = false;
			LanveriaApp.getInstance().playSoundIfEnabled("time_countdown");
		}
		Bitmap bitmapLeft = null;
		Bitmap bitmapRight = null;
		if (bitmapsLoaded) {
			bitmapLeft = ImageLoader.getInstance().getBitmap(CardConfig.getCardImageId(leftIconId), LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
			bitmapRight = ImageLoader.getInstance().getBitmap(CardConfig.getCardImageId(rightIconId), LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
		}
		// Without both card bitmaps, nothing is drawn and the wobble does not advance.
		if (bitmapLeft == null || bitmapRight == null) {
			return;
		}
		// Depends on updateFrame having just set lastTickMillis and frameTimeMillis in the same
		// draw call.
		updateWobble();
		int pos = RoomStateManager.getInstance().offsetSeat(seatIndex);
		// Icons are placed only in landscape. Each is nudged 3 pixels and pre-tilted by -10 or +10
		// degrees so the pair fans out.
		if (!LanveriaApp.getInstance().isPortraitOrientation()) {
			placeIcon(bitmapLeft,
					LandColumnConfig.getDefaultX(pos) + LandColumnConfig.getLabelXA() + 3,
					LandColumnConfig.getDefaultY(pos) + LandColumnConfig.getLabelYA() - 3, -10);
			canvas.drawBitmap(bitmapLeft, transform, null);
			placeIcon(bitmapRight,
					LandColumnConfig.getDefaultX(pos) + LandColumnConfig.getLabelXB() - 3,
					LandColumnConfig.getDefaultY(pos) + LandColumnConfig.getLabelYB() + 3, 10);
			canvas.drawBitmap(bitmapRight, transform, null);
		}
	}

	/**
	 * Advances the countdown by the wall-clock time since the previous frame and resets every
	 * segment to fully drawn. It then trims only the current segment by its remaining progress and
	 * chooses the stroke color. Segments later in erase order stay full because the reset runs
	 * every frame.
	 */
	private TimeState updateFrame() {
		lastTickMillis = frameTimeMillis;
		frameTimeMillis = System.currentTimeMillis();
		long deltaMillis = frameTimeMillis - lastTickMillis;
		// Converts milliseconds to seconds: a 50 ms frame removes 0.05 from remainingTime.
		remainingTime -= deltaMillis / 1000.0D;
		// -90 is a full quarter arc, and left+10, top+10, right-10 and bottom-10 are the full line
		// ends.
		topLeftArcSweep = -90;
		topRightArcSweep = -90;
		bottomRightArcSweep = -90;
		bottomLeftArcSweep = -90;
		topLineX = left + 10;
		rightLineY = top + 10;
		bottomLineX = right - 10;
		leftLineY = bottom - 10;
		int nColor = timerColor();
		TimeState state = resolveState();
		switch (state) {
		case STATE_LEFT_TOP_CORNER:
			// The sweep shrinks from -90 toward 0 as progress runs down: with half the corner time
			// left, it is -45.
			topLeftArcSweep = (float) (state.getProgressTime() / cornerTime * -90.0D);
			// -65536 is opaque red (0xFFFF0000). The last two segments are drawn red whatever the
			// ratio.
			nColor = -65536;
			break;
		case STATE_LEFT_LINE:
			// leftLineY starts at bottom-10 and rises to top+10. The left line runs from it up to
			// top+10, so it shortens toward the top-left.
			leftLineY = (top + 10 + (float) (state.getProgressTime() / verticalSegmentTime * verticalSpan));
			// Arms vibration once, and only for the seat whose turn it is. vibrateArmed and the
			// app's vibrating flag change even when the zdms preference is false.
			if (vibrateArmed && seatIndex == RoomStateManager.getInstance().getTurn()) {
				boolean flag = PrefCache.getBooleanObject("zdms", Boolean.valueOf(false));
				if (flag) {
					// Waits 100 ms, vibrates 100, pauses 100, vibrates 1000, then repeats from
					// index 0 until vibrator.cancel() runs.
					LanveriaApp.getInstance().vibrator.vibrate(new long[] {100L,
							100L, 100L, 1000L }, 0);// 震动
					if (LanveriaApp.getInstance().isDebugEnabled()) {
						AppLogger.logInfoMessage(this, "do vibrator");
					}
				}
				vibrateArmed = false;
				LanveriaApp.getInstance().vibrating = true;
			}
			nColor = -65536;
			break;
		case STATE_LEFT_BOTTOM_CORNER:
			bottomLeftArcSweep = (float) (state.getProgressTime() / cornerTime * -90.0D);
			break;
		case STATE_BOTTOM_LINE:
			// bottomLineX starts at right-10 and moves to left+10, and the bottom line runs from
			// it to left+10.
			bottomLineX = (left + 10 + (float) (state.getProgressTime() / horizontalSegmentTime * horizontalSpan));
			break;
		case STATE_RIGHT_BOTTOM_CORNER:
			bottomRightArcSweep = (float) (state.getProgressTime() / cornerTime * -90.0D);
			break;
		case STATE_RIGHT_LINE:
			// rightLineY starts at top+10 and moves down to bottom-10, and the right line runs
			// from it to bottom-10.
			rightLineY = (bottom - 10 - (float) (state.getProgressTime() / verticalSegmentTime * verticalSpan));
			break;
		case STATE_RIGHT_TOP_CORNER:
			topRightArcSweep = (float) (state.getProgressTime() / cornerTime * -90.0D);
			break;
		case STATE_TOP_LINE:
			// With horizontalSegmentTime 5.56 s, a span of 100 and 1.56 s left in the segment,
			// topLineX is right-10-28, leaving the last 28 pixels of the top line.
			topLineX = (right - 10 - (float) (state.getProgressTime() / horizontalSegmentTime * horizontalSpan));
			break;
		default:
			// TIME_UP and ERROR end the animation and stop any vibration.
			LanveriaApp.getInstance().vibrator.cancel();
			LanveriaApp.getInstance().vibrating = false;
			finished = true;
			break;
		}
		state.setColor(nColor);
		return state;
	}

	/**
	 * Maps remainingTime/totalTime to a color: green at 1, yellow at 0.75 and red at 0. Red rises
	 * in the top quarter, then green falls by 85 per quarter. For a ratio of 0.6, green is 170 +
	 * 4*0.1*85 = 204, giving (255, 204, 0). Ratios outside 0 to 1 give red, and the ratio is also
	 * stored in progressRatio.
	 */
	private int timerColor() {
		double d = this.remainingTime / this.totalTime;
		this.progressRatio = ((float) d);
		int color;
		if ((d >= 0.75D) && (d <= 1.0D)) {
			color = Color.rgb((int) (255.0D * (4.0D * (1.0D - d))), 255, 0);
		} else if ((d >= 0.5D) && (d < 0.75D)) {
			color = Color.rgb(255, (int) (170.0D + 4.0D * ((d - 0.5D) * 85.0D)), 0);
		} else if ((d >= 0.25D) && (d < 0.5D)) {
			color = Color.rgb(255, (int) (85.0D + 4.0D * ((d - 0.25D) * 85.0D)), 0);
		} else if ((d >= 0.0D) && (d < 0.25D)) {
			color = Color.rgb(255, (int) (4.0D * (d * 85.0D)), 0);
		} else {
			color = -65536;
		}
		return color;
	}

	private int updateTimer() {
		int color;
		lastTickMillis = this.frameTimeMillis;
		this.frameTimeMillis = System.currentTimeMillis();
		long deltaMillis = this.frameTimeMillis - this.lastTickMillis;
		this.remainingTime -= deltaMillis / 1000.0D;
		color = timerColor();
		if (this.progressRatio < 0.25F) {
			boolean vibrateEnabled = PrefCache.getBooleanObject("zdms",
					Boolean.valueOf(false));
			if ((this.seatIndex == RoomStateManager.getInstance().getTurn())
					&& (this.vibrateArmed) && (vibrateEnabled)) {
				LanveriaApp.getInstance().vibrator.vibrate(new long[] { 100L,
						100L, 100L, 1000L }, 0);
				if (LanveriaApp.getInstance().isDebugEnabled()) {
					AppLogger.logInfoMessage(this, "do vibrator");
				}
				this.vibrateArmed = false;
				LanveriaApp.getInstance().vibrating = true;
			}
		}
		return color;
	}

	/**
	 * Walks the segments in erase order, subtracting each duration from d, and returns the first
	 * segment whose lower bound remainingTime still exceeds. progressTime is set to the seconds
	 * left inside that segment. With totalTime 20 and horizontalSegmentTime 5.56, a remainingTime
	 * of 16 exceeds 14.44, so the result is TOP_LINE with progress 1.56.
	 */
	private TimeState resolveState() {
		double d = this.totalTime;
		TimeState state;
		// Only a backward clock step can push remainingTime above totalTime, and that case yields
		// STATE_ERROR.
		if (this.remainingTime > this.totalTime) {
			state = TimeState.STATE_ERROR;
		} else {
			if (this.remainingTime > d - this.horizontalSegmentTime) {
				TimeState.STATE_TOP_LINE.setProgressTime(this.remainingTime - (d - this.horizontalSegmentTime));
				state = TimeState.STATE_TOP_LINE;
				return state;
			} else {
				d = d - this.horizontalSegmentTime;
			}
			if (this.remainingTime > d - this.cornerTime) {
				TimeState.STATE_RIGHT_TOP_CORNER.setProgressTime(this.remainingTime - (d - this.cornerTime));
				state = TimeState.STATE_RIGHT_TOP_CORNER;
				return state;
			} else {
				d = d - this.cornerTime;
			}
			if (this.remainingTime > d - this.verticalSegmentTime) {
				TimeState.STATE_RIGHT_LINE.setProgressTime(this.remainingTime - (d - this.verticalSegmentTime));
				state = TimeState.STATE_RIGHT_LINE;
				return state;
			} else {
				d = d - this.verticalSegmentTime;
			}
			if (this.remainingTime > d - this.cornerTime) {
				TimeState.STATE_RIGHT_BOTTOM_CORNER.setProgressTime(this.remainingTime - (d - this.cornerTime));
				state = TimeState.STATE_RIGHT_BOTTOM_CORNER;
				return state;
			} else {
				d = d - this.cornerTime;
			}
			if (this.remainingTime > d - this.horizontalSegmentTime) {
				TimeState.STATE_BOTTOM_LINE.setProgressTime(this.remainingTime - (d - this.horizontalSegmentTime));
				state = TimeState.STATE_BOTTOM_LINE;
				return state;
			} else {
				d = d - this.horizontalSegmentTime;
			}
			if (this.remainingTime > d - this.cornerTime) {
				TimeState.STATE_LEFT_BOTTOM_CORNER.setProgressTime(this.remainingTime - (d - this.cornerTime));
				state = TimeState.STATE_LEFT_BOTTOM_CORNER;
				return state;
			} else {
				d = d - this.cornerTime;
			}
			if (this.remainingTime > d - this.verticalSegmentTime) {
				TimeState.STATE_LEFT_LINE.setProgressTime(this.remainingTime - (d - this.verticalSegmentTime));
				state = TimeState.STATE_LEFT_LINE;
				return state;
			} else {
				d = d - this.verticalSegmentTime;
			}
			if (this.remainingTime > d - this.cornerTime) {
				TimeState.STATE_LEFT_TOP_CORNER.setProgressTime((this.remainingTime - (d - this.cornerTime)));
				state = TimeState.STATE_LEFT_TOP_CORNER;
			} else {
				// Once remainingTime falls to the end of the last corner, at about zero, the turn
				// time is up.
				state = TimeState.STATE_TIME_UP;
			}
		}
		return state;
	}

	/**
	 * Swings wobbleAngle by 2 degrees per elapsed millisecond and reverses at either bound. From
	 * 0, a 20 ms frame adds 40, which reaches the bound, snaps the angle to 31 and turns it back.
	 */
	private void updateWobble() {
		if (wobbleDirection) {
			wobbleAngle += (frameTimeMillis - lastTickMillis)*2;
		} else {
			wobbleAngle -= (frameTimeMillis - lastTickMillis)*2;
		}
		if (wobbleAngle >= 30.0F) {
			wobbleAngle = 31.0F;
			wobbleDirection = false;
		} else if (wobbleAngle <= -30.0F) {
			wobbleAngle = -31.0F;
			wobbleDirection = true;
		}
	}

	/**
	 * Advances the timer and styles the shared paint. Unless this seat holds the turn, it strokes
	 * the remaining border. The card icons are added only in the left-line segment.
	 */
	private void draw(Canvas canvas) {
		TimeState state = updateFrame();
		Paint paint = GraphicsCache.getPaint();
		paint.setStyle(Paint.Style.STROKE);
		// Players with at least 10000 gold get the large stroke, and an unknown player gets the
		// small one.
		if (this.seatInfo != null) {
			if (this.seatInfo.getGold() >= 10000L) {
				paint.setStrokeWidth(LandLayoutSizes.strokeWidthLarge);
			} else {
				paint.setStrokeWidth(LandLayoutSizes.strokeWidthSmall);
			}
		} else {
			paint.setStrokeWidth(LandLayoutSizes.strokeWidthSmall);
		}
		paint.setAntiAlias(true);
		paint.setColor(state.getColor());
		Path path = GraphicsCache.getPath();
		if (this.seatIndex != RoomStateManager.getInstance().getTurn()) {
			// Cases fall through: each state also draws every segment that remains after it
			switch (state) {
			// Only the top-left arc remains, and it is added after the switch.
			case STATE_LEFT_TOP_CORNER:
				break;
			case STATE_TOP_LINE:
				canvas.drawLine(this.topLineX, this.top, this.right - 10.0F,
						this.top, paint);
			case STATE_RIGHT_TOP_CORNER:
				arcRect.setEmpty();
				arcRect.set(this.right - 20.0F, this.top, this.right,
						this.top + 20.0F);
				path.addArc(arcRect, 0.0F, topRightArcSweep);
			case STATE_RIGHT_LINE:
				canvas.drawLine(this.right, this.rightLineY, this.right, this.bottom
						- 10.0F, paint);
			case STATE_RIGHT_BOTTOM_CORNER:
				arcRect.setEmpty();
				arcRect.set(this.right - 20.0F, this.bottom - 20.0F, this.right,
						this.bottom);
				path.addArc(arcRect, 90.0F, bottomRightArcSweep);
			case STATE_BOTTOM_LINE:
				canvas.drawLine(this.bottomLineX, this.bottom,
						this.left + 10.0F, this.bottom, paint);
			case STATE_LEFT_BOTTOM_CORNER:
				arcRect.setEmpty();
				arcRect.set(this.left, this.bottom - 20.0F, this.left + 20.0F,
						this.bottom);
				path.addArc(arcRect, 180.0F, bottomLeftArcSweep);
			case STATE_LEFT_LINE:
				canvas.drawLine(this.left, this.leftLineY, this.left,
						this.top + 10.0F, paint);
				break;
			// TIME_UP and ERROR draw nothing and skip the icons too.
			default:
				return;
			}
			// Every drawing state ends with the top-left arc, the last segment in erase order. The
			// path collects all the arcs and is stroked once.
			arcRect.setEmpty();
			arcRect.set(this.left, this.top, this.left + 20.0F, this.top + 20.0F);
			path.addArc(arcRect, -90.0F, topLeftArcSweep);
			canvas.drawPath(path, paint);
		}
		if (!state.equals(TimeState.STATE_LEFT_LINE)) {
			return;
		}
		drawCountdownIcons(canvas);
	}

	/**
	 * Card ids are read only when this seat holds the turn, under the player's lock. bitmapsLoaded
	 * becomes true only once both ids are positive, and nothing here resets it.
	 */
	private void refreshBitmaps() {
		if (this.seatIndex == RoomStateManager.getInstance().getTurn()) {
			PlayerInfo playerInfo = MessageManager.getInstance().getSeat(
					this.seatIndex);
			if (playerInfo != null) {
				// Reads both hole cards under the player's lock so the two ids come from the same
				// update.
				synchronized (playerInfo) {
					this.leftIconId = playerInfo.getHoleCard1();
					this.rightIconId = playerInfo.getHoleCard2();
				}
			}
		}
		if ((this.leftIconId > 0) && (this.rightIconId > 0)) {
			this.bitmapsLoaded = true;
		}
	}

	/**
	 * A missing seat ends the animation and stops vibration. Drawing also requires the room to be
	 * enabled and the seat not suppressed. Card ids are retried every frame until loaded.
	 */
	@Override
	public void render(Canvas canvas) {
		if (MessageManager.getInstance().getSeat(this.seatIndex) != null) {
			if ((RoomStateManager.getInstance().isEnabled())
					&& (!isSuppressed())) {
				draw(canvas);
			}
		} else {
			LanveriaApp.getInstance().vibrator.cancel();
			LanveriaApp.getInstance().vibrating = false;
			finished = true;
		}
		if (!this.bitmapsLoaded) {
			refreshBitmaps();
		}
	}

	/**
	 * Changes only seatIndex. seatPosition and the box from layoutBounds keep the constructor's
	 * seat.
	 */
	public void setSeatIndex(int seatIndex) {
		this.seatIndex = seatIndex;
	}

	public int getSeatIndex() {
		return seatIndex;
	}

	/**
	 * Stops vibration but does not mark the animation finished.
	 */
	@Override
	public void stop() {
		LanveriaApp.getInstance().vibrator.cancel();
		LanveriaApp.getInstance().vibrating = false;
	}

	/**
	 * Left empty, so finish() never sets finished. This animation ends only through render or
	 * updateFrame.
	 */
	@Override
	public void finish() {
	}

	/**
	 * Computes the border box for the seat. A seat whose getGoldFrame() is 1 uses the column margin,
	 * inset and badge sizes.
	 */
	public void layoutBounds() {
		// These footer sizes size the default box, used when the frame is not 1 or the player is
		// unknown.
		int badgeXA = LandColumnConfig.getFooterX();
		int font = LandColumnConfig.getFooterY();
		if (this.seatInfo != null) {
			if (this.seatInfo.getGoldFrame() == 1) {
				this.left = LandColumnConfig
						.getDefaultX(this.seatPosition)
						+ LandColumnConfig.getColumnMargin();
				this.top = LandColumnConfig.getDefaultY(this.seatPosition)
						+ LandColumnConfig.getColumnInset();
				this.right = (this.left + LandColumnConfig.getBadgeXA()
						- LandColumnConfig.getFooterMargin() + DisplayUtils
						.scaleX(6));
				this.bottom = (this.top + LandColumnConfig.getBadgeXB());
			} else {
				this.left = (LandColumnConfig
						.getDefaultX(this.seatPosition) - DisplayUtils.scaleX(3));// 各个position的起始X和Y属性
				this.top = (LandColumnConfig.getDefaultY(this.seatPosition) - DisplayUtils
						.scaleY(3));
				this.right = (badgeXA + this.left
						- LandColumnConfig.getFooterMargin() + DisplayUtils
						.scaleX(12));
				this.bottom = (this.top + font + DisplayUtils.scaleY(5));
			}
		} else {
			this.left = (LandColumnConfig.getDefaultX(this.seatPosition) - DisplayUtils
					.scaleX(3));// 各个position的起始X和Y属性
			this.top = (LandColumnConfig.getDefaultY(this.seatPosition) - DisplayUtils
					.scaleY(3));
			this.right = (badgeXA + this.left
					- LandColumnConfig.getFooterMargin() + DisplayUtils.scaleX(12));
			this.bottom = (this.top + font + DisplayUtils.scaleY(5));
		}
		// Each span excludes two 20-pixel corner boxes, so 2*(w-20) + 2*(h-20) plus four corners
		// of 20 equals the perimeter, and the eight segment times add up to totalTime.
		this.perimeter = 2.0F * (this.right - this.left + this.bottom - this.top);
		this.horizontalSpan = (this.right - this.left - 20.0F);
		this.verticalSpan = (this.bottom - this.top - 20.0F);
		// For a 120 by 60 box with totalTime 20, the perimeter is 360, giving 5.56 s per
		// horizontal line, 2.22 s per vertical line and 1.11 s per corner.
		this.horizontalSegmentTime = (this.horizontalSpan / this.perimeter
				* this.totalTime);
		this.verticalSegmentTime = (this.verticalSpan / this.perimeter * this.totalTime);
		this.cornerTime = (20.0F / this.perimeter * this.totalTime);
	}

	/**
	 * True only for offset seat position 5 while the room is in a game. isSuppressed uses it to
	 * hide the timer in portrait.
	 */
	public boolean isSpecialSeat() {
		boolean result = false;
		if (this.seatPosition == 5) {
			RoomStateManager rm = RoomStateManager.getInstance();
			if (rm.isInGame()) {
				result = true;
			}
		}
		return result;
	}

	public boolean isSuppressed() {
		return (isSpecialSeat()) && (LanveriaApp.getInstance().isPortraitOrientation());
	}

	private RectF arcRect;
	private float bottom;
	private float bottomLeftArcSweep;
	private float bottomLineX;
	private float bottomRightArcSweep;
	private final int cornerSize;
	/**
	 * Seconds allotted to each corner arc. horizontalSegmentTime and verticalSegmentTime do the
	 * same for the lines.
	 */
	private double cornerTime;
	private double horizontalSegmentTime;
	private long frameTimeMillis;
	private float horizontalSpan;
	private final int inset;
	private final int startAngle;
	private int seatIndex;
	private final int seatPosition;
	private int rightIconId;
	private boolean wobbleDirection;
	/**
	 * Tilt that placeIcon divides by 5.
	 */
	private float wobbleAngle;
	private float verticalSpan;
	private float rightLineY;
	private float right;
	private Matrix transform;
	private float top;
	private float topRightArcSweep;
	private float topLeftArcSweep;
	private float topLineX;
	private double totalTime;
	private long lastTickMillis;
	/**
	 * Seconds left, which go negative once the time is up.
	 */
	private double remainingTime;
	private double verticalSegmentTime;
	private float progressRatio;
	private boolean countdownEventPending;
	private boolean bitmapsLoaded = false;
	private PlayerInfo seatInfo;
	private int leftIconId;
	private boolean initialized;
	private float left;
	private float leftLineY;
	private float perimeter;

	/**
	 * Each constant carries a mutable progressTime and color shared by every instance.
	 * resolveState and updateFrame write them, and draw reads them within the same call.
	 */
	enum TimeState {
		/**
		 * Codes count down in erase order: TOP_LINE (8) is erased first and LEFT_TOP_CORNER (1)
		 * last, with TIME_UP at 0 and ERROR at -1.
		 */
		STATE_ERROR(-1), STATE_TIME_UP(0), STATE_LEFT_TOP_CORNER(1), STATE_LEFT_LINE(2), STATE_LEFT_BOTTOM_CORNER(3), STATE_BOTTOM_LINE(4), STATE_RIGHT_BOTTOM_CORNER(5), STATE_RIGHT_LINE(
				6), STATE_RIGHT_TOP_CORNER(7), STATE_TOP_LINE(8);

		final int code;
		double progressTime;
		int color;

		TimeState(int code) {
			this.code = code;
		}

		public void setProgressTime(double progressTime) {
			this.progressTime = progressTime;
		}

		public void setColor(int color) {
			this.color = color;
		}

		public int getCode() {
			return code;
		}

		public double getProgressTime() {
			return progressTime;
		}

		public int getColor() {
			return color;
		}
	}
}

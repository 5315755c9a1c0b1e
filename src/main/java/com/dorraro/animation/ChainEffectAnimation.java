/*
 * Flies a stack of chip bitmaps from an arc point to a seat's icon corner, then settles that
 * seat's money against the shared money list held by MessageManager. render must be called once
 * per frame. It waits out an 800 ms delay, then starts each chip a stagger later than the one
 * before and moves it in a straight line over duration. When the last chip lands, targetId is
 * compared with the last filled list entry to decide whether to set, add or remove money. finish()
 * always resets the seat money to award and clears the shared list.
 */
package com.dorraro.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.ImageLoader;
import com.dorraro.config.ChipSplitter;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.config.land.LandCurveConfig;
import com.dorraro.config.land.LandLayoutSizes;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;

public class ChainEffectAnimation extends CanvasAnimation {
	private long startTime;
	private long targetId;
	private int roomIndex;
	private long lastTime;
	private boolean first = true;
	private long targetValue;
	/**
	 * splitChips fills this, and its return value, frameCount, is how many entries render draws.
	 */
	private int[] resIds = new int[5];
	private long stagger;
	private long duration;
	private int startX;
	private int startY;
	private int x;
	private int y;
	private boolean needStart = true;
	private int frameCount;
	private long delay;
	private long[] ids = new long[8];
	private String[] names = new String[8];
	private long award;
	private boolean lastDataFlag; // 上一次游戏是否开始的标识
	private boolean needPlaySound = true;
	private long prevTime;
	private long beginTime;
	private boolean started = false;
	
	public ChainEffectAnimation(long targetId, int roomIndex, long award,int j) {
		super();
		this.targetId = targetId;
		this.roomIndex = roomIndex;
		this.award = award;
		// Each chip flies for 400 ms, and no chip appears until 800 ms of rendered time have
		// passed.
		this.duration = 400;
		this.delay = 800;
		// Saves the in-game state so render can spot a change and move the destination.
		lastDataFlag = RoomStateManager.getInstance().isInGame();
		int seat = RoomStateManager.getInstance().offsetSeat(roomIndex);
		int seat1 = RoomStateManager.getInstance().offsetSeat(roomIndex);
		this.startX=LandCurveConfig.getArcX(j);
		this.startY=LandCurveConfig.getArcY(j);
		
		// The destination is the seat's default position plus one icon size, its bottom-right
		// corner.
		this.x = LandColumnConfig.getDefaultX(seat) + LandColumnConfig.getIconWidth();
		this.y = LandColumnConfig.getDefaultY(seat1) + LandColumnConfig.getIconHeight();
		this.stagger = 100;
		this.frameCount = ChipSplitter.getInstance().splitChips(targetId, true, resIds, 5);
	}

	private void play() {
		if (needPlaySound) {
			LanveriaApp.getInstance().playSoundIfEnabled("ydcm");
			needPlaySound = false;
		} 
	}

	/**
	 * Number of entries fillMoneyAndNames wrote on the latest frame after the delay, and 0 before
	 * that; the last of them, at size - 1, is the one settled.
	 */
	int size = 0;
	@Override
	public void render(Canvas canvas) {
		if (!started) {
			beginTime = System.currentTimeMillis();
			lastTime = System.currentTimeMillis();
			started = true;
		}
	 	prevTime = lastTime;
		lastTime = System.currentTimeMillis();
		// When the in-game state flips, the destination moves to a fixed offset of (40, 50) from
		// the seat position.
		if (lastDataFlag != RoomStateManager.getInstance().isInGame()) {
			x = LandColumnConfig.getDefaultX(RoomStateManager.getInstance().offsetSeat(roomIndex)) + 40;
			y = LandColumnConfig.getDefaultY(RoomStateManager.getInstance().offsetSeat(roomIndex)) + 50;
			lastDataFlag = RoomStateManager.getInstance().isInGame();
		}
		
		// The delay is reduced by the real time between frames; on the first frame prevTime equals
		// lastTime, so nothing is subtracted.
		delay -= lastTime - prevTime;
		if (delay <= 0) {
			
			size = MessageManager.getInstance().fillMoneyAndNames(ids, names, 8);
			// targetValue is taken once from the last filled entry; only the equal-value branch
			// sets first back to true.
			if (first && size > 0) {
				targetValue = ids[size - 1];
				first = false;
			}
			// startTime and the shared flags are set only once, on the first frame past the delay.
			if (needStart) {
				startTime = System.currentTimeMillis();
				AnimationFlags.setSharedFlag(true);
				AnimationFlags.setSharedValue(roomIndex);
				needStart = false;
			}
			
			for (int i = 0; i < frameCount; i++) {
				// For example, 400 ms after startTime chip 2 has elapsed 400 - 2*100 = 200, so it
				// is drawn halfway, at startX + (x - startX) * 200 / 400.
				long elapsed =  lastTime - startTime - i * stagger;
				Bitmap bitmap = ImageLoader.getInstance().getBitmap(resIds[i], LandLayoutSizes.avatarSize,
						LandLayoutSizes.avatarMargin);
				if (elapsed > 0) {
					if (elapsed < duration) {
						long dx = startX + (x - startX) * elapsed / duration;
						long dy = startY + (y - startY) * elapsed / duration;
						if (null != bitmap) {
							canvas.drawBitmap(bitmap, dx, dy, null);
							play();
						}
					} else if (i == frameCount - 1) {
						// The list entry keeps the remainder targetValue - targetId, and the seat
						// money is set to award.
						if (targetId < targetValue) {
							if(size != 0)
							MessageManager.getInstance().setMoney(size - 1, targetValue - targetId);
							PlayerInfo player = MessageManager.getInstance().getSeat(roomIndex);
							if (player != null) {
								synchronized (player) {
									player.setMoney(award);
								}
							}
							finished = true;
						} else if (targetId == targetValue) {
							first = true;
							PlayerInfo player = MessageManager.getInstance().getSeat(roomIndex);
							if (player != null) {
								synchronized (player) {
									player.setMoney(player.getMoney() + targetValue);
								}
							}
							if(size != 0)
							 MessageManager.getInstance().removeMoney(size - 1);
							 finished = true;
						} else {
							if(size != 0)
							MessageManager.getInstance().removeMoney(size - 1);
							if (targetValue == 0) {
								PlayerInfo player = MessageManager.getInstance().getSeat(roomIndex);
								if (player != null) {
									synchronized (player) {
										player.setMoney(award);
										finished = true;
									}
								}
							}
							targetValue = 0;
						}
					}
				}
			}
		}
		
		// Ends the animation 2700 ms after the first render, whatever the settling state.
		if (lastTime - beginTime >= 2700) {
			finished = true;
		}
	}

	@Override
	public void stop() {

	}

	@Override
	public void finish() {
		super.finish();
		{
			PlayerInfo player = MessageManager.getInstance().getSeat(roomIndex);
			if (player != null) {
				synchronized (player) {
					player.setMoney(award);
				}
			}
		}
		MessageManager.getInstance().clearMoneys();
	}
	
}

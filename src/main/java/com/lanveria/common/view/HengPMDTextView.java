/*
 * Runs a one-line marquee on its own thread. attach stores the activity and starts
 * UpdateLabaViewThread, which loops until stop(). On each pass it does two things in turn. First,
 * under lock, it replaces the static messageText from RoomStateManager when the text is empty or
 * at least refreshInterval ms old. Then it calls scrollStep when the last measured textWidth
 * exceeds containerWidth, and holdAndReset otherwise. Both methods post overlay show or hide
 * tasks, request a redraw and sleep the thread. onDraw splits messageText, draws it shifted left
 * by scrollOffset and stores textWidth for the next pass. messageText and lastFetchTime are
 * static, so every instance shares one message.
 */
package com.lanveria.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.utils.DisplayUtils;
import com.dorraro.message.RoomStateManager;

import java.util.regex.Pattern;

/**
 * Horizontal marquee for messages shaped "name#lanveria#body" with an optional "#lanveria#word". The
 * word, the name and the body are highlighted. A background thread fetches the text and moves the
 * scroll offset.
 */
public class HengPMDTextView extends TextView {
	private Paint textPaint;// 文字1
	private Paint highlightPaint;// 高亮文字
	/**
	 * init replaces this with scaleHeight(22) before any draw, so this first value is never used
	 * for drawing.
	 */
	private float baselineY=DisplayUtils.scaleHeight(25);

	private float startX=DisplayUtils.scaleWidth(10);// 前面的名字没加前偏移量;
	private float gap=DisplayUtils.scaleWidth(6);// 字段间距
	/**
	 * Set only by onDraw for a message with at least two parts. It starts at 0, so the thread
	 * keeps calling holdAndReset until the first such draw.
	 */
	private float textWidth;// longestLineWidth
	private int scrollOffset=DisplayUtils.scaleWidth(0);// 滚动偏移量
	private String currentName="";// 高亮显示的名称 abc:
	private final int refreshInterval=5*1000;// 刷新的时间间隔
	static String messageText="";// 文字
	static long lastFetchTime=0;// 刷新时间
	float containerWidth;// 容器宽度containerWidth
	/**
	 * Volatile so the update thread sees stop() set from another thread and leaves its loop.
	 */
	volatile boolean stopped=false;//线程停止
	private UpdateLabaViewThread updateThread;
	LanveriaActivity activity;
	/**
	 * Monitor shared by onDraw and the update thread so the message is not swapped in the middle
	 * of a draw.
	 */
	byte[] lock=new byte[0];
	public HengPMDTextView(Context context) {
		super(context);
		init();
	}

	public HengPMDTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HengPMDTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Called only from the update thread, which it blocks. With scale 1, an offset of 0 first
	 * sleeps 1 s so the name is seen whole, then becomes 6 and then 12. Each later call adds 6 and
	 * sleeps 100 ms. Once the offset reaches textWidth - containerWidth, it waits 1.4 s and
	 * returns to 0.
	 */
	final void scrollStep() {
		if (!messageText.equals("")) {
			if (activity!=null) {
				new PmdStartTask(this, 330,null).execute();
			}
		} else {
			if (activity!=null) {
				new PmdStopTask(this, 331, null).execute();
			}
		}
		postInvalidate();
		try {
			// 将偏移量小于了5的时候停留1s，可以完整看到abc:,大于5则累加
			if (scrollOffset <= DisplayUtils.scaleWidth(5)) {
				Thread.sleep(1000);
				scrollOffset += DisplayUtils.scaleWidth(6);
			}
			// 滚动到了最后一个字符后，等待换上新消息
			if (scrollOffset >= textWidth - containerWidth) {
				Thread.sleep(1400);
				scrollOffset = 0;
			} else {
				scrollOffset += DisplayUtils.scaleWidth(6);
			}
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Used when the text fits: it redraws, waits 500 ms and keeps the offset at 0, so the loop
	 * repeats about twice a second.
	 */
	final void holdAndReset() {
		if (!messageText.equals("")) {
			if (activity!=null) {
				new PmdPauseTask(this, 220,null).execute();
			}
		} else {
			if (activity!=null) {
				new PmdIdleTask(this, 221, null).execute();
			}
		}
		postInvalidate();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		scrollOffset = 0;
	}

	private void init() {
		setFocusable(true);
		textPaint=new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DisplayUtils.scaleWidthPrecise(20));
		textPaint.setColor(Color.rgb(255, 255, 255));
		highlightPaint=new Paint();
		highlightPaint.setAntiAlias(true);
		highlightPaint.setTextSize(DisplayUtils.scaleWidthPrecise(20));
		highlightPaint.setColor(Color.rgb(253, 243, 0));
		baselineY=DisplayUtils.scaleHeight(22);
	}
	
	public void attach(LanveriaActivity activity) {
		this.activity=activity;
		// A thread is started only if none is alive, so repeated attach calls share one thread.
		if (updateThread==null||!updateThread.isAlive()) {
			updateThread=new UpdateLabaViewThread(this);
			updateThread.start();
		}
	}

	/**
	 * The update thread compares this with textWidth; while it stays 0, any measured message
	 * scrolls.
	 */
	public void setContainerWidth(float containerWidth) {
		this.containerWidth=containerWidth;
	}

	public void stop() {
		stopped=true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		synchronized (lock) {
			String who="";
			float widthOfxx=0;
			if (!messageText.equals("")) {
				// A message without the separator yields one part and draws nothing, leaving
				// textWidth from the last message.
				String[] datas=messageText.split("#lanveria#");
				if (datas.length>=2) {// 数据是以规定格式的
					if (activity!=null) {
						activity.showOverlayDecor();
					}
					currentName=datas[0];
					// Names longer than 15 chars are cut: a 20-char name becomes its first 15
					// chars plus "..:". Shorter names just get ":".
					if (currentName.length()>15)
						currentName=currentName.substring(0, 15)+"..:";
					else
						currentName=currentName+":";
					widthOfxx=highlightPaint.measureText(currentName);
					canvas.drawText(currentName, startX-scrollOffset, baselineY, highlightPaint);// 初始坐标baselineY
					// An optional third part names a word to highlight inside the body.
					if (datas.length>=3) {// 是否高亮显示
						AppLogger.enqueueDebug("test", "who:"+datas[2]);
						who=datas[2];
						if (who!=null&&!who.equals("")) {
							// Quoted so the word is matched literally; limit 2 splits at its first
							// occurrence. Without the word the body is drawn plain.
							String[] text=datas[1].split(Pattern.quote(who), 2);
							if (text.length==2) {
								// Each piece starts where the previous one ended: after the name
								// width plus gap, then after the text before the word, then after
								// the word, all shifted by scrollOffset.
								canvas.drawText(text[0], startX+widthOfxx+gap-scrollOffset, baselineY, textPaint);
								float startWidth=textPaint.measureText(text[0]);
								canvas.drawText(who, startX+widthOfxx+gap+startWidth-scrollOffset, baselineY,
										highlightPaint);
								float whoWidth=highlightPaint.measureText(who);
								canvas.drawText(text[1], widthOfxx+startX+gap+startWidth+whoWidth-scrollOffset, baselineY,
										textPaint);
							} else {
								canvas.drawText(datas[1], widthOfxx+startX+gap-scrollOffset, baselineY, textPaint);
							}
						}
					} else {
						canvas.drawText(datas[1], widthOfxx+startX+gap-scrollOffset, baselineY, textPaint);
					}

					// Name and body are measured together with textPaint. Both paints use text
					// size 20, so this tracks the drawn line; the (int) cast drops the fraction.
					textWidth=(int) textPaint.measureText(currentName+datas[1])+startX+gap;
				}
			} else {
				if (activity!=null) {
					activity.hideOverlay();
				}
			}
		}
	}

	public static class UpdateLabaViewThread extends Thread {

		final HengPMDTextView owner;

		public UpdateLabaViewThread(HengPMDTextView handler) {
			owner=handler;
		}

		@Override
		public void run() {
			while (!owner.stopped) {
				// The static message is read and written under the view's lock, so onDraw sees
				// either the old text or the new one.
				synchronized (owner.lock) {
					// 超过刷新间隔，或者文字为空
					if (System.currentTimeMillis()-HengPMDTextView.lastFetchTime>=owner.refreshInterval
							|| HengPMDTextView.messageText.equals("")) {
						// A non-empty message stays for at least refreshInterval (5 s); while the
						// text is empty, every pass polls again.
						HengPMDTextView.messageText=RoomStateManager.getInstance().pollPendingMessage();// 获取文本
						// 记录当前刷新时间
						HengPMDTextView.lastFetchTime=System.currentTimeMillis();

					}
				}
				// 文本比容器宽时滚动，否则停留后复位
				if (owner.textWidth>owner.containerWidth) {
					owner.scrollStep();
				} else {
					owner.holdAndReset();
				}
			}
		}

	}
}

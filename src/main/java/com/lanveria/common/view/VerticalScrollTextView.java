/*
 * A worker started by startUpdate loops while ServerMessageManager.isLoggedIn is false. On each
 * pass it may send a periodic tip, copies UserInfo's nick text into content, sleeps 4 s and
 * requests a redraw. Each onDraw reads content and firstLineActive. A true flag draws the
 * highlighted name followed by as much of the message as fits, and sets the flag false if text is
 * left over. The following draw then paints only the saved remainder and sets the flag back.
 * Because this state lives in fields, a redraw from any source advances the alternation.
 */
package com.lanveria.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.message.UserInfo;
import com.message.socket.manager.ServerMessageManager;

/**
 * Shows "name#lanveria#message" on alternating draws. One draw shows the name and as much message as
 * fits within maxLineWidth; the next shows the leftover part at the same spot.
 */
public class VerticalScrollTextView extends TextView {
	private Paint textPaint;// 文字1
	private Paint highlightPaint;// 高亮文字
	private static int viewWidth = DisplayUtils.scaleWidthPrecise(550);// 窗口宽度可以自己设定测试
	private static final float baselineY = DisplayUtils.scaleHeightPrecise(22);
	private static final int lineHeight = DisplayUtils.scaleHeightPrecise(20);
	private static final int topMargin = DisplayUtils.scaleHeightPrecise(45);
	private static final int maxLineWidth = DisplayUtils.scaleWidthPrecise(410);// 窗口宽度可以自己设定测试
	private static final int startX = DisplayUtils.scaleWidthPrecise(7);// 前偏移量
	private float firstLineWidth;
	private float secondLineWidth;
	private float firstPartWidth;
	String content = "";
	private String firstPart = "";
	private String secondPart = "";
	/**
	 * True means the next draw shows the name and message head; false means it shows the
	 * remainder.
	 */
	private boolean firstLineActive = true;
	private String remainder = "";
	private float startOffset = DisplayUtils.scaleWidthPrecise(720);
	private float lineSpacing = DisplayUtils.scaleHeightPrecise(110);
	private int scrollOffset = DisplayUtils.scaleHeightPrecise(0);// 偏移量
	private final int maxOffset = DisplayUtils.scaleWidthPrecise(280);// 最大偏移量
	public static int index = 0;

	public VerticalScrollTextView(Context context)// 构造函数
	{
		super(context);
		init();
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Splits greedily by character: each piece runs from i until adding char j-1 pushes its width
	 * past maxWidth, so every piece but the last ends with the char that crossed the limit. Text
	 * that fits comes back as one element. With total width 250 and maxWidth 100, the array has 3
	 * slots.
	 */
	private String[] splitLines(String text, Paint pt, float maxWidth) {
		int tmp = 0, i = 0, j, co = text.length();
		float wid = pt.measureText(text);
		if (wid <= maxWidth) {// 一行可以显示完全
			return new String[] { text };
		} else
		// 要分成多行显示
		{
			String[] _lines = new String[(int) Math.ceil(wid / maxWidth)];
			for (j = 1; j <= co; j++) {
				if (pt.measureText(text, i, j) > maxWidth) {
					_lines[tmp++] = (String) text.subSequence(i, j);
					i = j;
				}
				if (j == co) {
					_lines[tmp++] = (String) text.subSequence(i, j);
					break;
				}
			}
			return _lines;
		}
	}

	private void init() {
		setFocusable(true);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DisplayUtils.scaleWidthPrecise(17));
		textPaint.setColor(Color.rgb(124, 173, 206));
		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
		highlightPaint.setTextSize(DisplayUtils.scaleWidthPrecise(17));
		highlightPaint.setColor(Color.rgb(244, 205, 50));
	}

	public void startUpdate() {
		// The isAlive check runs on a Thread that was created but never started, so it is false
		// and every call starts another worker.
		updateThread task = new updateThread(this);
		if (!new Thread(task).isAlive()) {
			new Thread(task).start();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (firstLineActive) {// 这个用来控制第一行或者第二行
			if (!content.equals("")) {
				String[] datas = content.split("#lanveria#");
				if (datas.length >= 2) {// 2部分
					firstPart = datas[0];
					firstLineWidth = highlightPaint.measureText(firstPart);// 用户名长度
					if (firstLineWidth <= maxLineWidth)// 用户名未越界
					{
						canvas.drawText(firstPart, startX, baselineY, highlightPaint);
						firstPartWidth = firstLineWidth;
					} else {
						// breakText counts the chars that fit in maxLineWidth. The name then takes
						// the whole line width, so the check below returns before the message is
						// drawn.
						int index = highlightPaint.breakText(firstPart, true, maxLineWidth, null);
						String temp = firstPart.substring(0, index) + ":";
						canvas.drawText(temp, startX, baselineY, highlightPaint);
						firstPartWidth = maxLineWidth;
					}
					secondPart = datas[1];
					secondLineWidth = textPaint.measureText(secondPart);// 播报消息长度
					if (maxLineWidth - firstPartWidth <= 0)
						return;
					// With a 410-wide line and a 100-wide name, messages up to 310 wide share the
					// first line.
					if (secondLineWidth <= maxLineWidth - firstPartWidth) {// 用户名+消息长度未越界,首行合并
						canvas.drawText(secondPart, startX + firstPartWidth, baselineY, textPaint);
						firstLineActive = true;
					} else { // 首行未显示完,显示第二行
						// Draws what fits after the name and keeps the rest for the next draw.
						int index = textPaint.breakText(secondPart, true, maxLineWidth - firstPartWidth, null);
						String temp = secondPart.substring(0, index);
						canvas.drawText(temp, startX + firstPartWidth, baselineY, textPaint);// 显示首行
						if (secondPart.length() > index) {
							remainder = secondPart.substring(index, secondPart.length());// 保存剩下的
						}
						firstLineActive = false;
					}
				} // end if 2
			}
		} else {
			// The remainder is drawn alone at startX on the same baseline, taking the place of the
			// head line; then the flag is reset.
			if (!remainder.equals(""))
				canvas.drawText(remainder, startX, baselineY, textPaint);
			firstLineActive = true;
		}
	}

	public static class updateThread implements Runnable {
		long intervalMs;

		final VerticalScrollTextView owner;

		public updateThread(VerticalScrollTextView handler) {
			owner=handler;
			intervalMs=4*1000;//4秒刷新一次
		}

		@Override
		public void run() {
			// Stops once isLoggedIn turns true; the field is read on each pass.
			while (!ServerMessageManager.isLoggedIn) {
				if (ServerMessageManager.speakerActive) {
					ServerMessageManager.sendPeriodicTip(System.currentTimeMillis());
				}
				owner.content=UserInfo.getInstance().getNickText();
				try {
					Thread.sleep(intervalMs);
					// The redraw follows the sleep, so the first one comes 4 s after start. An
					// interrupt skips that redraw and the loop continues.
					owner.postInvalidate();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}
}

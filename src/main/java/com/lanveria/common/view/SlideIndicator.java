/*
 * Slides a target view between equal-width slots with a translate animation, measuring each slot
 * from baseIndex, so slot i sits at (i - baseIndex) * width pixels. moveTo and jumpTo start from
 * the current index, while moveFromTo takes an explicit start. Every animation stores its end
 * index as the new current index, and goBack replays the index saved by the last moveTo.
 */
package com.lanveria.common.view;

import android.view.View;

import com.lanveria.common.utils.DisplayUtils;

public class SlideIndicator {
	/**
	 * Duration in milliseconds used by animate, moveTo and moveFromTo.
	 */
	private final static int DEFAULT_DURATION = 500;

	View target = null;

	/**
	 * 当前的索引 从0开始
	 */
	private int currentIndex;
	private int previousIndex = 0;

	/**
	 * 起点索引
	 */
	private int startIndex;
	/**
	 * 终点索引
	 */
	private int endIndex;
	/**
	 * 计算相对移动位置的基准（相对于基准移动）
	 */
	private int baseIndex;
	/**
	 * 每项的宽度
	 */
	private int width;

	public SlideIndicator(View target,int base,int width,int startIndex,int endIndex) {
		// The chained constructors set width and range first; without this constructor, baseIndex
		// keeps its default of 0.
		this(target,width,startIndex, endIndex);
		baseIndex = base;
	}
	public SlideIndicator(View target,int width,int startIndex,int endIndex) {
		this(target,width);
		setRange(startIndex, endIndex);
	}
	
	public SlideIndicator(View target,int width) {
		this(target);
		setWidth(width);
	}

	public SlideIndicator(View target) {
		super();
		this.target = target;
	}

	/**
	 * 移动到指定index <br/>
	 * 初始位置 ---- index
	 * 
	 * @param index
	 */
	public void moveTo(int index) {
		// Only moveTo saves previousIndex, so goBack returns to the index held before the last
		// moveTo; jumpTo and moveFromTo leave it unchanged.
		previousIndex = currentIndex;
		setRange(currentIndex, index);
		animate();
	}

	/**
	 * 移动到指定index（无动画） <br/>
	 * 初始位置 ---- index
	 * 
	 * @param index
	 */
	public void jumpTo(int index) {
		setRange(currentIndex, index);
		// A zero duration still runs the animation, and with fillAfter set the view stays at the
		// end slot.
		animateWithDuration(0);
	}

	/**
	 * 设置相对移动的基准索引<br/>
	 * 
	 * @param baseIndex
	 *            要从0开始，具体几可以参看move命令
	 */
	public void setBaseIndex(int baseIndex) {
		this.baseIndex = baseIndex;
	}

	/**
	 * 按已设置的（起点、终点）索引执行动画<br/>
	 * 相对最左侧移动位移（相对于baseIndex的偏移）
	 * 
	 */
	public void animateWithDuration(int duration) {
		// 设置位移（距离为基准的左侧）
		float fromX = (startIndex - baseIndex) * width;
		// Example with base 0 and width 120 moving from index 1 to 3: fromX is 120 and toX is 360.
		float toX = (endIndex - baseIndex) * width;
		SlideIndicatorAnimation ani = new SlideIndicatorAnimation(this, fromX, toX, 0.0f, 0.0f);
		ani.setFillEnabled(true);
		ani.setFillAfter(true);
		ani.setDuration(duration);

		// The redraw rect runs from the target's left edge shifted by the lower index to its right
		// edge shifted by the higher index, one pixel taller on each side. With left 10, right
		// 130, width 120, base 0 and indices 1 to 3, it spans 130 to 490.
		int left = target.getLeft();
		// 调整（要包含两边无边线）
		ani.setClipRect(left + (Math.min(startIndex, endIndex) - baseIndex) * this.width, target.getTop() - 1, target.getRight() + (Math.max(startIndex, endIndex) - baseIndex) * this.width, target.getBottom() + 1);
		// currentIndex changes as soon as the animation starts, so a move made during the slide
		// begins from the new end index.
		target.startAnimation(ani);

		// 重新设置当前状态
		currentIndex = endIndex;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setWidthDp(int widthDp) {
		this.width = DisplayUtils.dpToPx(widthDp);
	}

	/**
	 * 以基准为参考定位，执行动画
	 * 
	 */
	public void animate() {
		animateWithDuration(DEFAULT_DURATION);
	}
	
	public void moveFromTo(int from,int to){
		setRange(from, to);
		animate();
	}
	
	/**
	 * 设置范围
	 * 
	 * @param startIndex
	 *            要从0开始，具体几可以参看move命令
	 * @param endIndex
	 *            要从0开始，具体几可以参看move命令
	 */
	public void setRange(int startIndex, int endIndex) {
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void goBack() {
		// Moves with animation back to previousIndex, and that move overwrites previousIndex with
		// the current index.
		moveTo(previousIndex);
	}
}

/*
 * Builds a full-width tab bar in code. setSize records the count, and init lays out that many
 * equal columns with dividers between them, one indicator image behind the first column and one
 * button per column. All buttons share one TabClickListener and carry their index as a tag.
 * selectTab moves the SlideIndicator and records currentIndex. currentIndex starts at -1, so
 * getSelectedTab returns null until a tab is selected.
 */
package com.lanveria.common.view;

import com.lanveria.simpletexascn.tv.R;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.EmptyUtils;

public class TabView extends RelativeLayout {
	public static final int DEFAULT_TAB_COUNT = 4;
	private Button[] tabs;
	/**
	 * Must match tabs.length; setSize assigns it before init builds the array.
	 */
	private int mSize;
	private SlideIndicator indicator;
	private TabClickCallback listener;
	private int currentIndex;//0,1,2...
	private int tabWidth;

	public TabView(Context context) {
		this(context, DEFAULT_TAB_COUNT);
	}

	public TabView(Context context, int size) {
		this(context, null, size);
	}

	public TabView(Context context, AttributeSet attrs) {
		this(context, attrs, DEFAULT_TAB_COUNT);
	}
	
	public TabView(Context context, AttributeSet attrs, int size) {
		super(context, attrs);
		setSize(size);
	}

	private void bindClicks() {
		// 为每个button添加OnClickListener
		TabClickListener listener = new TabClickListener(this);
		for (int i = 0; i < mSize; i++) {
			// The tag holds the index so the shared listener can tell which tab was clicked.
			tabs[i].setTag(i);// 设置其tag为当前的i值
			tabs[i].setOnClickListener(listener);
		}
	}

	public void selectTab(int index) {
		// Moves the indicator only when it sits elsewhere, but always records the index; the index
		// is not range-checked.
		if (index != indicator.getCurrentIndex()) {
			indicator.moveTo(index);
		}

		currentIndex = index;
	}

	public synchronized void setListener(TabClickCallback l) {
		this.listener = l;
	}

	// 设置tabbutton的text
	public void setTabTexts(String[] tabUnSelected, String[] tabSeletected) {
		// The second array continues where the first stopped. With 2 unselected and 4 selected
		// texts, tabs 0-1 get the unselected texts and tabs 2-3 get selected ones. Neither array
		// may be longer than the tab count.
		int i = 0;

		if (!EmptyUtils.isEmptyArray(tabUnSelected)) {
			for (i = 0; i < tabUnSelected.length; i++) {
				tabs[i].setText(tabUnSelected[i]);
			}
		}
		for (; i < tabSeletected.length; i++) {
			tabs[i].setText(tabSeletected[i]);
		}
	}

	public Button getTab(int index) {
		return tabs[index];
	}

	public Button getSelectedTab() {
		int index = getCurrentIndex();
		return index >= 0 && index < mSize ? tabs[index] : null;
	}

	public synchronized TabClickCallback getListener() {
		return listener;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void init(int size) {
		Context context = getContext();
		tabs = new Button[size];

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		LayoutParams vlp = new LayoutParams(width,
				DisplayUtils.dpToPxHeight(context, 72));// 设置为全屏宽、72dp的高
		setLayoutParams(vlp);
		setBackgroundResource(R.drawable.screen_bottom_button_bg);
		// Column width comes from the display width, not the parent: 1920 px and 4 tabs give 480
		// px columns. A size of 0 throws ArithmeticException.
		int v = width / size;

		// head
		int offset = 0;
		// Places size-1 dividers at x = v, 2v and so on; with 4 tabs of 480 they sit at 480, 960
		// and 1440.
		for (int i = 1; i < size; i++) {
			offset += v;
			ImageView tabhead = new ImageView(context);
			LayoutParams llp = new LayoutParams(
					DisplayUtils.dpToPxWidth(context, 2),
					DisplayUtils.dpToPxHeight(context, 46));
			llp.setMargins(offset, DisplayUtils.dpToPxHeight(context, 10), 0, 0);
			tabhead.setBackgroundResource(R.drawable.button_line_head);
			tabhead.setLayoutParams(llp);
			addView(tabhead);
		}

		// slide
		final ImageView tabslide = new ImageView(context);
		// The indicator is one column wide less 4dp and inset 3dp; SlideIndicator is given the
		// column width v.
		LayoutParams llp = new LayoutParams(
				v - DisplayUtils.dpToPxWidth(context, 4),
				DisplayUtils.dpToPxHeight(context, 65));
		llp.setMargins(DisplayUtils.dpToPxWidth(context, 3),
				DisplayUtils.dpToPxHeight(context, 8), 0, 0);		
		tabslide.setLayoutParams(llp);
		indicator = new SlideIndicator(tabslide);
		indicator.setWidth(v);
		// Added before the buttons so it is drawn beneath them.
		addView(tabslide);

		offset = 0;
		for (int i = 0; i < size; i++) {
			tabs[i] = new Button(context);
			LayoutParams blp = new LayoutParams(
					v - DisplayUtils.dpToPxWidth(context, 2),
					DisplayUtils.dpToPxHeight(context, 65));
			blp.setMargins(DisplayUtils.dpToPxWidth(context, 6) + offset,
					DisplayUtils.dpToPxHeight(context, 5), 0, 0);
			tabs[i].setLayoutParams(blp);
			tabs[i].setText("Tab " + (i + 1));
			tabs[i].setTextAppearance(context,
					android.R.style.TextAppearance_Medium);
			tabs[i].setTextColor(Color.WHITE);
			// Left without a background so the indicator behind the button shows through.
			tabs[i].setBackgroundDrawable(null);
			addView(tabs[i]);
			offset += v;
		}

		// -1 means no tab is selected.
		currentIndex = -1;
		bindClicks();
	}

	public void setSize(int size) {
		mSize = size;
		init(size);
	}
}

/*
 * Screen that lists up to four promotional activities as tabs above a detail panel, driven by the
 * D-pad as well as by clicks. onCreate binds the views and asks HuodongManager to load the list;
 * showActivity then reads that list, caches the chosen item's type flags in fields, and fills the
 * tabs and the panel. Key presses move mode and call clickTab, which reuses the tab click path in
 * onClick; handleActivityClick either switches tabs at once or first runs an AwardTask. The action
 * button and the Enter key share one dispatch on the cached isLottery and actType. lastTranslateX
 * carries the indicator's position from one animation to the next.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.PressFeedbackTouchListener;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.common.utils.ViewBackgroundHelper;
import com.lanveria.entity.huodong.HuodongItem;
import com.lanveria.entity.huodong.HuodongManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ActivitysPopWindow extends LanveriaActivity implements View.OnClickListener {
	private LinearLayout tabsLayout;
	private ImageView tabImage1;
	private ImageView tabImage2;
	private ImageView tabImage3;
	private ImageView tabImage4;
	private TextView tabText1;
	private TextView tabText2;
	private TextView tabText3;
	private TextView tabText4;
	private TextView titleView;
	private TextView tipsView;
	private TextView subtitleView;
	private TextView descriptionView;
	private ImageView activityImage;
	Button actionButton;
	private ProgressBar loadingBar;
	HuodongManager activityManager;
	List items = new ArrayList();
	private ImageView indicatorImage;
	private Animation indicatorAnimation;
	/**
	 * Horizontal distance between tabs, 220 scaled for the display; tab n's indicator offset is n
	 * times this value.
	 */
	private float tabStepWidth;
	private List tabImages;
	private List tabTexts;
	/**
	 * The list as last read from the manager by showActivity. onClick, onKeyDown and
	 * refreshTabImages index into it, so they rely on showActivity having run first.
	 */
	private List activityList;
	/**
	 * Counts calls to refreshTabImages; it is not the selected tab.
	 */
	private int index = 0;
	/**
	 * Type id and flags of the item that showActivity last displayed; the action button and the
	 * Enter key act on these values.
	 */
	private String activityType;
	private int isLottery;
	private int actType;
	private LinkedHashMap extraParams;
	private String activityIcon;
	private final int firstMode = 1;
	private final int secondMode = 2;
	/**
	 * Tab position for D-pad navigation; onKeyDown keeps it between 0 and the list size minus one.
	 */
	private int mode;
	/**
	 * The indicator's current x offset, used as the start point of the next animation.
	 */
	float lastTranslateX = 0F;
	private final int tabMinHeight = 110;
	private final int tabMaxHeight = 120;

	/**
	 * Items with isLottery 1 or actType 3 switch tabs at once. Any other item first runs an
	 * AwardTask as a blocking task with the submitted notice.
	 */
	private void handleActivityClick(final int clickIndex, final String type,
			final float translateX, final int isLottery,
			final int actType) {
		BackgroundTask localRunnable;
		// Only plain activities (neither lottery nor actType 3) need a server round trip before
		// switching; the synchronous task shows the submitted notice while it runs.
		if ((isLottery != 1) && (actType != 3)) {
			localRunnable = new AwardTask(this, type, isLottery, clickIndex, translateX);
			TaskExecutor.runSyncTask(this,
					getString(R.string.has_submitted), false, localRunnable);
		} else {
			showActivity(clickIndex);
			animateIndicator(translateX);
			// animateIndicator does not store its end point, so it is saved here for the next
			// move.
			lastTranslateX = translateX;
		}
	}

	private void showJoinConfirm(final String type, final int isLottery,
			final boolean isJoin) {
		BackgroundTask localRunnable;
		// Runs an ActivityRewardTask for the type with the given isJoin, behind the same
		// submitted-notice task runner that handleActivityClick uses.
		localRunnable = new ActivityRewardTask(this, type, isJoin);
		TaskExecutor.runSyncTask(this,
				getString(R.string.has_submitted), false, localRunnable);
	}

	final void showActivity(int index) {
		// Rereads the manager's list on every call, so a reloaded list is picked up. An empty or
		// missing list leaves the screen untouched.
		activityList = activityManager.getList();
		if (activityList == null || activityList.size() == 0) {
			return;
		}
		if (activityList.size() >= 1) {
			// Caches the selected item's fields so onClick and onKeyDown can act on them later
			// without reading the list again; index must be a valid position in the list.
			activityType = ((HuodongItem) activityList.get(index)).actId;
			isLottery = ((HuodongItem) activityList.get(index)).isLottery;
			actType = ((HuodongItem) activityList.get(index)).actType;
			extraParams = ((HuodongItem) activityList.get(index)).extraInfo;
			activityIcon = ((HuodongItem) activityList.get(index)).lotteryImg;
			indicatorImage.setVisibility(View.VISIBLE);
			int count = activityList.size();
			// Only the first four items get tabs; six items, for example, still show only tabs 1
			// to 4.
			if (count > 4)
				count = 4;
			for (int i = 0; i < count; i++)
			{
				((ImageView) tabImages.get(i)).setVisibility(View.VISIBLE);
				((ImageView) tabImages.get(i)).setImageDrawable(null);
				((TextView) tabTexts.get(i)).setVisibility(View.GONE);
				// Tab artwork comes from a bundled drawable for the keywords tag and mianfei.
				// Otherwise it comes from the bitmap cache, or, failing that, from an image load
				// started with a reload listener built with this screen.
				if (((HuodongItem) activityList.get(i)).tabImgUrl.equals("tag")) {
					((ImageView) tabImages.get(i)).setImageResource(R.drawable.tab2);

				} else if (((HuodongItem) activityList.get(i)).tabImgUrl.equals("mianfei")) {
					((ImageView) tabImages.get(i)).setImageResource(R.drawable.tab2);
				} else {
					Bitmap localBitmap = PrefCache.getBitmap(((HuodongItem) activityList
									.get(i)).tabImgUrl);
					if (localBitmap != null)
						((ImageView) tabImages.get(i)).setImageBitmap(localBitmap);
					else
						activityManager.loadTabImage(new ActivitysReloadListener(this),
										((HuodongItem) activityList.get(i)).tabImgUrl);
				}
			}
			// Tabs beyond the item count are filled with disabled placeholders: one item fills
			// slots 2 to 4, two items fill 3 and 4, three items fill 4. Four or more items need
			// none.
			if (activityList.size() == 1) {
				updateTabs(0);
			} else if (activityList.size() == 2) {
				updateTabs(1);
			} else if (activityList.size() == 3) {
				updateTabs(2);
			}
		}
		// Items whose actId is mianfei skip the detail panel, which keeps the previous item's
		// text.
		if (!((HuodongItem) activityList.get(index)).actId.equals("mianfei")) {
			titleView.setText(((HuodongItem) activityList.get(index)).title);
			subtitleView.setText(((HuodongItem) activityList.get(index)).period);
			// A description with at least two dash-separated parts has every dash turned into a
			// line break, so a-b-c shows three lines. split drops trailing empty parts, so a-b-
			// still counts as two parts and becomes a, b and an empty line, while a- counts as one
			// part and is shown unchanged.
			if (((HuodongItem) activityList.get(index)).description.split("-").length >= 2) {
				descriptionView.setText(((HuodongItem) activityList.get(index)).description.replace("-", "\n"));
			} else {
				descriptionView.setText(((HuodongItem) activityList.get(index)).description);
			}
			tipsView.setVisibility(View.VISIBLE);
			actionButton.setText(((HuodongItem) activityList.get(index)).submitInfo);
			// Lottery items and actType 3 items always get an active button. Other items follow
			// getShowSubmit: 0 greys the button out with a different background, 2 hides it, and 1
			// enables it. Any other value leaves the button visible with whatever enabled state it
			// had before.
			if ((isLottery == 1) || (actType == 3))
			{
				actionButton.setVisibility(View.VISIBLE);
				actionButton.setEnabled(true);
			}
			else
			{
				actionButton.setVisibility(View.VISIBLE);
				if (activityManager.getShowSubmit() == 0)
				{
					actionButton.setEnabled(false);
					actionButton.setBackgroundResource(R.drawable.background_activity_btn_liandeng);
					ViewBackgroundHelper.getInstance().apply(actionButton, null);
				}
				else if (activityManager.getShowSubmit() == 2) {
					actionButton.setVisibility(View.GONE);
					actionButton.setEnabled(false);
				} else if (activityManager.getShowSubmit() == 1) {
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setEnabled(true);
				}
			}
			// An imgUrl of img means the bundled picture. Otherwise a cached bitmap is used, or a
			// load starts with the spinner shown; loadActivityImage is what hides the spinner
			// again.
			if (((HuodongItem) activityList.get(index)).imgUrl
					.equals("img")) {
				activityImage.setImageResource(R.drawable.free_activity);
			} else {
				Bitmap localBitmap = PrefCache
						.getBitmap(((HuodongItem) activityList
								.get(index)).imgUrl);
				if (localBitmap != null)
					activityImage.setImageBitmap(localBitmap);
				else {
					loadingBar.setVisibility(View.VISIBLE);
					activityManager.loadMainImage(new ActivitysDismissListener(this),
							((HuodongItem) activityList.get(index)).imgUrl);
				}
			}
		}
	}

	private void updateTabs(int paramInt) {
		// paramInt is the 0-based index of the last slot a real item fills; every slot after it
		// gets the placeholder tab image and its text, and is disabled.
		if (paramInt == 0) {
			tabImage2.setVisibility(View.VISIBLE);
			tabImage2.setImageResource(R.drawable.tab1);
			tabImage2.setEnabled(false);
			tabText2.setVisibility(View.VISIBLE);
			tabImage3.setVisibility(View.VISIBLE);
			tabImage3.setImageResource(R.drawable.tab1);
			tabText3.setVisibility(View.VISIBLE);
			tabImage3.setEnabled(false);
			tabImage4.setVisibility(View.VISIBLE);
			tabImage4.setImageResource(R.drawable.tab1);
			tabText4.setVisibility(View.VISIBLE);
			tabImage4.setEnabled(false);
		} else if (paramInt == 1) {
			tabImage3.setVisibility(View.VISIBLE);
			tabImage3.setImageResource(R.drawable.tab1);
			tabImage3.setEnabled(false);
			tabText3.setVisibility(View.VISIBLE);
			tabImage4.setVisibility(View.VISIBLE);
			tabImage4.setImageResource(R.drawable.tab1);
			tabText4.setVisibility(View.VISIBLE);
			tabImage4.setEnabled(false);
		} else if (paramInt == 2) {
			tabImage4.setVisibility(View.VISIBLE);
			tabImage4.setImageResource(R.drawable.tab1);
			tabImage4.setEnabled(false);
			tabText4.setVisibility(View.VISIBLE);
		}
	}

	private void clickTab(int position){
		// performClick goes through onClick, so key navigation takes the same path as tapping the
		// tab, including the award round trip.
		switch (position) {
		case 0:
			tabImage1.performClick();
			break;
		case 1:
			tabImage2.performClick();
			break;
		case 2:
			tabImage3.performClick();
			break;
		case 3:
			tabImage4.performClick();
			break;

		default:
			break;
		}
	}

	void animateIndicator(float translateX){
		// Slides from lastTranslateX to the new offset over 400 ms, and fill-after keeps the
		// indicator at the end point; callers must update lastTranslateX themselves.
		indicatorAnimation = new TranslateAnimation(lastTranslateX, translateX, 0, 0);
		indicatorAnimation.setDuration(400);
		indicatorAnimation.setFillAfter(true);
		indicatorImage.startAnimation(indicatorAnimation);
	}

	final void loadActivityImage() {
		loadingBar.setVisibility(View.GONE);
		// Falls back to the bundled picture when the manager holds no image.
		if (activityManager.getImage() == null)
			activityImage.setImageResource(R.drawable.free_activity);
		else
			activityImage.setImageBitmap(activityManager.getImage());
	}

	final void refreshTabImages() {
		loadingBar.setVisibility(View.GONE);
		// Each call increments index. With three items, the cached bitmaps are applied to the tabs
		// in a single pass on the third call, when index reaches 3.
		index = index +1;
		AppLogger.logDebugMessage(this, "setHuoDongTag index:" + index);
		if(activityList.size() <= index){
			for (int i = 0; i < activityList.size(); i++) {
				AppLogger.logDebugMessage(this, "setHuoDongTag i:" + i + " tabImg:" + ((HuodongItem)activityList.get(i)).tabImgUrl);
				// Tabs whose URL has no bitmap in the manager's image map keep their current
				// image.
				if (activityManager.getImageMap().get(((HuodongItem)activityList.get(i)).tabImgUrl) != null) {
					((ImageView) tabImages.get(i)).setImageBitmap((Bitmap)activityManager.getImageMap().get(((HuodongItem)activityList.get(i)).tabImgUrl));
				}
			}
		}
	}

	private void bindListeners() {
		PressFeedbackTouchListener localPressFeedbackTouchListener = new PressFeedbackTouchListener();
		this.actionButton.setOnClickListener(this);
		// The action button also gets press feedback on touch; the tabs only get click handling.
		this.actionButton.setOnTouchListener(new PressFeedbackTouchListener());
		this.tabImage1.setOnClickListener(this);
		this.tabImage2.setOnClickListener(this);
		this.tabImage3.setOnClickListener(this);
		this.tabImage4.setOnClickListener(this);
	}

	private void findViews() {
		this.titleView = ((TextView) findViewById(R.id.activity_maintitle));
		this.tipsView = ((TextView) findViewById(R.id.tip));
		this.subtitleView = ((TextView) findViewById(R.id.activity_subtitle));
		this.descriptionView = ((TextView) findViewById(R.id.activity_brief));
		this.actionButton = ((Button) findViewById(R.id.activity_sumbit));
		this.activityImage = ((ImageView) findViewById(R.id.activity_example_imageview));
		this.loadingBar = ((ProgressBar) findViewById(R.id.loadingprogressbar));
		this.tabImage1 = ((ImageView) findViewById(R.id.tab_image1));
		this.tabImage2 = ((ImageView) findViewById(R.id.tab_image2));
		this.tabImage3 = ((ImageView) findViewById(R.id.tab_image3));
		this.tabImage4 = ((ImageView) findViewById(R.id.tab_image4));
		this.tabText1 = ((TextView) findViewById(R.id.tab_text1));
		this.tabText2 = ((TextView) findViewById(R.id.tab_text2));
		this.tabText3 = ((TextView) findViewById(R.id.tab_text3));
		this.tabText4 = ((TextView) findViewById(R.id.tab_text4));
		this.indicatorImage = ((ImageView) findViewById(R.id.indicator_image));
		this.tabsLayout = ((LinearLayout) findViewById(R.id.tabs_layout));
		// The two lists keep tab order 1 to 4, so position i in each maps to item i in
		// showActivity.
		ImageView[] arrayOfImageView = { this.tabImage1, this.tabImage2, this.tabImage3, this.tabImage4 };
		TextView[] arrayOfTextView = { this.tabText1, this.tabText2, this.tabText3, this.tabText4 };
		this.tabImages = new ArrayList();
		this.tabTexts = new ArrayList();
		for (int i1 = 0; i1 < arrayOfImageView.length; i1++){
			this.tabImages.add(arrayOfImageView[i1]);
			this.tabTexts.add(arrayOfTextView[i1]);
		}
	}

	public void setItems(List paramList) {
		this.items = paramList;
	}

	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_huodong_view);
		setVolumeControlStream(3);
		// Tab spacing is fixed here, before onClick computes any offsets from it.
		tabStepWidth = DisplayUtils.scaleSize(220);
		activityManager = new HuodongManager(this);
		// Views must be found before initHuodong starts loading, since showActivity writes to
		// them.
		findViews();
		bindListeners();
		activityManager.initHuodong(new ActivitysRetryListener(this));
	}

	/**
	 * The action button follows the selected item. isLottery 1 confirms with isJoin true,
	 * actType 3 confirms with false, and anything else requests the award.
	 */
	public void onClick(View view) {
		if (view.equals(actionButton)) {
			if (isLottery == 1) {
				showJoinConfirm(activityType, isLottery, true);
			} else if (actType == 3) {
				showJoinConfirm(activityType, isLottery, false);
			} else {
				activityManager.receiveAward(new RewardCallback(this), activityType, isLottery, actType);
			}
		} else if (view.equals(tabImage1)) {
			// Each tab passes its index and its indicator offset (index times tabStepWidth) along
			// with the item's id and flags, so the third tab moves to 2 × tabStepWidth.
			// activityList must already hold an entry at that index.
			handleActivityClick(0, ((HuodongItem) activityList.get(0)).actId,
					0, ((HuodongItem) activityList.get(0)).isLottery,
					((HuodongItem) activityList.get(0)).actType);
		} else if (view.equals(tabImage2)) {
			handleActivityClick(1, ((HuodongItem) activityList.get(1)).actId,
					tabStepWidth, ((HuodongItem) activityList.get(1)).isLottery,
					((HuodongItem) activityList.get(1)).actType);
		} else if (view.equals(tabImage3)) {
			handleActivityClick(2, ((HuodongItem) activityList.get(2)).actId,
					tabStepWidth * 2, ((HuodongItem) activityList.get(2)).isLottery ,
					((HuodongItem) activityList.get(2)).actType);
		} else if (view.equals(tabImage4)) {
			handleActivityClick(3, ((HuodongItem) activityList.get(3)).actId,
					tabStepWidth * 3, ((HuodongItem) activityList.get(3)).isLottery,
					((HuodongItem) activityList.get(3)).actType);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Left steps back one tab. From 0, mode goes to -1, is reset to 0, and no click is
			// made.
			mode = mode - 1;
			if (mode >= 0) {
				clickTab(mode);
			} else {
				mode = 0;
			}
			AppLogger.enqueueInfo("good", "mode:" + mode);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (activityList == null)
				break;
			mode = mode + 1;
			// Right stops at the last item: with three items and mode 2, mode becomes 3, fails the
			// check, and is set back to 2 without a click.
			if (mode <= activityList.size() - 1) {
				clickTab(mode);
			} else {
				mode = activityList.size() - 1;
			}
			AppLogger.enqueueInfo("good", "mode:" + mode);
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Enter acts only while the button is enabled, so items whose button showActivity
			// disabled do nothing here.
			if (actionButton.isEnabled()) {
				if (isLottery == 1) {
					showJoinConfirm(activityType, isLottery, true);
				} else if (actType == 3) {
					showJoinConfirm(activityType, isLottery, false);
				} else {
					activityManager.receiveAward(new RewardCallback(this), activityType, isLottery, actType);
				}
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			back();
			break;
		}
		// Every key, including the ones handled above, still reaches the base class.
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Shows the bankruptcy relief popup. It has a countdown that gives way to the claim button when it
 * reaches zero, a market button and an optional reward message. createPopup inflates the view,
 * picks the normal or bankrupt layout and fills the message from the manager's items. It then
 * starts a BankruptCountdownTimer from the time left stored in PrefCache. The timer writes into
 * the package-visible view fields, and onPopupDismissed cancels it. Claiming passes the remembered
 * type-1 item's id to the manager with a BankruptRewardCallback, which reads the result from the
 * same manager and closes this popup on success.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.ClickFilter;
import com.lanveria.common.OnButtonClickListener;
import com.lanveria.common.PressFeedbackTouchListener;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.entity.market.sina.NewMarketPopWindow;
import com.dorraro.bankrupt.BankruptItem;
import com.dorraro.bankrupt.BankruptManager;

import java.util.List;

public class BankruptPopWindow extends BasePopupWindow
{
    /**
     * Package-visible so BankruptRewardCallback can read strings from it and check whether it is a
     * room activity.
     */
    LanveriaActivity activity;
    /**
     * Package-visible because BankruptRewardCallback reads the claim result and refreshes money
     * through it.
     */
    BankruptManager bankruptInfoSource;
    /**
     * This and the next two views are package-visible because BankruptCountdownTimer updates them
     * on each tick and at finish.
     */
    Button confirmButton;
    TextView countdownView;
    ViewGroup countdownContainer;
    /**
     * Last item examined by bindBankruptItems, whatever its type.
     */
    private BankruptItem currentItem;
    /**
     * Last type-1 item found; it stays null when the manager has none, and then the claim button
     * does nothing.
     */
    private BankruptItem bankruptItem;
    /**
     * Fixed at construction; true shows the bankrupt layout instead of the normal one.
     */
    private boolean showBankruptLayout = false;
	private TextView messageView;
	private Button marketButton;
	/**
	 * Kept so onPopupDismissed can cancel it.
	 */
	private CountDownTimer countdownTimer;
	private List bankruptItems;
	private ViewGroup messageContainer;
	private RelativeLayout normalLayout;
	private RelativeLayout bankruptLayout;
	private BankruptItem pendingItem;

	public BankruptPopWindow(LanveriaActivity paramLanveriaActivity,
			OnButtonClickListener paramOnButtonListener,
			BankruptManager paramBankruptManager, boolean showBankrupt)
    {
        super(paramLanveriaActivity, paramOnButtonListener);
        this.activity = paramLanveriaActivity;
        this.bankruptInfoSource = paramBankruptManager;
        this.showBankruptLayout = showBankrupt;
    }

	// 秒数格式化为 mm:ss
	final String formatTime(long paramLong)
    { 
        // Splits whole seconds into minutes and seconds, so 125 gives 2 and 5; minutes are not
        // capped, so 6000 seconds prints "100:00".
        long l1 = paramLong / 60L;
        long l2 = paramLong % 60L;
        // Each part gets a leading zero when its decimal form is shorter than two characters, so 2
        // and 5 become "02" and "05".
        String str1 = new StringBuilder(String.valueOf(l1)).toString().length() < 2 ? "0" + l1
                : new StringBuilder(String.valueOf(l1)).toString();
        String str2 = new StringBuilder(String.valueOf(l2)).toString().length() < 2 ? "0" + l2
                : new StringBuilder(String.valueOf(l2)).toString();
        return new StringBuilder(String.valueOf(str1)).append(":").append(str2).toString();
    }

    /**
     * Replaces the field with a fresh timer; each tick shows the remaining whole seconds through
     * formatTime.
     */
    private void startCountdown(long millisInFuture, long countDownInterval)
    {
        countdownTimer = new BankruptCountdownTimer(this, millisInFuture, countDownInterval);
        countdownTimer.start();
    }

    private PopupWindow createPopupView()
    {
        View localView = LayoutInflater.from(this.activity).inflate(R.layout.bankrupt_popup, null);
        // -1 is MATCH_PARENT for both width and height, so the popup fills the screen, and it is
        // created not focusable.
        PopupWindow localPopupWindow = new PopupWindow(localView, -1, -1, false);
        this.countdownView = (TextView) localView.findViewById(R.id.tv_countdown);
        this.countdownContainer = ((ViewGroup) localView.findViewById(R.id.ln_countdown));
        this.confirmButton = ((Button) localView.findViewById(R.id.btn_receive));
        this.marketButton = ((Button) localView.findViewById(R.id.bankrupt_popwindow_enter_market));
        this.messageView = ((TextView) localView.findViewById(R.id.reward_coin_txt));
        this.messageContainer = ((ViewGroup) localView.findViewById(R.id.bankrupt_content));
        this.normalLayout = ((RelativeLayout) localView.findViewById(R.id.bankrup_popwindow_left_reward_layout));
        this.bankruptLayout = ((RelativeLayout) localView.findViewById(R.id.bankrup_popwindow_left_rewardLimit_layout));
        // Lets the root view take focus in touch mode before the key listener is bound to it.
        localView.setFocusableInTouchMode(true);
        bindKeyListener(localView);

        // Both buttons route to onClick below, and the shared touch listener adds press feedback.
        this.marketButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.marketButton.setOnTouchListener(PressFeedbackTouchListener.getInstance());
        this.confirmButton.setOnTouchListener(PressFeedbackTouchListener.getInstance());
        
        // Uses the views looked up above, so it must run after those lookups.
        this.bindBankruptItems();

        // Time left is the stored seconds minus the whole seconds elapsed since the stored
        // bankrupt timestamp. With 300 stored and 120000 ms elapsed this gives 180, a 180000 ms
        // countdown. A result at or below zero makes CountDownTimer call onFinish at once, so the
        // claim button shows immediately.
        long l1 = System.currentTimeMillis();
        long l2 = PrefCache.getLong("bankrupttime", 0L);
        long l3 = (l1 - l2) / 1000L;
        long l4 = PrefCache.getLong("remaintime", 0L) - l3;
        startCountdown(1000L * l4, 1000L);
        return localPopupWindow;
    }

    private void bindBankruptItems()
    {
        // Exactly one of the two layouts ends up visible.
        if (this.showBankruptLayout)
        {
            this.normalLayout.setVisibility(View.GONE);
            this.bankruptLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            this.normalLayout.setVisibility(View.VISIBLE);
            this.bankruptLayout.setVisibility(View.GONE);
        }
        if (this.bankruptInfoSource != null)
        {
            this.bankruptItems = this.bankruptInfoSource.getItems();
            // Without a manager, or with no items, the message area is hidden.
            if ((this.bankruptItems != null) && (this.bankruptItems.size() > 0))
            {
                // Scans all items, but only type 1 changes state, so a later type-1 item overrides
                // an earlier one; type 4 passes the outer test but takes no action.
                for (int i = 0; i < this.bankruptItems.size(); i++)
                {
                    this.currentItem = ((BankruptItem)this.bankruptItems.get(i));
                    if ((this.currentItem.type == 1) || (this.currentItem.type == 4))
                    {
                        if (this.currentItem.type == 1)
                        {
                            this.bankruptItem = this.currentItem;
                            // The message is filled only when both the description and the button
                            // title are non-empty; otherwise the message area is hidden.
                            if ((!this.currentItem.description.equals("")) && (!this.currentItem.buttonTitle.equals("")))
                                setupMessageWindow(this.currentItem);
                            else {
                            	this.messageContainer.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Returning here skips the hide below, so when items exist the message area keeps
                // its layout visibility unless a type-1 item hid it.
                return;
            }
            this.messageContainer.setVisibility(View.GONE);
        }
        else {
        	this.messageContainer.setVisibility(View.GONE);
        }
    }

	/**
	 * Also replaces the claim button's label with the item's button title.
	 */
	private void setupMessageWindow(BankruptItem currentItem)
	{
		this.messageView.setText(currentItem.description);
		this.confirmButton.setText(currentItem.buttonTitle);
	}

	@Override
	public PopupWindow createPopup()
	{
		return createPopupView();
	}

	@Override
	public void setupPopup()
	{
	}

	/**
	 * Cancelling stops further ticks and onFinish from touching views of a dismissed popup.
	 */
	@Override
    public void onPopupDismissed()
    {
        if (this.countdownTimer != null)
        {
            this.countdownTimer.cancel();
        }
    }

	public void onClick(View paramView)
	{
		// Drops clicks that ClickFilter reports as repeated.
		if (ClickFilter.isRepeatedClick()) return;

		switch (paramView.getId())
		{
		case R.id.btn_receive:
			// Claims only when bindBankruptItems found a type-1 item; the goods id comes from a
			// string resource.
			if (this.bankruptItem != null)
			{
				String str = activity.getString(R.string.market_goods_id);
				this.bankruptInfoSource.claimDole(str,
										this.bankruptItem.itemId,
										new BankruptRewardCallback(this));
			}
			break;
		case R.id.bankrupt_popwindow_enter_market:
			// Opens the market screen, then closes this popup through a CloseCallbackTask run
			// after a delay of 500 rather than at once.
			Intent localIntent = new Intent(activity, NewMarketPopWindow.class);
			this.activity.startActivity(localIntent);
			new CloseCallbackTask(this, 145, "").executeDelayed(500);
			break;
		}
	}

	@Override
	public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
	{
		boolean result = false;
		// Only key-down events are handled.
		if (paramKeyEvent.getAction() != KeyEvent.ACTION_DOWN)
			return result;
		// Every key-down, handled here or not, ends in super.onKey, whose value is returned.
		switch(paramInt)
		{

		case KeyEvent.KEYCODE_BACK:
			close();
			break;
		// Right on the remote acts as a press of the market button.
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			this.marketButton.performClick();
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Enter claims only after the countdown has finished and made the button visible.
			if (this.confirmButton.getVisibility() == View.VISIBLE)
			{
				this.confirmButton.performClick();
			}		
			break;
		}
		result = super.onKey(paramView, paramInt, paramKeyEvent);
		return result;
	}
}

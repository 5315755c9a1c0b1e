/*
 * Shows the in-room menu with four items (close, stand, return to hall, market), usable by touch
 * or by D-pad keys. Left and right move the mode field around 0 to 3 with wraparound and
 * highlightMode paints the focus background on the matching item; center or Enter passes the mode
 * to selectMode, which queues a MenuItemClicker that later clicks that item, so keys and touches
 * both end in onClick. Stand and return to hall build their prompt from the seated player's state,
 * the room's win count and the user's getVipExpireDays value, then open a TwoButtonPopWindow whose
 * key handler carries out the action. titleText and buttonText are shared fields filled just
 * before each such dialog is built.
 */
package com.solratro;

import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.ClickFilter;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.entity.market.sina.NewMarketPopWindow;
import com.lanveria.message.UserInfo;
import com.dorraro.RoomActivity;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomState;
import com.dorraro.message.RoomStateManager;
import com.lanveria.simpletexascn.tv.R;
import com.umeng.analytics.MobclickAgent;

public class GameMenuPopup extends BasePopupWindow implements View.OnClickListener
{
	private RoomActivity roomActivity;

	/**
	 * Mode values index the four items: 0 close, 1 return to hall, 2 stand, 3 market;
	 * highlightMode and MenuItemClicker both rely on this mapping and onKey keeps mode within 0 to
	 * 3.
	 */
	public final static int MODE_0 = 0;
	public final static int MODE_3 = 3;
	public final static int MODE_1 = 1;
	public final static int MODE_2 = 2;
	public final static int DEFAULT_HEIGHT = 140;

	/**
	 * Title and button labels for the next TwoButtonPopWindow, overwritten by resolveMessage and
	 * by the stand branch of onClick and read right after.
	 */
	private String titleText = "";
	private String buttonText = "";
	/**
	 * Item currently focused by key navigation; starts at MODE_0, the item createPopup highlights
	 * first.
	 */
	private int mode = MODE_0;

	/**
	 * Package-private so MenuItemClicker can call performClick on them; they stay null until
	 * createPopup runs.
	 */
	RelativeLayout closeLayout, standLayout, returnHallLayout, marketLayout;

	public GameMenuPopup(RoomActivity activity)
	{
		super(activity);
		this.roomActivity = activity;
	}

	/**
	 * Gives exactly one item the focus background and clears the other three; a value outside 0 to
	 * 3 changes nothing.
	 */
	private void highlightMode(int mode)
	{
		// 各种情况
		switch (mode)
		{
			case MODE_0:
				closeLayout.setBackgroundResource(R.drawable.menu_focus);
				returnHallLayout.setBackgroundDrawable(null);
				standLayout.setBackgroundDrawable(null);
				marketLayout.setBackgroundDrawable(null);
				break;
			case MODE_1:
				closeLayout.setBackgroundDrawable(null);
				returnHallLayout.setBackgroundResource(R.drawable.menu_focus);
				standLayout.setBackgroundDrawable(null);
				marketLayout.setBackgroundDrawable(null);
				break;
			case MODE_2:
				closeLayout.setBackgroundDrawable(null);
				returnHallLayout.setBackgroundDrawable(null);
				standLayout.setBackgroundResource(R.drawable.menu_focus);
				marketLayout.setBackgroundDrawable(null);
				break;
			case MODE_3:
				closeLayout.setBackgroundDrawable(null);
				returnHallLayout.setBackgroundDrawable(null);
				standLayout.setBackgroundDrawable(null);
				marketLayout.setBackgroundResource(R.drawable.menu_focus);
				break;
			default:
				break;
		}
	}

	private void selectMode(int mode)
	{
		// 延时点击当前选中的菜单项
		new MenuItemClicker(GameMenuPopup.this, 852, mode).executeDelayed(500);
		close();

		roomActivity.closeDialog(146);
		roomActivity.closeDialog(115);

	}

	/**
	 * 返回大厅提示：返回提示内容，同时设置标题和按钮文字
	 */
	private String resolveMessage(View v)
	{
		// The shared labels are reset first so a branch that sets nothing leaves them empty
		// instead of holding the previous dialog's text.
		String message = "";
		titleText = "";
		buttonText = "";
		// The seat is looked up by the room's turn value; a null result takes the last branch with
		// the go_on_look label.
		PlayerInfo player = MessageManager.getInstance().getSeat(RoomStateManager.getInstance().getTurn());
		if (player != null)
		{
			int state;

			synchronized (player)
			{
				state = player.getState();
			}

			// Example: getVipExpireDays 0 with state 5 in a room that is not waiting gives
			// room_logout_confirm, while state 22, 2 or 0, or a waiting room, gives the nonseat
			// text. Any value other than 0 or 1 matches neither branch and returns an empty
			// message with empty labels.
			if (UserInfo.getInstance().getVipExpireDays() == 0)
			{
				if (state != 22 && state != 2 && state != 0 && !RoomStateManager.getInstance().isWaiting())
				{
					message = LanveriaApp.getInstance().getString(R.string.room_logout_confirm);
					titleText = LanveriaApp.getInstance().getString(R.string.go_away);
					buttonText = LanveriaApp.getInstance().getString(R.string.go_on_play);
				}
				else
				{
					message = LanveriaApp.getInstance().getString(R.string.room_logout_confirm_nonseat);
					titleText = LanveriaApp.getInstance().getString(R.string.go_away);
					buttonText = LanveriaApp.getInstance().getString(R.string.go_on_play);
				}
			}
			else if (UserInfo.getInstance().getVipExpireDays() == 1)
			{
				// With value 1, a win count of 1 uses the match texts unless state is 21; anything
				// else gets the nonseat text with the go_on_wait label.
				if (RoomState.getInstance().getWinCount() == 1 && state != 21)
				{
					message = LanveriaApp.getInstance().getString(R.string.room_logout_confirm_match);
					titleText = LanveriaApp.getInstance().getString(R.string.go_away);
					buttonText = LanveriaApp.getInstance().getString(R.string.go_on_match);
				}
				else
				{
					message = LanveriaApp.getInstance().getString(R.string.room_logout_confirm_nonseat);
					titleText = LanveriaApp.getInstance().getString(R.string.go_away);
					buttonText = LanveriaApp.getInstance().getString(R.string.go_on_wait);
				}
			}
		}
		else
		{
			message = LanveriaApp.getInstance().getString(R.string.room_logout_confirm_nonseat);
			titleText = LanveriaApp.getInstance().getString(R.string.go_away);
			buttonText = LanveriaApp.getInstance().getString(R.string.go_on_look);
		}
		return message;
	}

	@Override
	public PopupWindow createPopup()
	{

		LayoutInflater inflater = LayoutInflater.from(roomActivity);
		View view = inflater.inflate(R.layout.game_menu_popup, null);

		Resources res = roomActivity.getResources();
		int width = (int) res.getDimension(R.dimen.game_menu_width);
		int height = (int) res.getDimension(R.dimen.game_menu_height);

		// Passing true makes the window focusable, so key events reach the view that
		// bindKeyListener registers below.
		PopupWindow popup = new PopupWindow(view, width, height, true);
		view.setFocusableInTouchMode(true);
		bindKeyListener(view);

		closeLayout = (RelativeLayout) view.findViewById(R.id.room_menu_layout);
		standLayout = (RelativeLayout) view.findViewById(R.id.room_menu_look_layout);
		returnHallLayout = (RelativeLayout) view.findViewById(R.id.room_menu_backHall_layout);
		marketLayout = (RelativeLayout) view.findViewById(R.id.room_menu_market_layout);

		highlightMode(MODE_0);

		// 监听
		closeLayout.setOnClickListener(this);
		standLayout.setOnClickListener(this);
		returnHallLayout.setOnClickListener(this);
		marketLayout.setOnClickListener(this);

		return popup;
	}

	@Override
	public void setupPopup()
	{
	}

	@Override
	public void onClick(View v)
	{
		// The repeat filter applies to touches and to the delayed clicks from MenuItemClicker
		// alike.
		if (ClickFilter.isRepeatedClick())
			return;
		switch (v.getId())
		{
			case R.id.room_menu_layout:
				close();
				break;
			case R.id.room_menu_look_layout:
				EventBuffer.addEvent(10080, false);
				if (UserInfo.getInstance().isFirstRun)
					EventBuffer.addEvent(10090, true);
				MobclickAgent.onEvent(roomActivity, "game_menu_stand", "菜单起身");
				String message = "";
				PlayerInfo player = MessageManager.getInstance().getSeat(RoomStateManager.getInstance().getTurn());
				// -1 stands for no seated player; it passes the state != 21 test, so with turn 2
				// and win count 1 an empty seat still gets the match_stand text.
				int state = -1;
				if (player != null)
				{
					synchronized (player)
					{
						state = player.getState();
					}
				}
				// Example: turn 3, win count 0, a seated player and getVipExpireDays 1 give
				// stand_confirm; turn 3, win count 1 and state 21 match neither branch, leave the
				// message empty and open no dialog, as does any turn of 0 or less.
				if (RoomStateManager.getInstance().getTurn() > 0 && RoomState.getInstance().getWinCount() == 0)
				{
					if (player != null)
					{
						if (UserInfo.getInstance().getVipExpireDays() == 0)
						{
							message = state != 22 && state != 2 && state != 0 && !RoomStateManager.getInstance().isWaiting()
									? LanveriaApp.getInstance().getString(R.string.stand_confirm_game) : LanveriaApp.getInstance().getString(R.string.stand_confirm);
						}
						else if (UserInfo.getInstance().getVipExpireDays() == 1)
						{
							message = LanveriaApp.getInstance().getString(R.string.stand_confirm);
						}
						else
						{
							message = "";
						}
					}
					else
					{
						message = "";
					}
					titleText = roomActivity.getString(R.string.watch);
					buttonText = roomActivity.getString(R.string.go_on_play);
				}
				else if (RoomStateManager.getInstance().getTurn() > 0 && RoomState.getInstance().getWinCount() == 1 && state != 21)
				{
					message = LanveriaApp.getInstance().getString(R.string.match_stand);
					titleText = LanveriaApp.getInstance().getString(R.string.ok);
					buttonText = LanveriaApp.getInstance().getString(R.string.go_on_match);
				}
				// An empty message skips the dialog, but the connected flag below is cleared
				// either way.
				if (!"".equals(message))
				{
					((RoomActivity) getActivity()).showDialogAt(113, new TwoButtonPopWindow(roomActivity, message, titleText, buttonText, new StandKeyListener(GameMenuPopup.this)));
				}
				RoomStateManager.getInstance().connected = false;
				break;
			case R.id.room_menu_backHall_layout:
				// The dialog call below relies on Java's left-to-right argument evaluation:
				// resolveMessage fills titleText and buttonText before they are read as the
				// following arguments.
				EventBuffer.addEvent(10081, false);
				MobclickAgent.onEvent(roomActivity, "game_menu_return_hall", "菜单返回大厅");
				if (UserInfo.getInstance().isFirstRun)
					EventBuffer.addEvent(10091, true);
				((RoomActivity) getActivity()).showDialogAt(113, new TwoButtonPopWindow(getActivity(), resolveMessage(v), titleText, buttonText, new ReturnConfirmKeyListener(GameMenuPopup.this)));
				break;
			case R.id.room_menu_market_layout:
				// Opens the market as a separate activity; this branch leaves the menu open.
				Intent intent = new Intent(roomActivity, NewMarketPopWindow.class);
				roomActivity.startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (keyCode)
			{
				case KeyEvent.KEYCODE_DPAD_LEFT:
					// Wraps around: left from MODE_0 goes to 3, and right from MODE_3 goes to 0.
					mode--;
					if (mode >= 0)
						highlightMode(mode);
					else
					{
						mode = 3;
						highlightMode(mode);
					}
					Log.i("good", "mode:" + mode);
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					mode++;
					if (mode <= 3)
						highlightMode(mode);
					else
					{
						mode = 0;
						highlightMode(mode);
					}
					Log.i("good", "mode:" + mode);
					break;
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					selectMode(mode);
					break;
				case KeyEvent.KEYCODE_MENU:
				// Back and menu close the menu together with the same two dialogs that selectMode
				// closes.
				case KeyEvent.KEYCODE_BACK:
					close();
					roomActivity.closeDialog(146);
					roomActivity.closeDialog(115);
					break;
				default:
					break;
			}
		}
		// Always false, so every key is reported as not consumed, even those handled above.
		return false;
	}
}

/*
 * Profile popup in the hall that shows the shared UserInfo (avatar, id, coins, nickname, gender,
 * level, win rate, best hand, city, experience) and lets a D-pad user edit the nickname, toggle
 * gender or open the avatar picker. createPopup inflates the layout, binds views, then calls
 * refreshView, which fills everything and hooks the nickname field listeners. The mode field
 * records which of three rows is highlighted; onKey moves it and onModeAction acts on it. Edits go
 * through submitNick to UserInfoManager, whose NickSaveListener calls refreshView again to redraw
 * from UserInfo.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.common.AppLogger;
import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.CommonConfig;
import com.lanveria.common.PokerHands;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.db.GameDataDao;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.entity.userinfo.UserInfoManager;
import com.lanveria.message.UserInfo;

public class ProfilePopWindow extends BasePopupWindow implements TextView.OnEditorActionListener{

    private ImageView femaleIcon,maleIcon,expBar,expBarBg;
    public ImageView avatarView;
    private TextView idView,moneyView,cityView,expView,levelView, winRateView;
    TextView nickView;
    EditText nickEdit;
	HallActivity hallActivity;
	View contentView;
	private RelativeLayout avatarLayout,genderLayout,nickLayout;
    private String[] names = null;
    /**
     * Sex id text sent with updates: "0" while the male icon is selected, "1" for female.
     */
    String gender="0";
    /**
     * Set once the nickname field has been opened; submitNick then reads the label rather than the
     * field.
     */
    boolean editingNick=false;
    private ImageView[] cardIcons = null;
    private TextView[] cardTexts = null;
	private boolean isMale;
	/**
	 * Highlighted row, one of the MODE_ constants; cursorPos counts left and right presses inside
	 * the nickname field for EditKeyListener.
	 */
	int mode=0;
	int cursorPos=0;
	public static final int MODE_NICK=0;
	public static final int MODE_GENDER=1;
	public static final int MODE_AVATAR=2;
	private static final String EDIT_NAME_KEY = "isEditName";

    private UserInfoManager userInfoEntity;
    UserInfo userModel;
    String maleAvatarUrl;
	String femaleAvatarUrl;
    public ProfilePopWindow(HallActivity a) {
        super(a);
        hallActivity = a;
        userInfoEntity = new UserInfoManager(hallActivity);
        userModel = UserInfo.getInstance();

		maleAvatarUrl = "http://cdn.example/images/mobile/guest/guest_m_s.png";
		femaleAvatarUrl = "http://cdn.example/images/mobile/guest/guest_w_s.png";
    }

	/**
	 * Stores the mode and gives the focus background to its row, clearing the other two; a value
	 * outside the three constants only updates the field.
	 */
	final void highlightMode(int mode) {
		this.mode=mode;
		switch(mode){
			case MODE_AVATAR:
				avatarLayout.setBackgroundResource(R.drawable.user_info_choose_focus);
				genderLayout.setBackgroundDrawable(null);
				nickLayout.setBackgroundDrawable(null);
				break;
			case MODE_GENDER:
				genderLayout.setBackgroundResource(R.drawable.user_info_choose_focus);
				avatarLayout.setBackgroundDrawable(null);
				nickLayout.setBackgroundDrawable(null);
				break;
			case MODE_NICK:
				nickLayout.setBackgroundResource(R.drawable.user_info_choose_focus);
				avatarLayout.setBackgroundDrawable(null);
				genderLayout.setBackgroundDrawable(null);
				break;
		}
	}
	private boolean hasInvalidChars(String name) {
		// Null counts as invalid; otherwise any &, ?, single quote or double quote rejects the
		// name.
		return (name == null||name.contains("&")||name.contains("?")||name.contains("\'")||name.contains("\""));
	}
	/**
	 * Runs the highlighted row's action when ENTER or centre is pressed.
	 */
	private void onModeAction(int mode){
		switch(mode){
			case MODE_AVATAR:
				// Goes through onClick, which opens the avatar picker.
				avatarView.performClick();
				break;
			case MODE_NICK:
				editingNick=true;
				nickEdit.setVisibility(View.VISIBLE);
				nickEdit.requestFocus();
				nickView.setVisibility(View.GONE);
				nickEdit.setText(userModel.getMnick());
				// Opens the field prefilled with the current nickname, cursor after its last
				// character.
				nickEdit.setSelection(userModel.getMnick().length());
				break;
			case MODE_GENDER:
				// Each press flips the gender and saves at once through submitNick(1), which
				// resends the current nickname with the new gender.
				if(isMale){
					gender="1";
					isMale=false;
					maleIcon.setBackgroundResource(R.drawable.user_info_sex_choose_no);
					femaleIcon.setBackgroundResource(R.drawable.user_info_sex_choose_yes);
				}else{
					gender="0";
					isMale=true;
					maleIcon.setBackgroundResource(R.drawable.user_info_sex_choose_yes);
					femaleIcon.setBackgroundResource(R.drawable.user_info_sex_choose_no);
				}
				submitNick(1);
				break;
		}
	}
    /**
     * Redraws every view from UserInfo, so bindViews must have run first; it is called from
     * createPopup and after each save. Each call attaches fresh listener objects to the nickname
     * field and ends by restoring the highlight for mode.
     */
    final void refreshView(int mode) {
  			gender=userModel.getSexId();
  			avatarView.setImageBitmap(userModel.getFrameBitmap());
		avatarView.setOnClickListener(this);
  			nickView.setText(userModel.getMnick());
			nickView.setVisibility(View.VISIBLE);
			nickEdit.setVisibility(View.GONE);
  			idView.setText(userModel.getMid()+ "" );
  			// Any sex id other than "1" shows male.
  			if (userModel.getSexId().equals("1")) {
				isMale=false;
				maleIcon.setBackgroundResource(R.drawable.user_info_sex_choose_no);
				femaleIcon.setBackgroundResource(R.drawable.user_info_sex_choose_yes);
			} else{
				maleIcon.setBackgroundResource(R.drawable.user_info_sex_choose_yes);
				femaleIcon.setBackgroundResource(R.drawable.user_info_sex_choose_no);
				isMale = true;
			}
			moneyView.setText("$"+CommonConfig.formatNumberWithCommas(userModel.getMmoney()));
			GameDataDao gameDataDao = new GameDataDao();
			String name = gameDataDao.getLevelDescription(userModel.getUserSkillExp()+"");
			levelView.setText("LV."+name);

			// With no games played a fixed text is used, so the rate below never divides by zero.
			if(userModel.getGameCount()==0){
			  	winRateView.setText("0%" + "  "+0+"胜/"+0+"负");
			}else{
			  	String formatRateString = hallActivity.getString(R.string.userinfo_winrate_text);
			  	// Rate is wins over games times 100, e.g. 3 wins in 12 games gives 25.0, formatted
			  	// with the win and loss counts.
			  	String sb = String.format(formatRateString, (float)userModel.getWinCount()*1.0f/userModel.getGameCount()*100,
			  			userModel.getWinCount(), userModel.getLoseCount());
			  	winRateView.setText(sb);
			}
			final int[] bestcards = userModel.getBestCards();
			// Only a hand of exactly five cards is drawn, one per slot; null, empty or any other
			// length hides all five slots.
			if (bestcards
					       == null || bestcards.length == 0) {
				for (int i = 0; i < cardIcons.length; i++) {
					cardIcons[i].setVisibility(View.GONE);
					cardTexts[i].setVisibility(View.GONE);
				}
			} else if (bestcards
					       != null && bestcards.length == 5) {
				int index = 0;
				for (int i = 0; i < 5; i++) {
					int cv = bestcards[i];
					cardIcons[index].setImageDrawable(PokerHands.getInstance().getCardDrawable(cv));
					cardTexts[index].setText(PokerHands.getInstance().getRankText(cv));
					index++;
				}
			} else {
				for (int i = 0; i < cardIcons.length; i++) {
					cardIcons[i].setVisibility(View.GONE);
					cardTexts[i].setVisibility(View.GONE);
				}
			}
			// A null or blank city shows the secret placeholder text.
			if (userModel.getCity() == null || userModel.getCity().trim().equals("")) {
				cityView.setText(LanveriaApp.getInstance().getString(R.string.userinfo_secret));
			} else {
				cityView.setText(userModel.getCity());
			}
			updateExpBar(userModel.getUserSkillExp());
			highlightMode(mode);
		nickEdit.setOnEditorActionListener(this);
		nickEdit.setOnFocusChangeListener(new EditFocusListener(this));
		nickEdit.setOnKeyListener(new EditKeyListener(this));
  	}
    /**
     * Looks up every view of the profile layout, including five icon and text slots for the best
     * hand; must run before refreshView or updateExpBar touch them.
     */
    private void bindViews(View root) {
	    	avatarLayout=(RelativeLayout)root.findViewById(R.id.profile_avatar_layout);
	    	genderLayout=(RelativeLayout)root.findViewById(R.id.profile_gender_layout);
	    	nickLayout=(RelativeLayout)root.findViewById(R.id.profile_nick_layout);
	        avatarView = (ImageView) root.findViewById(R.id.layout_profile_icon);
	        idView = (TextView) root.findViewById(R.id.layout_profile_id);
			moneyView = (TextView) root.findViewById(R.id.layout_profile_money);
			nickView = (TextView) root.findViewById(R.id.layout_profile_nickname);
			nickEdit =(EditText)root.findViewById(R.id.layout_profile_nickname_et);
			maleIcon = (ImageView) root.findViewById(R.id.layout_profile_img_male);
			femaleIcon = (ImageView) root.findViewById(R.id.layout_profile_img_female);
			cityView = (TextView) root.findViewById(R.id.layout_profile_city);
			levelView = (TextView) root.findViewById(R.id.layout_profile_level);
			expBarBg = (ImageView) root.findViewById(R.id.layout_profileitem_expbar_bg);

            winRateView= (TextView) root.findViewById(R.id.layout_profile_win_rate);
			expBar = (ImageView) root.findViewById(R.id.layout_profileitem_expbar);
			expView = (TextView) root.findViewById(R.id.layout_profile_exp);
			cardIcons = new ImageView[5];
			cardTexts = new TextView[5];
			cardIcons[0] = (ImageView) root.findViewById(R.id.layout_profile_card1_icon);
			cardTexts[0] = (TextView) root.findViewById(R.id.layout_profile_card1_text);
			cardIcons[1] = (ImageView) root.findViewById(R.id.layout_profile_card2_icon);
			cardTexts[1] = (TextView) root.findViewById(R.id.layout_profile_card2_text);
			cardIcons[2] = (ImageView) root.findViewById(R.id.layout_profile_card3_icon);
			cardTexts[2] = (TextView) root.findViewById(R.id.layout_profile_card3_text);
			cardIcons[3] = (ImageView) root.findViewById(R.id.layout_profile_card4_icon);
			cardTexts[3] = (TextView) root.findViewById(R.id.layout_profile_card4_text);
			cardIcons[4] = (ImageView) root.findViewById(R.id.layout_profile_card5_icon);
			cardTexts[4] = (TextView) root.findViewById(R.id.layout_profile_card5_text);
	}
	
    @Override
    public PopupWindow createPopup() {
		contentView = ((LayoutInflater) ((HallActivity)getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.profile_popup, null, false);
		PopupWindow window = new PopupWindow(contentView, DisplayUtils.scaleWidth(726), DisplayUtils.scaleHeight(506), false);
		contentView.setFocusableInTouchMode(true);
	    // This listener gives onKey the D-pad keys whenever the nickname field does not hold
	    // focus.
	    contentView.setOnKeyListener(this);
        bindViews(contentView);
		// Starts with the nickname row highlighted.
		refreshView(0);
        return window;
    }

    @Override
    public void setupPopup() {
    }

    /**
     * Returns the index of the first threshold above exp, or the last threshold's index when exp
     * reaches it. With levels {100, 300, 600} and exp 250, the index is 1, the text reads
     * "150/200", and the bar is 150/200 of the background width.
     */
    public int updateExpBar(int exp) {
		GameDataDao gameDataDao = new GameDataDao();
		// Zero or negative experience hides the bar and shows 0/0 without reading the thresholds.
		if (exp <= 0) {
			expBar.setVisibility(View.GONE);
			expView.setText("0/0");
			return 0;
		}
		int[] levels = gameDataDao.getExpLevelExps();
		int level = 0;
		// Missing thresholds return 0 and leave the text and bar as they were.
		if (levels == null || levels.length == 0) {
			return 0;
		}
		int dif = 0;
		// Experience past the last threshold is clamped, so the loop ends on the last index: with
		// {100, 300, 600} and exp 700, exp becomes 600 and the text reads "300/300".
		if (exp >= levels[levels.length - 1]) {
			exp = levels[levels.length - 1];
		}
		for (int i = 0; i < levels.length; i++) {
			dif = exp - levels[i];
			// Keeps going while exp has reached threshold i, except at the last index, which
			// always stops the loop.
			if (dif >= 0 && i < levels.length - 1) {
				continue;
			} else {
				if (i != 0) {
					expView.setText((exp - levels[i - 1]) + "/" + (levels[i] - levels[i - 1]));
				}else{
					expView.setText(exp + "/" + levels[i]);
				}
				level = i;
				break;
			}
		}
		
		int width = expBarBg.getLayoutParams().width;
		int hight = expBarBg.getLayoutParams().height;
		ViewGroup.LayoutParams lp = null;
		int levelWidth = 0;
		// Integer arithmetic fills the same fraction of the background width as the text shows,
		// e.g. 150 of a 200 span on a 400-wide background gives 300.
		if (level > 0) {
			levelWidth = ((exp - levels[level - 1])) * width / (levels[level] - levels[level - 1]);
		}else if(level == 0 && exp > 0){
			levelWidth = (int) ((exp / (double) levels[0]) * width);
		}
		if (levelWidth <= 0) {
			expBar.setVisibility(View.GONE);
			return level;
		}
		Bitmap b = BitmapFactory.decodeResource(hallActivity.getResources(), R.drawable.user_info_level_green_progressbar);
		// The bar is never drawn narrower than the progress bitmap's own width.
		if (levelWidth <= b.getWidth()) {
			levelWidth = b.getWidth();
		}
		lp = expBar.getLayoutParams();
		lp.width = levelWidth;
		expBar.setLayoutParams(lp);
		AppLogger.enqueueDebug("DEBUG", "长度==" + levelWidth + "width=" + width + "height=" + hight);
		return level;
	}

  
  	/**
  	 * Mode 0 validates and saves the nickname with the current gender; mode 1 skips the checks and
  	 * resends the stored nickname with the current gender.
  	 */
  	public void submitNick(final int mode) {
		if(mode==0){
			String nick=null;
			if(editingNick){
				// While editing, callers have just copied the trimmed field text into the label,
				// so this reads that value.
				nick=(String)nickView.getText();
			}else{
				nick=nickEdit.getText().toString();
			}
			if (nick.trim().equals("")) {
	  			LanveriaApp.getInstance().showMessage(hallActivity.getString(
						R.string.namenotnull));
	  		}else if(nick.trim().getBytes().length>15){
	  			// Length is counted in bytes of the default charset, which on Android is UTF-8:
	  			// five three-byte Chinese characters make 15 bytes and pass, six do not.
	  			LanveriaApp.getInstance().showMessage(hallActivity.getString(R.string.namelength));
	  		} else if(hasInvalidChars(nick.trim())){
		LanveriaApp.getInstance().showMessage(hallActivity.getString(R.string.nickname_no_char));
	}else {
				// Checks use the trimmed text, while the value stored and sent is nick as read; it
				// goes into UserInfo before the server replies.
				UserInfo.getInstance().setNickname(nick);
	  			userInfoEntity.updateUserInfo(nick, gender, new NickSaveListener(this));
	  		}
		}else if(mode==1){
			userInfoEntity.updateUserInfo(userModel.getMnick(), gender, new NickSaveListener(this));
		}
  	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.layout_profile_icon:
				// Opens the avatar picker, passing this popup along.
				hallActivity.showDialogAt(567, new HeadPortraitPopWindow(hallActivity,this));
				break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// DONE and NEXT leave edit mode the way EditKeyListener does, without moving the
		// highlight; returning true consumes every editor action here.
		switch (actionId){
			case EditorInfo.IME_ACTION_DONE:
			case EditorInfo.IME_ACTION_NEXT:
				if(editingNick){
					nickView.setVisibility(View.VISIBLE);
					nickView.setText(nickEdit.getText().toString().trim());
					nickEdit.clearFocus();
					contentView.setFocusable(true);
					contentView.setFocusableInTouchMode(true);
					contentView.requestFocus();
					// 隐藏系统键盘
					InputMethodManager imm = (InputMethodManager) hallActivity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(nickEdit.getWindowToken(),
							InputMethodManager.RESULT_UNCHANGED_SHOWN);
					submitNick(0);
					nickEdit.setVisibility(View.GONE);
				}
				break;
		}
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(event.getAction()==KeyEvent.ACTION_DOWN){
	      	switch(keyCode){
			// Back closes the profile and brings the hall menu back.
			case KeyEvent.KEYCODE_BACK:
				close();
				hallActivity.showDialogWithOffsetAndDelay(107,
						new HallMenuPopWindow(hallActivity,2), 0, 0, 0, R.style.PopupAnimation_td);
				break;
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				onModeAction(mode);
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				// From the avatar row up and down do nothing; elsewhere up picks the nickname row
				// and down the gender row, while right always goes to the nickname row and left to
				// the avatar row.
				if(mode!=MODE_AVATAR){
					mode = 0;
					highlightMode(mode);
				}
				AppLogger.enqueueInfo("good","mode："+mode);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if(mode!=MODE_AVATAR){
					mode=1;
					highlightMode(mode);
				}
				AppLogger.enqueueInfo("good","mode："+mode);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				mode =0;
				highlightMode(mode);
				AppLogger.enqueueInfo("good","mode："+mode);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				mode =2;
				highlightMode(mode);
				AppLogger.enqueueInfo("good","mode："+mode);
				break;
      		}
		}
		// Returning false lets the key go on to other handlers even after it acted.
		return false;
	}
}

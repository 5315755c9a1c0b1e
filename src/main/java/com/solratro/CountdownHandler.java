/*
 * Handler for the countdown popup's timed UI effects. Message 4 closes the popup. Messages 19 to
 * 23 are posted by the popup shortly after a D-pad press, matching the platform's D-pad key codes,
 * and each one clears the pressed look of its arrow or button. Messages 21, 22 and 23 then also
 * close the popup.
 */
package com.solratro;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanveria.message.UserInfo;
import com.lanveria.simpletexascn.tv.R;

class CountdownHandler extends Handler{
	final RoomCountdownPopup owner;

	CountdownHandler(RoomCountdownPopup owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message mPath) {
		super.handleMessage(mPath);
		
		
		switch (mPath.what) {
		case 4:
			owner.close();
			break;
			
		//上键抬起
		case 19:
			owner.upArrow.setPressed(false);

			// This runs after an up press that started a raise, during a session whose
			// getMissionCount is 1 and in mode 4 or 5. It shows the reduce hint in statusText3 and
			// the confirm hint in statusText1.
			if(owner.pressing && UserInfo.getInstance().getMissionCount()==1 && (owner.mode==4 || owner.mode==5)){
				owner.statusText3.setVisibility(View.VISIBLE);
				owner.statusText3.setText(R.string.modeling_filed_addmoney_reduce);
				owner.statusText1.setVisibility(View.VISIBLE);
				owner.statusText1.setText(R.string.modeling_filed_addmoney_ok);
			}
			

			break;
		//下键抬起
		case 20:
			owner.downArrow.setPressed(false);
			break;
			//确认框----关闭弹层
		case 23:
			owner.confirmButton.setPressed(false);

			owner.close();
							
			break;
			
		//左键--关闭弹层
		case 21:
			owner.leftButton.setPressed(false);

			owner.close();
			
			break;
		//右键--关闭弹层
		case 22:
			owner.rightButton.setPressed(false);
			
			owner.close();
			
			break;
		}
	}
}

package com.dorraro;

import com.lanveria.common.OnButtonClickListener;

/**
 * 解析对话框按钮点击事件
 */
class DialogResultListener implements OnButtonClickListener
{
	
	final RoomActivity activity;
	
	DialogResultListener(RoomActivity activity) 
	{
		this.activity = activity;
	}

	/**
	 * Only button 0 closes dialog 125 and goes back. Other buttons do nothing.
	 */
	@Override
	public void onButtonClick(int dialogId, int buttonId) 
	{
		if (buttonId == 0)
		{
			activity.closeDialog(125);
			activity.back();
		}
	}

}

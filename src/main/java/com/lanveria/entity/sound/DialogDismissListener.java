/*
 * Closes the no-network notice dialog built by SoundUpdateHandler when its button is pressed, with
 * a null check on the dialog.
 */
package com.lanveria.entity.sound;

import android.content.DialogInterface;

class DialogDismissListener
	implements android.content.DialogInterface.OnClickListener
{

	DialogDismissListener(SoundUpdateHandler soundupdatehandler)
	{
		super();
		handler = soundupdatehandler;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		if (dialoginterface != null)
		{
			dialoginterface.dismiss();
		}
	}

	final SoundUpdateHandler handler;
}

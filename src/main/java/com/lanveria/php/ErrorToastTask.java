/*
 * Delayed task that shows its data object's toString() as an app-wide toast when it executes.
 */
package com.lanveria.php;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;

class ErrorToastTask extends DelayedTask
{

	ErrorToastTask( int type, Object data )
	{
		super( type, data );
	}

	@Override
	public void onExecute( int type, Object data )
	{
			LanveriaApp.getInstance().showToast( data.toString() );
	}

}

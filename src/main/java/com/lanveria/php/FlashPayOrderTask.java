/*
 * Background task that PhpApi.showFlashPayDialog runs through TaskExecutor; the request body holds
 * only the pid field, sent with a 15000 ms timeout.
 */
package com.lanveria.php;

import com.lanveria.common.BackgroundTask;

import java.util.TreeMap;

/**
 * Sends the pid to Payment.flashPayOrder. The response is not read, and onFinished does
 * nothing.
 */
class FlashPayOrderTask extends BackgroundTask
{
	/**
	 * Set once in the constructor and sent unchanged as the pid field.
	 */
	private final String orderPid;	
	FlashPayOrderTask( String pid )
	{
		orderPid = pid;
	}

	@Override
	public void runInBackground()
	{
		PhpResponse resp = new PhpResponse();
		TreeMap<String, Object> fields = new TreeMap<String, Object>();

		fields.put( "pid", orderPid );
		PhpRequest phpRequest = new PhpRequest();
		phpRequest.setMode( 0 );
		phpRequest.execute( resp, "Payment.flashPayOrder", fields, 15000, false, false );
	}

	@Override
	public void onFinished()
	{
	
	}

	@Override
	public void onCancelled()
	{
	}
}

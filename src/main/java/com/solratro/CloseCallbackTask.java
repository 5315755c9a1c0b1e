/*
 * Delayed task that closes its BankruptPopWindow when it runs, ignoring the id and parameter.
 */
package com.solratro;

import com.lanveria.common.DelayedTask;

class CloseCallbackTask extends DelayedTask
{
	final BankruptPopWindow outer;

	CloseCallbackTask(BankruptPopWindow outer, int uid, Object param)
	{
		super(uid, param);
		this.outer = outer;
	}

	@Override
	public void onExecute(int uid, Object param)
	{
		outer.close();
	}
}

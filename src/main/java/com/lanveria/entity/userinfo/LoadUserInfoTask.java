/*
 * Background task that runs PhpApi.fetchLoadInit. When that returns 0, it lets the manager fetch
 * and store extra user fields through refreshUserInfo in the same run. Nothing is reported when it
 * finishes.
 */
package com.lanveria.entity.userinfo;

import com.lanveria.common.BackgroundTask;
import com.lanveria.php.PhpApi;
import com.lanveria.php.PhpRequest;

class LoadUserInfoTask
  extends BackgroundTask
{
  final UserInfoManager manager;
  PhpRequest request;
  /**
   * Holds fetchLoadInit's result; only 0 leads on to refreshUserInfo.
   */
  int resultCode;

  LoadUserInfoTask(UserInfoManager manager)
  {
    this.manager = manager;
    this.resultCode = 0;
    this.request = new PhpRequest();
  }

  @Override
  public void runInBackground()
  {
    this.resultCode = PhpApi.fetchLoadInit(this.request, true);
    if (this.resultCode == 0) {
      this.manager.refreshUserInfo();
    }
  }

  @Override
  public void onFinished() {}

  @Override
  public void onCancelled()
  {
    if (this.request != null) {
      // Cancelling aborts the init request; no callback exists to notify.
      this.request.abort();
    }
  }
}

/*
 * Background task that uses one item by sending its id as ddcard to Gifts.useProperty. On success
 * it lets the manager apply the reply to money, item counts and the result text. onFinished
 * reports the final response code to the callback.
 */
package com.lanveria.entity.userinfo;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class UseItemTask
  extends BackgroundTask
{
  final UserInfoManager manager;
  private final StatusCallback callback;
  private final int itemId;
  PhpRequest request = new PhpRequest();
  PhpResponse response = new PhpResponse();

  UseItemTask(UserInfoManager manager, int itemId, StatusCallback callback){
    this.manager = manager;
    this.itemId = itemId;
    this.callback = callback;
  }

  @Override
  public void runInBackground()
  {
      Integer cardId = Integer.valueOf(this.itemId);
      TreeMap params = new TreeMap();
      params.put("ddcard", cardId);
      this.request.setMode(0);
      this.request.execute(this.response, "Gifts.useProperty", params, PHPCMDConstants.Gifts_useProperty_TIMEOUT);
      AppLogger.logInfoMessage(this,
          "获取*购买* 后使用道具 vip method--------------------->Gifts.useProperty");
      AppLogger.logInfoMessage(this,
          "获取*购买* 后使用道具  vip result------------->" + this.response.body.toString());
      int code = this.response.code;
      if (code == 0) {
          // handleUseItemResult can change the code to -2 afterwards, so the callback sees a
          // failure when ret or desc is missing.
          this.manager.handleUseItemResult(this.response);
      }
  }

  @Override
  public void onFinished()
  {
    this.response.notifyCallback(this.callback);
  }

  @Override
  public void onCancelled() {}
}

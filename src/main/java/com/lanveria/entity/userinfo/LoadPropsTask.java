/*
 * Loads the user's two prop lists into the manager's product list. It reads them from two
 * PrefCache JSON strings, or fetches both with Gifts.getUserPropList using type 1 and type 0. On a
 * network success the raw bodies are written back to the cache for later runs. onFinished always
 * queues a user info reload and then reports the combined response code.
 */
package com.lanveria.entity.userinfo;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class LoadPropsTask extends BackgroundTask
{
  final UserInfoManager manager;
  /**
   * Cached JSON for the type 1 list, stored under "user_pro_info_use". back2 holds the type 0 list
   * under "user_pro_info_unuse".
   */
  String back = null;
  String back2 = null;
  private final boolean forceRefresh;
  PhpRequest request = new PhpRequest();
  PhpRequest request2 = new PhpRequest();
  private final boolean onlyActive;
  PhpResponse response = new PhpResponse();
  PhpResponse response2 = new PhpResponse();
  private final StatusCallback callback;

  LoadPropsTask(UserInfoManager manager, boolean forceRefresh, boolean onlyActive, StatusCallback callback)
  {
    this.manager = manager;
    this.forceRefresh = forceRefresh;
    this.onlyActive = onlyActive;
    this.callback = callback;
  }

  @Override
  public void runInBackground()
  {
    this.back = PrefCache.getString("user_pro_info_use", "");
    this.back2 = PrefCache.getString("user_pro_info_unuse", "");

    // cached lists are used unless a refresh is forced
    if (!this.forceRefresh && (((this.back != null) && (!this.back.equals(""))) || ((this.back2 != null) && (!this.back2.equals("")))))
    {
      // parseUnusableProps starts a fresh product list and parseUsableProps appends to it.
      // Swapping these two calls would drop the usable entries.
      this.manager.parseUnusableProps(null, this.back2);
      this.manager.parseUsableProps(null, this.back);
      return;
    }

    String fmid = String.valueOf(UserInfo.getInstance().getMid());
    TreeMap params = new TreeMap();

    params.put("fmid", fmid);
    params.put("type", Integer.valueOf(1));
    params.put("pg", Integer.valueOf(1));

    if (this.onlyActive)
    {
      params.put("status", Integer.valueOf(1));
    }

    this.request.setMode(0);
    this.request.execute(this.response, "Gifts.getUserPropList", params, PHPCMDConstants.Gifts_getUserPropList_TIMEOUT);
    AppLogger.logInfoMessage(this, "获取使用中的道具信息");

    // The same map is reused, so fmid, pg and any status filter also go with the type 0 call.
    params.put("type", Integer.valueOf(0));
    this.request2.setMode(0);
    this.request2.execute(this.response2, "Gifts.getUserPropList", params, PHPCMDConstants.Gifts_getUserPropList_TIMEOUT);
    AppLogger.logInfoMessage(this, "获取使用中的道具信息");

    // Parsing and caching happen only when both calls returned 0. The parse methods can still set
    // -2 on either response if the JSON is malformed.
    if (this.response.code == 0 && this.response2.code == 0)
    {
      this.manager.parseUnusableProps(this.response2, "");
      this.manager.parseUsableProps(this.response, "");
      PrefCache.putString("user_pro_info_unuse", this.response2.body.toString());
      PrefCache.putString("user_pro_info_use", this.response.body.toString());
    }
    // Folds the second call's code into the first so the callback sees both. For example, 0 and -2
    // give -2.
    this.response.code = this.response.code + this.response2.code;
  }

  @Override
  public void onFinished()
  {
    // Runs on both the cache path and the network path, whatever the outcome.
    this.manager.loadUserInfo();
    this.response.notifyCallback(this.callback);
  }

  @Override
  public void onCancelled()
  {
    // Only the first request is aborted here before the empty warning is sent.
    if (this.request != null)
    {
      this.request.abort();
    }

    this.callback.onWarning("");
  }
}

/*
 * Runs an AsyncTask whose background step returns null and whose completion step passes that null
 * on to AsyncTask's own onPostExecute, so running it reads or changes nothing on the activity.
 */
package com.ixnonex.tvpay.activity;

import android.os.AsyncTask;

class WechatEmptyTask extends AsyncTask {

    final WechatPayActivity wechatPayActivity;

    WechatEmptyTask(WechatPayActivity wechatPayActivity) {
        super();
        this.wechatPayActivity = wechatPayActivity;
    }

    protected void finishTask(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }

    protected Boolean doPlaceholderWork(Void... params) {
        return null;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.doPlaceholderWork((Void[])params);
    }

    @Override
    protected void onPostExecute(Object o) {
        this.finishTask((Boolean) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}

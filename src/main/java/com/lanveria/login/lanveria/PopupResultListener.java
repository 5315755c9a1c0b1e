/*
 * Button listener for the popup built in LoginResultHandler.onStop; it keeps that handler but
 * ignores every click.
 */
package com.lanveria.login.lanveria;

import com.lanveria.common.OnButtonClickListener;

class PopupResultListener implements OnButtonClickListener {
   final LoginResultHandler loginHandler;

   PopupResultListener(LoginResultHandler handler) {
      this.loginHandler = handler;
   }

   @Override
   public void onButtonClick(int id, int btnId) {
   }
}

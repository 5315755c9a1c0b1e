/*
 * Sends a player's best five cards and card type to the server method "Members.setCols" in the
 * background. The reply is written into phpParams, and onFinished does nothing with it.
 */
package com.dorraro.manager;

import java.util.TreeMap;

import com.lanveria.common.BackgroundTask;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

class SetColsRequestTask extends BackgroundTask {
    final BestCardTask parentTask;
    String bestCards;
    private final int bestCardType;
    PhpResponse phpParams;
    String method;

    SetColsRequestTask(BestCardTask bestCardTask, int i, int i2, int i3, int i4, int i5, int i6) {
        this.phpParams = new PhpResponse();
        this.method = "Members.setCols";
        this.parentTask = bestCardTask;
        this.bestCardType = i6;
        // The cards become a bracketed comma list, so cards 1, 2, 3, 4 and 5 give "[1,2,3,4,5]".
        this.bestCards = "[";
        this.bestCards += i + "," + i2 + "," + i3 + "," + i4 + "," + i5;
        this.bestCards += "]";
    }

    @Override
    public void runInBackground() {
        // The parameters nest as cols, which maps to an inner map holding bestCardType and
        // bestCards. TreeMap sorts the inner keys alphabetically, so bestCardType comes first.
        TreeMap treeMap = new TreeMap();
        TreeMap treeMap2 = new TreeMap();
        treeMap2.put("bestCardType", Integer.valueOf(this.bestCardType));
        treeMap2.put("bestCards", this.bestCards);
        treeMap.put("cols", treeMap2);
        PhpRequest phpRequest = new PhpRequest();
        phpRequest.setMode(0);
        // Mode 0 and the value 10000 are passed to PhpRequest as given, and the response fills
        // phpParams.
        phpRequest.execute(this.phpParams, method,
                treeMap, 10000);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onCancelled() {
    }
}

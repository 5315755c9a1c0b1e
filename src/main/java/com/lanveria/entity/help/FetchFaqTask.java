/*
 * Fetches the FAQ from the support API in the background and passes the result to
 * FeedbackManager.handleFaqResult, which parses it into the FAQ list and caches it. onFinished
 * notifies the dialog only while the activity is active and no earlier fetch has succeeded, as
 * tracked by PrefCache.hasPendingSync. After the first success, later fetches refresh the list and
 * the cache without another callback.
 */
package com.lanveria.entity.help;

import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.common.DeviceIdHelper;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;
import com.solratro.HelpPopwindowCallback;

import java.util.TreeMap;

class FetchFaqTask extends BackgroundTask {

    final FeedbackManager owner;

    private PhpResponse response = new PhpResponse();
    private PhpRequest request = new PhpRequest();
    private final String language;
    private final HelpPopwindowCallback dialog;

    FetchFaqTask(FeedbackManager owner, String language, HelpPopwindowCallback dialog) {
        this.owner = owner;
        this.language = language;
        this.dialog = dialog;
    }

    @Override
    public void runInBackground() {
        TreeMap<String, Object> params = new TreeMap<String, Object>();

        String methodname = "Faq.mGetFaq";
        long time = System.currentTimeMillis();
        // The token is an MD5 of the method name, the current time in ms and a fixed salt; the
        // same time value is sent alongside it.
        String sig = DeviceIdHelper.md5(methodname + time + "<FAQ_TOKEN_SALT>");
        params.put("lang", language);
        params.put("game", "tx");
        params.put("platcode", PHPCMDConstants.CURRENT_FAQ_APPID);
        params.put("method", "mGetFaq");
        params.put("module", "Faq");
        params.put("token", sig);
        params.put("time", time);
        // The TreeMap gives sorted keys, and its toString text is turned into a JSON object for
        // the data parameter.
        String api = JsonHelper.mapStringToJson(params.toString()).toString();

        // Quotes and braces are percent-encoded by hand; all other characters are sent as they
        // are.
        String url = ("http://support.example/api2/api.php" + "?data=" + api).replace("\"", "%22").replace("{", "%7b").replace("}", "%7d");

        request.setUrl(url);
        request.requestUrl(response, url, 10000);

        // Only code 0 reaches the parser; -5 and other codes are left for onFinished.
        if (response.code != -5) {
            if (response.code == 0) {
                owner.handleFaqResult(response);
            }
        }
    }

    @Override
    public void onFinished() {

        if (owner.activity != null && owner.activity.isActive()) {
            // The first success sets the flag, so showFaq can then start later dialogs from the
            // cache.
            if (!PrefCache.hasPendingSync) {
                if (response.code == 0) {
                    PrefCache.hasPendingSync = true;
                }
                response.notifyCallback(dialog);
            }
        }
    }

    @Override
    public void onCancelled() {
        if (request != null) {
            request.abort();
        }
        dialog.onWarning("");
    }
}

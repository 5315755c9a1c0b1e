/*
 * Uploads stored statistics events to the server on a Timer. start creates a new Timer when there
 * is none or stop has cancelled it, then schedules a PeriodicUploadTask to run after 10 ms and
 * then every 300000 ms; uploadNow schedules one extra run. Each run converts the stored rows, adds
 * user and device parameters, and sends them as "Stats.eventSend". Stored rows are cleared only
 * when the response's ret.result is 1. start must run before uploadNow, because it creates both
 * the timer and the converter.
 */
package com.lanveria.common.upload;

import android.os.Build;

import com.lanveria.common.ApnUtil;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.GameUtil;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.db.GameDataDao;
import com.lanveria.login.lanveria.EnterGameActivity;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;
import com.lanveria.php.PhpRequestHelper;

import java.util.Timer;
import java.util.TreeMap;

import org.json.JSONObject;

public class StatsUploader {
    private EventRecordConverter converter;

    private Timer timer;

    private boolean stopped;

    private static final int UPLOAD_INTERVAL_MS = 300000;

    /**
     * Runs on the Timer's thread, and any failure before the final clear leaves the stored rows
     * for the next run.
     */
    final void uploadRecords() {
        PhpResponse response = new PhpResponse();
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        GameDataDao dao = new GameDataDao();
        String[][] records = this.converter.convertRecords(dao);
        if ((records == null) || (records.length < 1)) {
            return;
        }

        // expand the "#"-separated fourth column into separate columns
        for (int i = 0; i < records.length; i++) {
            // Example: the row [k, e, l, "a#b"] becomes [k, e, l, a, b]. A row whose fourth column
            // is empty keeps its four columns.
            if ((records[i] == null)
                    || (records[i][3].equals(""))) {
                continue;
            }
            String[] extras = records[i][3]
                    .split("#");
            String[] expanded = new String[3 + extras.length];
            System.arraycopy(records[i], 0, expanded, 0, 3);
            System.arraycopy(extras, 0, expanded, 3,
                    extras.length);
            records[i] = expanded;
        }

        String sitemid = UserInfo.getInstance()
                .getSitemid();
        if ("".equals(sitemid)) {
            // The cached value is split on "&": part 0 becomes smid and part 1 becomes tmid, and
            // the default "0&0" gives "0" for both. A value without "&" throws
            // ArrayIndexOutOfBoundsException.
            String tags = PrefCache.getString("log_userid", "0&0");
            params.put("tmid", tags.split("&")[1]);
            params.put("smid", tags.split("&")[0]);
        } else {
            params.put("tmid", UserInfo.getInstance()
                    .getMid());
            params.put("smid", sitemid);
        }
        params.put("dev", PhpRequestHelper.getInstance()
                .getDeviceId());
        params.put("net",
                ApnUtil.getNetTypeName(LanveriaApp.getInstance()));
        params.put("rat", GameUtil.getScreenWidth() + "x"
                + GameUtil.getScreenHeight());
        params.put("osv", Build.VERSION.RELEASE);
        if (UserInfo.getInstance().isFirstRun) {
            params.put("reg", Integer.valueOf(1));
        } else {
            params.put("reg", Integer.valueOf(0));
        }
        params.put("dmd", Build.MODEL);
        params.put("via", EnterGameActivity.appId);
        params.put("data", records);
        PhpRequest request = new PhpRequest();
        request.setMode(0);
        request.execute(response, "Stats.eventSend",
                params, 30000);
        if (response.code != 0) {
            return;
        }

        try {
            JSONObject ret = JsonHelper.getObject(response.json,
                    "ret");
            if (ret == null) {
                return;
            }

            int result = JsonHelper.getInt(ret, "result",
                    0);
            if (result != 1) {
                return;
            }

            // Passes the number of rows that were sent, taken after the extras were expanded.
            dao.clearTongjiLogs(records.length);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * A scheduling exception is printed rather than rethrown.
     */
    public void uploadNow() {
        try {
            this.timer
                    .schedule(new OneShotUploadTask(this), 1L);
            return;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void start() {
        // A cancelled Timer cannot take new tasks, so a restart after stop needs a new one. Each
        // start schedules one more periodic task, so calling start twice without stop runs two of
        // them.
        if ((this.timer == null) || this.stopped) {
            this.timer = new Timer();
            this.stopped = false;
        }
        if (this.converter == null) {
            this.converter = new EventRecordConverter();
        }
        try {
            this.timer.schedule(new PeriodicUploadTask(this),
                    10L, 300000L);
            return;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling ends all scheduled tasks. The timer is kept until the next start replaces it, so
     * any schedule on it before then throws IllegalStateException.
     */
    public void stop() {
        if (this.timer != null) {
            this.timer.cancel();
            this.stopped = true;
        }
    }
}

/*
 * Sends an error description to the server in release builds only. reportError prefixes the text
 * via buildErrorInfo with app version, login platform code, device model and OS release,
 * URL-encodes it, and posts it as the "errorlogs" parameter of a "Misc.saveErrorLogs" PhpRequest.
 * It then reads the response fields right after execute returns and logs success when the code is
 * 0 and ret.result equals 1.
 */
package com.lanveria.common;

import android.content.pm.PackageManager;
import android.os.Build;

import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.net.URLEncoder;
import java.util.TreeMap;

public class ErrorReporter {

    /**
     * 日志上报
     *
     * @param errorInfo 错误信息
     */
    public static void reportError(String errorInfo) {
        // Debug builds skip reporting entirely.
        if(!LanveriaApp.getInstance().isDebug()) {
            // The one-argument encode uses the platform default charset.
            String info = URLEncoder.encode(buildErrorInfo(errorInfo));
            AppLogger.logInfoObjects("sendError", "error=" + info);
            PhpResponse response = new PhpResponse();
            TreeMap<String, String> treeMap = new TreeMap<String, String>();
            treeMap.put("errorlogs", info);
            PhpRequest request = new PhpRequest();
            request.setMode(0);
            request.execute(response, "Misc.saveErrorLogs", treeMap,
                    PHPCMDConstants.Misc_saveErrorLogs_TIMEOUT);
            AppLogger.logInfoObjects("SEND_ERROR", response.body);
            if (response.code==0) {
                Object obj = JsonHelper.getJson(response.json, "ret");
                if (1==JsonHelper.getInt(obj, "result", 0)) {
                    AppLogger.logInfoObjects("SEND_ERROR_SUCCESS", "errorInfo ");
                }
            }
        }
    }

    /***
     * 应用版本名，版本号，平台，手机型号，系统版本号，错误信息
     **/
    public static String buildErrorInfo(String erroInfo){

        PackageManager packageManager=LanveriaApp.getInstance().getPackageManager();
        String packname=LanveriaApp.getInstance().getPackageName();
        // These defaults remain if the package lookup throws NameNotFoundException, so the report
        // then starts "vn=1.0,vc=1".
        String versionName = "1.0";
        int protocolVersion = 1;
        try {
            versionName = packageManager.getPackageInfo(packname,0).versionName;
            protocolVersion=packageManager.getPackageInfo(packname,0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Comma-separated key=value fields with the original text last, e.g.
        // "vn=1.0,vc=1,pf=<code>,model=<model>,os=<release>,callstack=<text>".
        erroInfo = "vn="+versionName+
                ",vc="+protocolVersion+
                ",pf="+LanveriaApp.getLoginMethod().getCode()+
                ",model="+Build.MODEL+
                ",os="+Build.VERSION.RELEASE+
                ",callstack="+erroInfo;
        return erroInfo;
    }
}

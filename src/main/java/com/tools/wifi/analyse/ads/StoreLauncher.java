/*
 * Opens an app's Google Play listing in the Play Store app when that app is installed, and
 * otherwise in a browser URL. Both paths add the same referrer built from CampaignParams.campaign.
 * Both start the activity from the application context with FLAG_ACTIVITY_NEW_TASK. Integer type
 * codes are mapped to target package names for callers such as RecommendClickListener.
 */
package com.tools.wifi.analyse.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.util.referrer.CampaignParams;
import com.tools.wifi.master.security.R;

public class StoreLauncher {

    public static void openStorePage(final String packageName) {
        // If startActivity fails in the store branch, the exception is caught and the "start"
        // event is skipped. The browser branch logs its event first, and any exception from
        // openBrowserDownload reaches the caller.
        if (isPackageInstalled(MyApplication.getInstance(),"com.android.vending")) {
            String gclid = CampaignParams.campaign;
            // The same campaign value fills all four referrer parameters.
            String referrer = ("&referrer=http%3A%2F%2Fa.com%3Futm_source%3D" + gclid + "%26utm_medium%3D" + gclid + "%26utm_campaign%3D" + gclid + "%26gclid%3D" + gclid);
            String url = "market://details?id=" + packageName + referrer;
            Intent intent = new Intent();
            intent.setPackage("com.android.vending");
            // This flag is required because the activity is started from the application context
            // rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            intent.setAction(Intent.ACTION_VIEW);
            try {
                MyApplication.getInstance().startActivity(intent);
                AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("跳转play下载","开始");
            }catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("跳转浏览器下载","开始");
            openBrowserDownload(MyApplication.getInstance(),packageName,MyApplication.getInstance().getString(R.string.app_name));

        }

    }

    /**
     * Returns true when getPackageInfo finds the package. A null name or a NameNotFoundException
     * gives false.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        boolean isInstalled = false;

        if (pkgName != null) {
            PackageInfo pi = null;
            try {
                PackageManager pm = context.getPackageManager();
                pi = pm.getPackageInfo(pkgName, 0);

            } catch (PackageManager.NameNotFoundException ignored) {
            }

            if (pi != null) {
                isInstalled = true;
            }
        }
        return isInstalled;
    }
    /**
     * startActivity is not wrapped in a try here, so a failure to resolve the http URL throws to
     * the caller.
     */
    public static void openBrowserDownload(Context context, String downPackageName, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String gcid = CampaignParams.campaign;
        String referrer = ("&referrer=http%3A%2F%2Fa.com%3Futm_source%3D" + gcid + "%26utm_medium%3D" + gcid + "%26utm_campaign%3D" + gcid + "%26gclid%3D" + gcid);
        intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + downPackageName + referrer));
        context.startActivity(intent);
    }
    /**
     * Codes 5, 6, 0, 1 and 3 each map to their own package. Any other code, including 2, 4 and
     * negatives, falls through to the final package.
     */
    public static String getPackageNameForType(int type) {

        // 5: antivirus app, 6: battery app
        if (type == 5) {
            return "com.tools.antivirus.security";
        }else if (type == 6){
            return "com.tools.battery.security";
        }
        else if (type == 0){
            return "com.androapplite.antivirus.five";
        }
        else if (type == 1){
            return "com.bs.antivirus";
        }
        else if (type == 3){

            return "com.tools.web.browser";
        }
        else {
            return "com.tools.cleansuper";
        }
    }
}

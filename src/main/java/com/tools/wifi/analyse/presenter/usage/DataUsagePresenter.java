/*
 * Loads per-app Wi-Fi traffic from the first of the current month until now and hands it, sorted
 * by download, to the UsageView with the device total and daily average. loadUsage builds an
 * RxJava Flowable composed with RxSchedulers.ioToMain. Inside it, queryDeviceTraffic fills the
 * device fields, NetworkStatsManager buckets are merged per uid into usageByUid, and
 * updateUsageList flattens that map into usageList. These fields are shared state that each load
 * overwrites, and no work is done unless usage-stats access is granted.
 */
package com.tools.wifi.analyse.presenter.usage;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Process;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.usage.UsageComponent;
import com.tools.wifi.analyse.contract.usage.UsageView;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;
import com.tools.wifi.analyse.util.RxSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DataUsagePresenter extends BasePresenter<UsageView> implements UsageComponent {

    /**
     * Keyed by app uid; every bucket with the same uid is summed into one model, so packages that
     * share a uid show as one entry.
     */
    SparseArray<AppTrafficModel> usageByUid;
    /**
     * Rebuilt in place by updateUsageList and emitted as is, so the view gets the same list
     * instance on every load.
     */
    List<AppTrafficModel> usageList = new ArrayList<>();
    long deviceRxBytes; //从月初到现在设备接收的流量
    long dailyAverage;  //每日平均流量
    /**
     * The end of the query range, set to "now" on each load.
     */
    long periodEndMillis; //统计区间的结束时间(当前时间)

    public DataUsagePresenter() {
        usageByUid =  new SparseArray<>();
    }

    @Override
    public void setView(UsageView usageView) {
        super.setView(usageView);
    }

    /**
     * 加载本月至今各应用耗费的流量
     */
    @TargetApi(23)
    public void loadUsage() {
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<List<AppTrafficModel>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AppTrafficModel>> e) throws RemoteException {
                // The view is read when the subscription runs, so it must still be attached by
                // then.
                Context context = view.getContext();
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

                int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        Process.myUid(), context.getPackageName());
                // Without usage access nothing is emitted and showUsage is not called for this
                // load.
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    final PackageManager packageManager = context.getPackageManager();
                    //clear the array before we insert all app's usage
                    usageByUid.clear();
                    //遍历列表获取各个app耗费的流量
                    packageCount = 0;
                    // Fetched once per load and searched linearly for each bucket's uid.
                    List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_PERMISSIONS);

                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
                    Calendar calendar = Calendar.getInstance();
                    // Fixing the end time before queryDeviceTraffic makes the device total and the
                    // per-app query cover the same range.
                    periodEndMillis = calendar.getTimeInMillis();
                    queryDeviceTraffic(networkStatsManager);
                    NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                    String subscriberId = telephonyManager.getSubscriberId();
                    NetworkStats stats;
                    try {
                        stats = networkStatsManager.querySummary(ConnectivityManager.TYPE_WIFI,subscriberId, getMonthStartMillis(),
                                periodEndMillis);
                        do {
                            stats.getNextBucket(bucket);//不调用这个会一直返回同一个uid的流量信息,与hasNextBucket()要结合使用
                            AppTrafficModel usage = new AppTrafficModel();
                            ApplicationInfo applicationInfo  = findApplicationInfo(bucket.getUid(),packages);
                            // A bucket is dropped if it received nothing or its uid matches no
                            // installed package; one with rx 0 and tx 500 is dropped even though
                            // it sent data.
                            if (bucket.getRxBytes() != 0L && applicationInfo!=null) {
                                // Counts accepted buckets rather than distinct packages, so a uid
                                // found in two buckets adds 2.
                                packageCount++;
                                usage.setAppInfo(applicationInfo);
                                usage.setTotalDownload(bucket.getRxBytes());
                                usage.setTotalUpLoad(bucket.getTxBytes());
                                // Two buckets for one uid with rx 100 and 250 leave a single model
                                // with download 350.
                                AppTrafficModel modelOnTheUid = usageByUid.get(applicationInfo.uid);
                                if (null == modelOnTheUid) {
                                    usageByUid.put(applicationInfo.uid, usage);
                                } else {
                                    //processing the same uid
                                    modelOnTheUid.setTotalDownload(modelOnTheUid.getTotalDownload()+usage.getTotalDownload());
                                    modelOnTheUid.setTotalUpLoad(modelOnTheUid.getTotalUpLoad()+usage.getTotalUpLoad());
                                }
                                Log.e("DataUsagePresenter", "uid:" + applicationInfo.uid + ",packageName:"
                                        + applicationInfo.packageName + ",rx:" + bucket.getRxBytes() + ",tx:" + bucket.getTxBytes());
                            }
                        } while (stats.hasNextBucket());
                        stats.close();
                        Log.e("DataUsagePresenter","totalPackageNum: "+packageCount);
                    }catch (RemoteException re){
                        Log.e("DataUsagePresenter", "NetworkStats循环过程中发生异常："+re.getMessage());
                        re.printStackTrace();
                    }

                    updateUsageList(usageByUid);
                    e.onNext(usageList);
                }
            }
        }, BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.ioToMain()).subscribe(new Consumer<List<AppTrafficModel>>() {
            @Override
            public void accept(List<AppTrafficModel> appTrafficModelList) throws Exception {
                // The two numbers are the fields queryDeviceTraffic set during this load.
                view.showUsage(appTrafficModelList, dailyAverage, deviceRxBytes);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On error the list is rebuilt from usageByUid, which may hold partial results of
                // this load, and shown again if it was not empty; an empty list means the view
                // gets nothing.
                if (!usageList.isEmpty()) {
                    updateUsageList(usageByUid);
                    view.showUsage(usageList, dailyAverage, deviceRxBytes);
                }
                Log.e("DataUsagePresenter", "catch exception while getting usage:" + throwable.getMessage());
                throwable.printStackTrace();
            }
        });
        addDisposable(disposable);
    }

    int packageCount;

    /**
     * Returns the first package whose uid matches, or null; with a shared uid the first listed
     * package names the entry.
     */
    final ApplicationInfo findApplicationInfo(int targetUid, List<PackageInfo> packages) {
        for (PackageInfo info : packages) {
            if (targetUid == info.applicationInfo.uid) {
                return info.applicationInfo;
            }
        }
        return null;
    }

    @TargetApi(23)
    private void queryDeviceTraffic(NetworkStatsManager networkStatsManager) throws RemoteException {
        Calendar calendar = Calendar.getInstance();
        // loadUsage sets periodEndMillis first, so this fallback only matters for other callers.
        if (0 == periodEndMillis) {
            periodEndMillis = calendar.getTimeInMillis();
        }
        // The day of the month is at least 1, so the division cannot be by zero; 3,000,000,000
        // bytes on day 10 gives a dailyAverage of 300,000,000.
        int todayInMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // A single device-wide Wi-Fi bucket for the month; only its received bytes are kept.
        NetworkStats.Bucket networkStats = networkStatsManager.querySummaryForDevice(
                ConnectivityManager.TYPE_WIFI, "", getMonthStartMillis(), periodEndMillis);
        deviceRxBytes = networkStats.getRxBytes();
        //每日上网流量平均
        dailyAverage = deviceRxBytes / todayInMonth;
    }
    private int modelCount;
    //按流量由多到少排序的流量列表
    private void updateUsageList(SparseArray<AppTrafficModel> usageByUid) {
        usageList.clear();
        modelCount = 0;
        // Each uid adds one model, so modelCount matches the number of uids merged in loadUsage.
        for (int i = 0; i < usageByUid.size(); i++) {
            int uid = usageByUid.keyAt(i);
            AppTrafficModel model = usageByUid.get(uid);
            if (null != model) {
                usageList.add(model);
                modelCount++;
            }
        }
        Log.e("DataUsagePresenter","totalModelNum: "+modelCount);
        // Sorts by download, highest first: downloads of 5, 9 and 2 end up as 9, 5, 2. Upload does
        // not affect the order, and equal downloads compare as 0.
        Collections.sort(usageList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByDownload((AppTrafficModel) o1, (AppTrafficModel) o2);
            }

            public int compareByDownload(AppTrafficModel m1, AppTrafficModel m2) {
                if (m1.getTotalDownload() < m2.getTotalDownload()) {
                    return 1;
                } else if (m1.getTotalDownload() == m2.getTotalDownload()) {
                    return 0;
                }
                return -1;
            }
        });
    }



    /**
     * Sets the calendar to the first day of the current month in the default time zone, with hour,
     * minute and second at zero; any day in March gives March 1.
     */
    public static long getMonthStartMillis() {
        Calendar calendar = Calendar.getInstance();
        int todayInMonth = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0);
        return calendar.getTimeInMillis();
    }
}

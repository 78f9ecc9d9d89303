/*
 * Runs a foreground service that decides, in repeated passes, whether to show a floating speed
 * bubble. scheduleCheck sends SCHEDULER_CHECK, and onStartCommand runs checkBubble. checkBubble
 * may show the bubble, then posts another scheduleCheck ten minutes later, so each pass triggers
 * the next. The static checking flag and the BUBBLE_SHOW_TIME and BUBBLE_CLICK_TIME preferences
 * carry state between passes.
 */
package com.tools.wifi.analyse.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.util.Log;

import com.tools.wifi.analyse.ads.AdConfig;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.util.ActivityLauncher;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.analyse.util.ServiceCompat;
import com.tools.wifi.analyse.widget.BubbleClickListener;
import com.tools.wifi.analyse.widget.FloatWindowHelper;

import java.util.Calendar;

/**
 * 泡泡提醒相关的定时检测逻辑：
 *
 *  1、手机亮屏状态下，且没有处于前台的页面
 *  2、遍历预设的时间窗口。
 *  3、查看泡泡是否当天点击过，如果有，直接return，后续的定时器都不定了。
 *  4、系统当前时间，是否处于时间窗口内，如果在这个时间窗口，则显示泡泡
 *  5、泡泡显示了，就记录显示时间
 *  6、如果上一次显示的时间和本次在同一天的同一个窗口里，本次不再显示。
 *  7、每次检测后，10分钟后再预定下一次检测。
 *  8、在4已经显示泡泡，在10分钟后回收泡泡。
 */
public class BubbleService extends Service implements BubbleClickListener {
    /**
     * Each window includes its start hour and excludes its end hour, so {7, 9} covers 7:00 to
     * 8:59. The windows don't overlap, so one pass shows the bubble at most once.
     */
    private final int[][] hourRanges = {{7, 9}, {12, 14}, {17, 20}};
    private Handler handler;
    /**
     * The flag is true only while checkBubble runs, and scheduleCheck drops any request made
     * during that time.
     */
    private static boolean checking;

    public BubbleService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void scheduleCheck(final Context context) {
        // While the ad config turns the bubble off, nothing is sent, so the periodic loop ends at
        // its next tick.
        if (checking || !AdConfig.isBubbleShown())
        	return;
        Intent intent = new Intent(context, BubbleService.class);
        intent.setAction("com.tools.wifi.analyse.service.action.SCHEDULER_CHECK");
        ServiceCompat.startServiceCompat(context,intent);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("BubbleService","onCreate");
        ServiceCompat.startForegroundCompat(this);
    }
    public static void removeBubble(final Context context) {
        Intent intent = new Intent(context, BubbleService.class);
        intent.setAction("com.tools.wifi.analyse.service.action.REMOVE_BUBBLE");
        ServiceCompat.startServiceCompat(context,intent);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts this sticky service. No action runs in
        // that case, so checks resume only after another scheduleCheck call.
        if (intent == null) return  START_STICKY;
        final String action = intent.getAction();
        Log.e("BubbleService","onStartCommand, action:" + action);
        if("com.tools.wifi.analyse.service.action.SCHEDULER_CHECK".equals(action)){
            checkBubble();
        } else if("com.tools.wifi.analyse.service.action.REMOVE_BUBBLE".equals(action)){
            hideBubble();
        }
        return START_STICKY;
    }
    private void checkBubble() {
    	try {
    	    checking = true;
            // If a click was recorded today, this returns before scheduleNext, so no further check
            // is posted until scheduleCheck is called again. The finally block still clears
            // checking.
            if (DateUtils.isToday(PrefUtil.get("BUBBLE_CLICK_TIME", 0L)))
                return; //今天已经点击过泡泡，啥都不做。
            Calendar lastCal = Calendar.getInstance();
            // The default 0 is the epoch, which is never today, so on a first run the bubble shows
            // whenever the other conditions hold.
            lastCal.setTimeInMillis(PrefUtil.get("BUBBLE_SHOW_TIME", 0L));
            int lastHour = lastCal.get(Calendar.HOUR_OF_DAY);
            int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            for (int[] hourRange : hourRanges) {
                Log.e("BubbleService","checkBubble, activeAct:" + MyApplication.startedActivityCount +",screenOn:" + ActivityLauncher.isScreenOn(this)+", currentHour:" + curHour);
                if (MyApplication.startedActivityCount <= 0
                        && ActivityLauncher.isScreenOn(this)
                        && inRange(curHour, hourRange[0], hourRange[1])) {
                    // Example: the bubble was shown today at 7:30 and it is now 8:10; lastHour 7
                    // lies in {7, 9}, so nothing shows. At 12:05, lastHour 7 is outside {12, 14},
                    // so the bubble shows again.
                    if (!DateUtils.isToday(PrefUtil.get("BUBBLE_SHOW_TIME", 0L)) || !inRange(lastHour, hourRange[0], hourRange[1])) {
                        showBubble();
                    }
                }
            }

            //今天还没点击过泡泡，才预定下一次检测
            scheduleNext();
        } finally {
            checking = false;
        }
    }

    private boolean inRange(int hour, int rangeStart, int rangeEnd) {
        return hour >= rangeStart && hour < rangeEnd;
    }

    /**
     * Shows the bubble and records the show time, then sends REMOVE_BUBBLE after 600000 ms (10
     * minutes).
     */
    private void showBubble() {
        // The service itself is passed as the BubbleClickListener, so a tap on the bubble reaches
        // onBubbleClick.
        FloatWindowHelper.show(getApplicationContext(), this);
        long showTime = Calendar.getInstance().getTimeInMillis();
        PrefUtil.put("BUBBLE_SHOW_TIME", showTime);
        // Each show posts its own removal on the main looper. The removal goes back through a
        // REMOVE_BUBBLE intent rather than calling hideBubble directly.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeBubble(BubbleService.this);
            }
        }, 600000L);
    }

    private void hideBubble() {
		FloatWindowHelper.removeFloatView(getApplicationContext());
	}

	/**
     * 预定下一次定时器检测
     */
    private void scheduleNext() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scheduleCheck(BubbleService.this);
            }
        }, 600000L);
        Log.i("BubbleService", "预定下一个定时");
    }

    @Override
    public void onBubbleClick() {
        // MainActivity opens only when no activity of the app is started; the bubble is hidden in
        // either case.
        if(MyApplication.startedActivityCount <= 0){
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        hideBubble();
        long clickTime = Calendar.getInstance().getTimeInMillis();
        // Storing the click time makes checkBubble return early for the rest of the day.
        PrefUtil.put("BUBBLE_CLICK_TIME", clickTime);
        AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("网速泡泡",
                "点击");
    }
}

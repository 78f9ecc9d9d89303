/*
 * Runs a clean pass and a timed boosting animation in a popup: initViews sets the shared window
 * flag, binds views, fires the screen-speed ad trigger and starts a background task that lists
 * running processes and kills the checked ones. Each onResume fills the ad slot and starts the
 * animation, whose end handler writes a percentage into the title, stores lock_clean_time and, 1.5
 * seconds later, shows the close icon. Back does nothing, so that icon is the only exit this class
 * offers.
 */
package com.tools.wifi.analyse.ui.window;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvelio.adsplugin.ads.activity.AdActivityCallback;
import com.tools.wifi.analyse.common.AppState;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.ads.AdConfig;
import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.base.SimpleBaseActivity;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.analyse.util.process.ProcessManager;
import com.tools.wifi.master.security.R;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScreenOnCleanActivity extends SimpleBaseActivity implements AdActivityCallback {

    @BindView(R.id.iv_rotate)
    ImageView mIvRotate;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.tv_point_one)
    TextView mTvPointOne;
    @BindView(R.id.tv_point_two)
    TextView mTvPointTwo;
    @BindView(R.id.tv_point_there)
    TextView mTvPointThere;
    @BindView(R.id.iv_unlock_close)
    ImageView mIvUnlockClose;
    private ExecutorService executor;
    /**
     * Written by the executor thread in startCleanTask and read by killSelectedProcesses on that
     * same thread.
     */
    List<ProcessInfo> processInfos;
    Random random;
    /**
     * Bound to the looper of the thread that runs initViews; onAnimationEnd uses it for the
     * delayed close-icon reveal.
     */
    Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_on_clean;
    }

    @Override
    protected void initViews() {
        AppState.isWindowShowing = true;
        // Binds the @BindView fields here, before onResume's ad load and animations use them.
        ButterKnife.bind(this);
        onNewIntent(getIntent());
        AnalyticsTracker.getInstance(getApplicationContext()).logEvent("解锁加速弹窗", "显示");
        // The clean task starts before random and handler exist; it uses neither.
        startCleanTask();
        random = new Random();
        handler = new Handler();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AdConfig.triggerScreenSpeedAd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.loadAdIntoLayout(mFlAd, "解锁加速", 0, false);
        // Runs on every resume, so each return to the foreground starts a new rotation and, at its
        // end, another delayed reveal.
        startAnimations();
    }

    private void startAnimations() {
        ObjectAnimator pointOneAnimator = ObjectAnimator.ofFloat(mTvPointOne, "alpha", 0, 1);
        ObjectAnimator pointTwoAnimator = ObjectAnimator.ofFloat(mTvPointTwo, "alpha", 0, 1);
        ObjectAnimator pointThereAnimator = ObjectAnimator.ofFloat(mTvPointThere, "alpha", 0, 1);
        // Each dot's fade repeats without end; only the cancel in onAnimationEnd stops it.
        pointOneAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pointTwoAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pointThereAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pointTwoAnimator.setStartDelay(500);
        pointThereAnimator.setStartDelay(1000);

        final AnimatorSet animatorSet = new AnimatorSet();
        // The set's duration replaces each child's, so every dot fades 0 to 1 in 500 ms; with the
        // start delays, dot one begins at 0 ms, dot two at 500 ms and dot three at 1000 ms.
        animatorSet.setDuration(500);
        animatorSet.playTogether(pointOneAnimator, pointTwoAnimator, pointThereAnimator);

        // Eleven full turns: 0 to 3960 degrees around the view's centre over 5000 ms, after a 500
        // ms start offset.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360 * 11, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setStartOffset(500);

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mTvTitle.setText(getResources().getString(R.string.boosting));
                animatorSet.start();

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animatorSet.cancel();
                mTvPointOne.setVisibility(View.GONE);
                mTvPointTwo.setVisibility(View.GONE);
                mTvPointThere.setVisibility(View.GONE);
                // Recreates random if it is still null, so the percentage below never reads a null
                // field.
                if (random == null) {
                    random = new Random();
                }
                // Show a boost percentage between 80 and 89
                int randomNum = random.nextInt(10) + 80;
                // The number and a percent sign go in as one string, e.g. 84 becomes "84%", into
                // the boost_by_size format.
                mTvTitle.setText(String.format(getResources().getString(R.string.boost_by_size), randomNum + "%"));
                AnalyticsTracker.getInstance(getApplicationContext()).logEvent("解锁清理", "动画结束");
                PrefUtil.putLong("lock_clean_time", System.currentTimeMillis());
                if (handler != null) {
                    // The close icon is shown 1500 ms after the rotation ends; with a null handler
                    // this path never shows it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AnalyticsTracker.getInstance(getApplicationContext()).logEvent("解锁清理", "消失");
                            mIvUnlockClose.setVisibility(View.VISIBLE);
                        }
                    }, 1500);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mIvRotate.startAnimation(rotateAnimation);


    }


    private void startCleanTask() {
        // Creates a new single-thread executor on each call. processInfos is written from that
        // thread, not the UI thread. shutdown lets the task run and then ends the thread.
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // getRunningProcesses gets the application instance, not the activity; a null
                // result leaves killSelectedProcesses with nothing to do.
                processInfos = ProcessManager.getRunningProcesses(MyApplication.getInstance());
                killSelectedProcesses();
            }
        });
        executor.shutdown();

    }

    /**
     * Kills only entries whose isChecked is true, by package name through
     * ActivityManager.killBackgroundProcesses; an exception for one entry is printed and the loop
     * moves on to the next.
     */
    public void killSelectedProcesses() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (processInfos != null) {
            for (ProcessInfo processInfo : processInfos) {
                if (processInfo.isChecked()) {
                    try {
                        am.killBackgroundProcesses(processInfo.getPackName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    @Override
    public boolean isAdEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.isWindowShowing = false;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while this popup is shown
    }

    @OnClick(R.id.iv_unlock_close)
    public void onViewClicked() {
        AnalyticsTracker.getInstance(getApplicationContext()).logEvent("unlock_pop", "close");
        finish();
    }
}

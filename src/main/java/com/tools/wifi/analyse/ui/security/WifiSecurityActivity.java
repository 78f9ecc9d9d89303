/*
 * Runs the WiFi security check screen: it shows a growing checklist of scan steps and flips a row
 * of header icons as each step's result arrives. initViews starts the presenter's scan, builds the
 * list and starts a pulsing alpha animation on the first header icon. The presenter then reports
 * back through the MainView callbacks, and each callback marks the last row finished and appends
 * the next title from scanItemTitles. addFirstScanItem must run before the others, because they
 * read the last row. One alpha animator and one lazily built rotate set are shared, and retargeted
 * so that the pulse and the flip move from icon to icon. After showSpeed, startBottomListAnimation
 * slides the list away and hands off to presenter.scheduleResultPage once the breathe view stops.
 */
package com.tools.wifi.analyse.ui.security;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.statusbar.util.StatusBarUtil;
import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.contract.main.MainView;
import com.tools.wifi.analyse.model.bean.security.ScanItemBean;
import com.tools.wifi.analyse.presenter.scan.WifiScanPresenter;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.ui.security.adapter.ScanItenRecyclerAdapter;
import com.tools.wifi.analyse.util.LogUtil;
import com.tools.wifi.analyse.util.ScanItemAnimator;
import com.tools.wifi.analyse.util.ScrollSpeedLinearLayoutManger;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.widget.AnimationController;
import com.tools.wifi.analyse.widget.BreatheView;
import com.tools.wifi.analyse.widget.RippleView;
import com.tools.wifi.master.security.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：WiFi安全监测动画页面
 */
public class WifiSecurityActivity extends BaseActivity<WifiScanPresenter> implements MainView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_tipple)
    RippleView mViewTipple;
    @BindView(R.id.view_white_circle)
    View mViewWhiteCircle;
    @BindView(R.id.iv_green_circle)
    ImageView mIvGreenCircle;
    @BindView(R.id.fl_header_layout)
    FrameLayout mFlHeaderLayout;
    @BindView(R.id.iv_wifi_security)
    ImageView mIvWifiSecurity;
    @BindView(R.id.iv_wifi_device_num)
    ImageView mIvWifiDeviceNum;
    @BindView(R.id.tv_devices_num)
    TextView mTvDevicesNum;
    @BindView(R.id.iv_wifi_speed)
    ImageView mIvWifiSpeed;
    @BindView(R.id.tv_wifi_speed)
    TextView mTvWifiSpeed;
    @BindView(R.id.rv_scan_item)
    RecyclerView mRvScanItem;
    @BindView(R.id.rl_bottom_list)
    RelativeLayout mRlBottomList;
    @BindView(R.id.view_breathe)
    BreatheView mViewBreathe;
    @BindView(R.id.ll_scan_item_layout)
    LinearLayout mLlScanItemLayout;

    /**
     * Adapter over scanItems; every change to the list below is followed by a matching notify call
     * so the RecyclerView stays in step.
     */
    private ScanItenRecyclerAdapter scanAdapter;
    /**
     * Rows in display order; a row's position is also the index of its title in scanItemTitles.
     */
    private List<ScanItemBean> scanItems;
    //WiFi安全监测项名称
    private int[] scanItemTitles = new int[]{R.string.scan_item1_connection, R.string.scan_item2_two_connection, R.string.scan_item3_connection,
            R.string.scan_item4_encrypt, R.string.scan_item5_signal, R.string.scan_item6_device_num, R.string.scan_item7_rate};

    /**
     * Single pulsing animator, moved between header icons with setTarget instead of creating a new
     * one per icon.
     */
    ObjectAnimator alphaAnimator;
    /**
     * Built on first use by getRotateAnimatorSet and then reused for the security, device-count
     * and speed icons.
     */
    private AnimatorSet rotateAnimatorSet;
    /**
     * Read from the launch intent in initViews and checked by onBackPressed; 0 when the extra is
     * absent.
     */
    private int notificationSource;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_security;
    }

    @Override
    protected void initViews() {
        // initViews dereferences presenter, so the injection in initData must already have
        // happened when this runs.
        presenter.startScan();
        initToolbar();
        initRecyclerView();
        startWifiAnimation();
        AdManager.preloadFullAd();
        AdManager.preloadNativeAd();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Clears any shown notification with id 1001; getSystemService may return null, hence
            // the check.
            manager.cancel(1001);
        }
        AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("WifiSecurityActivity", "显示");
        notificationSource = getIntent().getIntExtra("long_dispaly_notication_cl", 0);
    }

    private void initToolbar() {
        ToolbarHelper.setupToolbar(getString(R.string.wi_fi_security), mToolbar, this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_blue_6BBBE9));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initData() {
        createComponent().inject(this);
    }

    @Override
    protected void onDestroy() {
        presenter.stopScan();
        super.onDestroy();
    }

    private void initRecyclerView() {
        // Both the list and its adapter need the activity context.
        mRvScanItem.setLayoutManager(new ScrollSpeedLinearLayoutManger(activity));
        ScanItemAnimator itemAnimator = new ScanItemAnimator();
        mRvScanItem.setItemAnimator(itemAnimator);

        scanItems = new ArrayList<>();
        scanAdapter = new ScanItenRecyclerAdapter(activity, scanItems);
        mRvScanItem.setAdapter(scanAdapter);


    }

    //启动WiFi动画
    private void startWifiAnimation() {
        // Keyframes go 1 → 0.9 → 0.6 → 0 → 0.6 → 0.9 → 1, so each 1600 ms cycle fades the icon out
        // and back in. Because of RESTART and INFINITE, it keeps pulsing until end() is called.
        alphaAnimator = ObjectAnimator.ofFloat(mIvWifiSecurity, "alpha", new float[]{1f, 0.9f, 0.6f, 0f, 0.6f, 0.9f, 1f});
        alphaAnimator.setDuration(1600);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.start();
    }


    private AnimatorSet getRotateAnimatorSet() {
        if (rotateAnimatorSet == null) {
            rotateAnimatorSet = new AnimatorSet();
            // Turns the icon edge-on (0° to 90° about the Y axis) over 500 ms; each listener swaps
            // the content and rotates back from 90° to 0°, which looks like a card flip.
            ObjectAnimator oa = ObjectAnimator.ofFloat(mIvWifiSecurity, "rotationY", 0, 90);
            rotateAnimatorSet.play(oa);
            rotateAnimatorSet.setDuration(500);
        }
        return rotateAnimatorSet;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isScanning() {
        // Precondition: the list is non-empty, so get(size - 1) has a row to mark finished.
        scanItems.get(scanItems.size() - 1).setScanFinish(true);
        scanAdapter.notifyItemChanged(scanItems.size() - 1);

        // The new title's index is the row count before adding. For example, with 1 row, title
        // index 1 is added and size becomes 2. With 7 titles, this must run only while fewer than
        // 7 rows exist.
        scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitles[scanItems.size()]), false));
        scanAdapter.notifyItemInserted(scanItems.size() - 1);
        mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);

        // With 6 rows before the call, the add makes 7 and this returns 7 < 7, which is false.
        // That tells the caller no titles remain.
        return scanItems.size() < scanItemTitles.length;
    }


    @Override
    public boolean isConnected() {
        scanItems.get(scanItems.size() - 1).setScanFinish(true);
        scanAdapter.notifyItemChanged(scanItems.size() - 1);
        // Same step as isScanning: finish the last row, append the title at index size, and scroll
        // to it.
        scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitles[scanItems.size()]), false));
        scanAdapter.notifyItemInserted(scanItems.size() - 1);
        mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);

        return scanItems.size() < scanItemTitles.length;
    }


    @Override
    public boolean isReady() {
        scanItems.get(scanItems.size() - 1).setScanFinish(true);
        scanAdapter.notifyItemChanged(scanItems.size() - 1);
        // Same one-row advance as isScanning; the result is false once all titles are shown.
        scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitles[scanItems.size()]), false));
        scanAdapter.notifyItemInserted(scanItems.size() - 1);
        mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);

        return scanItems.size() < scanItemTitles.length;
    }

    @Override
    public boolean isAnimating() {
        scanItems.get(scanItems.size() - 1).setScanFinish(true);
        scanAdapter.notifyItemChanged(scanItems.size() - 1);
        // Same one-row advance as isScanning.
        scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitles[scanItems.size()]), false));
        scanAdapter.notifyItemInserted(scanItems.size() - 1);
        mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);

        return scanItems.size() < scanItemTitles.length;
    }

    @Override
    public boolean isLoading() {
        // end() stops the infinite pulse and leaves the security icon at its final alpha of 1.
        alphaAnimator.end();
        rotateAnimatorSet = getRotateAnimatorSet();
        // The rotate set still targets mIvWifiSecurity here, since no setTarget call has moved it
        // yet.
        rotateAnimatorSet.start();
        rotateAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At 90° the icon is edge-on, so swapping in the finished image is not seen before
                // it rotates back to 0°.
                mIvWifiSecurity.setImageResource(R.mipmap.ic_wifi_scan_finish);
                ObjectAnimator oa = ObjectAnimator.ofFloat(mIvWifiSecurity, "rotationY", 90, 0);
                oa.setDuration(500);
                oa.start();


                // The pulse moves on to the device-count icon, which is the next one to flip.
                alphaAnimator.setTarget(mIvWifiDeviceNum);
                alphaAnimator.start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        scanItems.get(scanItems.size() - 1).setScanFinish(true);
        scanAdapter.notifyItemChanged(scanItems.size() - 1);
        scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitles[scanItems.size()]), false));
        scanAdapter.notifyItemInserted(scanItems.size() - 1);
        mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);


        // Returns true no matter how many rows exist, unlike the earlier step callbacks.
        return true;
    }

    @Override
    public boolean showDeviceCount(final int deviceNum) {
        alphaAnimator.end();
        rotateAnimatorSet = getRotateAnimatorSet();
        // Setting the target on the AnimatorSet redirects its rotation child to the device-count
        // icon.
        rotateAnimatorSet.setTarget(mIvWifiDeviceNum);
        rotateAnimatorSet.start();
        // Drops the isLoading listener, so the security icon's image swap does not run again when
        // this flip ends.
        rotateAnimatorSet.removeAllListeners();
        rotateAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The image is hidden and the text view takes its place. The text starts its own
                // 90° to 0° turn, completing the flip.
                mIvWifiDeviceNum.setVisibility(View.GONE);
                ObjectAnimator oa = ObjectAnimator.ofFloat(mTvDevicesNum, "rotationY", 90, 0);
                oa.setDuration(500);
                oa.start();
                mTvDevicesNum.setVisibility(View.VISIBLE);
                mTvDevicesNum.setText(String.valueOf(deviceNum));


                // The pulse moves on to the speed icon.
                alphaAnimator.setTarget(mIvWifiSpeed);
                alphaAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        scanItems.get(scanItems.size() - 1).setScanFinish(true);
        scanAdapter.notifyItemChanged(scanItems.size() - 1);
        scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitles[scanItems.size()]), false));
        scanAdapter.notifyItemInserted(scanItems.size() - 1);
        mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);

        // Uses <= rather than <, so a full list of 7 still returns true unless deviceNum is
        // negative. For example, 7 rows and deviceNum 3 gives true.
        return scanItems.size() <= scanItemTitles.length && deviceNum >= 0;
    }

    @Override
    public boolean showSpeed(double score, final String speedText) {

        alphaAnimator.end();
        rotateAnimatorSet = getRotateAnimatorSet();
        rotateAnimatorSet.setTarget(mIvWifiSpeed);
        // Third reuse of the same rotate set, now aimed at the speed icon.
        rotateAnimatorSet.start();
        rotateAnimatorSet.removeAllListeners();
        rotateAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIvWifiSpeed.setVisibility(View.GONE);
                ObjectAnimator oa = ObjectAnimator.ofFloat(mTvWifiSpeed, "rotationY", 90, 0);
                oa.setDuration(500);
                oa.start();
                mTvWifiSpeed.setVisibility(View.VISIBLE);
                mTvWifiSpeed.setText(speedText);

                // Only after the speed flip finishes does the list start leaving the screen.
                startBottomListAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Marks the last row finished without appending another, so the list ends here.
        scanItems.get(scanItems.size() - 1).setScanFinish(true);
        scanAdapter.notifyItemChanged(scanItems.size() - 1);
        return true;
    }

    //检测列表下移并淡出
    final void startBottomListAnimation() {

        // The breathe view is set to wait for a stop. The listener's start shows the OK image, and
        // its stop asks the presenter to move on to the result page.
        mViewBreathe.setWaitStop(true);
        mViewBreathe.setStopListener(new AnimationController() {
            @Override
            public void start() {
                mIvGreenCircle.setImageResource(R.mipmap.ic_ok);
            }

            @Override
            public void stop() {
                presenter.scheduleResultPage();
            }
        });


        LogUtil.debug("---RlBottomList-height--------->" + mRlBottomList.getHeight());
        // Slides the list down by its own measured height over 2000 ms. If the layout has not been
        // measured yet, the height is 0 and the list does not move.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mRlBottomList, "translationY", 0, mRlBottomList.getHeight());
        translationY.setDuration(2000);
        translationY.start();


        // Runs in parallel with the slide, fading the checklist from opaque to invisible over the
        // same 2000 ms.
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(mLlScanItemLayout, "alpha", 1, 0);
        fadeAnimator.setDuration(2000);
        fadeAnimator.start();

    }

    @Override
    public boolean addFirstScanItem() {
        try {
            // On an empty list this adds the title at index 0. Any exception, such as an index
            // past the 7 titles, is printed and swallowed.
            scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitles[scanItems.size()]), false));
            scanAdapter.notifyItemInserted(scanItems.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Always returns false, whether or not the row was added.
        return false;
    }

    @Override
    public Intent getLaunchIntent() {
        return getIntent();
    }


    @Override
    public void onBackPressed() {

        // Only the source value 11 opens MainActivity; any other value, including the default 0,
        // uses the normal back behaviour.
        if (notificationSource == 11) {
            MainActivity.start(this);
        } else {
            super.onBackPressed();
        }
    }

}

/*
 * Runs a timed scan for devices on the local network while a magnifier image moves around a frame.
 * initViews clears the shared DeviceInfoList, adds this phone as the first entry (type 5), and
 * starts DeviceScanManager, whose callback appends each newly reported device. It also posts a
 * six-second timer that calls openResultPage, which stops the scan, opens SpyResultActivity and
 * finishes this screen. The magnifier starts once both ivZoom and ivRect are measured, then loops
 * through five chained ObjectAnimators, each starting the next from its end callback. onDestroy
 * sets finished, cancels the animators, stops the scan and removes pending handler work.
 */
package com.tools.wifi.analyse.ui.spy;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.statusbar.util.StatusBarUtil;
import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.model.bean.spy.DeviceInfoList;
import com.tools.wifi.analyse.presenter.item.ItemPresenterImpl;
import com.tools.wifi.analyse.util.NetworkUtil;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.util.ping.PingExecutor;
import com.tools.wifi.analyse.util.spy.DeviceScanManager;
import com.tools.wifi.analyse.util.spy.DeviceScanResult;
import com.tools.wifi.analyse.util.spy.IP_MAC;
import com.tools.wifi.analyse.contract.monitor.MonitorCallback;
import com.tools.wifi.master.security.R;

public class SpyScanActivity extends BaseActivity<ItemPresenterImpl> implements Handler.Callback, MonitorCallback {

    /**
     * These are measured pixel sizes. They stay 0 until the layout listeners in initViews fill
     * them.
     */
    int zoomWidth;
    int zoomHeight;
    int rectWidth;
    int rectHeight;
    /**
     * This is the same singleton that SpyResultActivity and SpyResultAdapter read after this
     * screen finishes.
     */
    DeviceInfoList deviceList = DeviceInfoList.getInstance();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_zoom)
    ImageView ivZoom;
    @BindView(R.id.iv_rect)
    ImageView ivRect;
    private ObjectAnimator horizontalAnimator;
    private ObjectAnimator horizontalBackAnimator;
    private ObjectAnimator verticalAnimator;
    private ObjectAnimator verticalBackAnimator;
    private ObjectAnimator verticalResetAnimator;
    /**
     * Milliseconds of animation per pixel moved; for example, a 100 px move lasts 200 ms.
     */
    private int animSpeed = 2;
    /**
     * The Handler is created with this activity as its Callback. In this code it only carries the
     * delayed runnable that opens the result page.
     */
    private Handler handler = new Handler(this);
    private DeviceScanManager scanManager;
    /**
     * Set once the screen leaves. Cancelling a magnifier step also ends it, so each step starts
     * the next only while this is false.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spy_scan;
    }

    @Override
    protected void initViews() {
        finished = false;
        // Measured sizes are 0 before the first layout, so each listener waits for layout, removes
        // itself so it runs once, and stores its view's size. Both listeners call
        // startZoomTranslation; the first call returns early on a zero size, so the animation
        // actually starts from the second call.
        ivZoom.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        ivZoom.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        zoomWidth = ivZoom.getMeasuredWidth();
                        zoomHeight = ivZoom.getMeasuredHeight();
                        Log.i("SpyScanActivity", "ivZoom:" + zoomWidth + " " + zoomHeight);
                        startZoomTranslation();
                    }
                });
        ivRect.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        ivRect.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        rectWidth = ivRect.getMeasuredWidth();
                        rectHeight = ivRect.getMeasuredHeight();
                        Log.i("SpyScanActivity", "ivRect:" + rectWidth + " " + rectHeight);
                        startZoomTranslation();
                    }
                });
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_blue_6BBBE9));
        ToolbarHelper.setupToolbar(getString(R.string.spy_scan_title), toolbar, this);
        AdManager.preloadFullAd();
        AdManager.preloadNativeAd();
        AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("SpyScanActivity", "显示");
        // The list is cleared so that entries from an earlier scan are dropped. This phone is
        // added first so it heads the list.
        deviceList.clear();
        IP_MAC myDevice = new IP_MAC(PingExecutor.getLocalIp(), NetworkUtil.getWifiMacAddress(this));
        myDevice.mManufacture = Build.MANUFACTURER;
        myDevice.mDeviceName = Build.MODEL;
        myDevice.mType = 5;
        deviceList.add(myDevice);

        if (handler == null) {
            handler = new Handler();
        }
        // The scan runs for a fixed 6000 ms, however many devices have been found, and then the
        // result page opens.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openResultPage();
            }
        }, 1000 * 6);

        scanManager = new DeviceScanManager();
        scanManager.startScan(getApplicationContext(), new DeviceScanResult() {
            @Override
            public void deviceScanResult(IP_MAC ipMac) {
                Log.d("SpyScanActivity", "deviceScanResult: " + ipMac);
                // A device reported again, as judged by the list's contains check, is not added a
                // second time. setDeviceType runs only on entries that are new.
                if (!deviceList.contains(ipMac)) {
                    ipMac.setDeviceType();
                    deviceList.add(ipMac);
                    Log.i("SpyScanActivity", "deviceScanResult: " + ipMac);
                }
            }
        });
    }


    /**
     * finished is set first so that no animator ending after this point starts another step.
     * finish() removes this screen, so Back from the result page does not return here; onDestroy
     * then calls stopScan a second time.
     */
    final void openResultPage() {
        finished = true;
        if (scanManager != null) {
            scanManager.stopScan();
        }
        Intent intent = new Intent(this, SpyResultActivity.class);
        startActivity(intent);
        finish();

    }

    final void startZoomTranslation() {
        // Starts only once both views have been measured
        if (zoomWidth == 0 || zoomHeight == 0 || rectWidth == 0 || rectHeight == 0) {
            return;
        }
        // The first step moves ivZoom down by a fifth of its height. For example, a zoomHeight of
        // 500 gives endY 100 and a duration of 200 ms.
        int endY = zoomHeight / 5;
        verticalAnimator = ObjectAnimator.ofFloat(ivZoom, "translationY", 0, endY)
                .setDuration(endY * animSpeed);
        verticalAnimator.setInterpolator(new LinearInterpolator());
        verticalAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The step ends here on both completion and cancel, so this check is what stops
                // the chain once the screen has left.
                if (!finished) {
                    moveZoomRight();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        verticalAnimator.start();
    }

    final void moveZoomRight() {
        // For example, a zoomWidth of 400 and a rectWidth of 100 give endX 100. If rectWidth is
        // greater than half of zoomWidth, endX is negative and the move goes left. Math.abs keeps
        // the duration non-negative, because a negative duration makes setDuration throw.
        int endX = zoomWidth / 2 - rectWidth;
        horizontalAnimator = ObjectAnimator.ofFloat(ivZoom, "translationX", 0, endX)
                .setDuration(Math.abs(endX) * animSpeed);
        horizontalAnimator.setInterpolator(new LinearInterpolator());
        horizontalAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!finished) {
                    moveZoomDown();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        horizontalAnimator.start();
    }

    final void moveZoomDown() {
        // The move starts at zoomHeight / 5, where the first step left ivZoom. translationX stays
        // at the value moveZoomRight set, because only Y is animated here.
        int startY = zoomHeight / 5;
        int endY = zoomHeight - rectHeight;
        verticalBackAnimator = ObjectAnimator.ofFloat(ivZoom, "translationY", startY, endY)
                .setDuration(Math.abs(endY - startY) * animSpeed);
        verticalBackAnimator.setInterpolator(new LinearInterpolator());
        verticalBackAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!finished) {
                    moveZoomLeft();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        verticalBackAnimator.start();
    }

    final void moveZoomLeft() {
        // This startX equals the endX of moveZoomRight, so the magnifier returns to X 0 without a
        // jump.
        int startX = zoomWidth / 2 - rectWidth;
        horizontalBackAnimator = ObjectAnimator.ofFloat(ivZoom, "translationX", startX, 0)
                .setDuration(Math.abs(startX) * animSpeed);
        horizontalBackAnimator.setInterpolator(new LinearInterpolator());
        horizontalBackAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!finished) {
                    moveZoomUp();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        horizontalBackAnimator.start();
    }

    final void moveZoomUp() {
        // The move starts where moveZoomDown ended and brings translationY back to 0, closing the
        // loop at the starting position.
        int startY = zoomHeight - rectHeight;
        verticalResetAnimator = ObjectAnimator.ofFloat(ivZoom, "translationY", startY, 0)
                .setDuration(Math.abs(startY) * animSpeed);
        verticalResetAnimator.setInterpolator(new LinearInterpolator());
        verticalResetAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!finished) {
                    // Each cycle builds new animators and overwrites the fields, so
                    // cancelAnimations reaches only the most recent animator of each kind.
                    startZoomTranslation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        verticalResetAnimator.start();
    }

    /**
     * A field is null only until its step has run once; every non-null animator is cancelled.
     */
    private void cancelAnimations() {
        if (horizontalAnimator != null) {
            horizontalAnimator.cancel();
        }
        if (horizontalBackAnimator != null) {
            horizontalBackAnimator.cancel();
        }
        if (verticalAnimator != null) {
            verticalAnimator.cancel();
        }
        if (verticalBackAnimator != null) {
            verticalBackAnimator.cancel();
        }
        if (verticalResetAnimator != null) {
            verticalResetAnimator.cancel();
        }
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
        super.onDestroy();
        // The flag is set before cancelAnimations because cancelling fires the end callbacks,
        // which would otherwise start the next step.
        finished = true;
        cancelAnimations();
        if (scanManager != null) {
            scanManager.stopScan();
        }
        if (handler != null) {
            // A null token removes every pending callback and message, including the queued
            // openResultPage, so the result page is not started after this screen is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Returning false means no message is handled here, so the Handler falls through to its
        // default handling.
        return false;
    }

}

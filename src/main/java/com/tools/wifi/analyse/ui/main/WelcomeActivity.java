/*
 * Runs the splash screen: initViews starts billing setup, a chain of entrance animations, an ad
 * preload and removal of the bubble, and these run side by side. The animations run in a fixed
 * order, each started from the previous one's end callback: background fade, logo flip, app name
 * slide, then detail slide. After that, MainActivity is opened either at once or after 2000 ms,
 * and this activity finishes. Billing setup finishes asynchronously, registers a purchases
 * receiver and queries inventory, and inventoryListener stores the "vip" preference when that
 * purchase exists. onDestroy undoes the receiver registration and clears the handler, so a pending
 * delayed launch cannot fire afterwards.
 */
package com.tools.wifi.analyse.ui.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.statusbar.util.StatusBarUtil;
import com.welvelio.adsplugin.ads.activity.AdActivityCallback;
import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.base.SimpleBaseActivity;
import com.tools.wifi.analyse.service.BubbleService;
import com.tools.wifi.analyse.util.DensityUtil;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.analyse.util.ScreenUtil;
import com.tools.wifi.analyse.util.billing.BillingCallback;
import com.tools.wifi.analyse.util.billing.BillingException;
import com.tools.wifi.analyse.util.billing.BillingHelper;
import com.tools.wifi.analyse.util.billing.BillingInventory;
import com.tools.wifi.analyse.util.billing.BillingReceiver;
import com.tools.wifi.analyse.util.billing.BillingResult;
import com.tools.wifi.analyse.util.billing.InventoryListener;
import com.tools.wifi.analyse.util.billing.OnIabSetupFinishedListener;
import com.tools.wifi.analyse.widget.Flip3dAnimation;
import com.tools.wifi.master.security.R;

import java.util.ArrayList;

public class WelcomeActivity extends SimpleBaseActivity implements AdActivityCallback, BillingCallback {

    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.fl_bg)
    FrameLayout mFlBg;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;

    /**
     * Assigned only in animateLogo, once the background fade has ended.
     */
    private Flip3dAnimation logoAnimation;
    /**
     * Created in initViews and used only for the delayed launch of MainActivity; onDestroy empties
     * its queue.
     */
    private Handler handler;


    /**
     * Built in initViews; both billing callbacks check it for null before using it.
     */
    BillingHelper billingHelper;

    BillingReceiver purchasesReceiver;

    /**
     * SKU ids passed to every inventory query; initViews adds the single entry "vip".
     */
    ArrayList<String> skuList = new ArrayList<>();

    /**
     * Set only after registerReceiver succeeds, so onDestroy never unregisters a receiver that was
     * not registered, which Android rejects with IllegalArgumentException.
     */
    boolean receiverRegistered = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }



    @Override
    protected void initViews() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_blue_6BBBE9));
        // A Handler built with no Looper argument binds to the Looper of the thread running
        // initViews, so the delayed launch runs on that thread.
        handler = new Handler();

        // init google billing
        String base64EncodedPublicKey = getResources().getString(R.string.google_iap_id);

        // create billing helper instance
        billingHelper = new BillingHelper(this, base64EncodedPublicKey);
        billingHelper.enableDebugLogging(true);
        skuList.add("vip");

        //setup
        billingHelper.startSetup(new OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(BillingResult result) {
                // On a failed setup nothing is registered and receiverRegistered stays false.
                if (!result.isSuccess()) {
                    // There was a problem setting up billing.
                    Log.e("WelcomeActivity", "result为空");
                    return;
                }

                if (billingHelper == null) {
                    Log.e("WelcomeActivity", "iabhelper为空");
                    return;
                }
                // receiver to get purchases updates
                purchasesReceiver = new BillingReceiver(WelcomeActivity.this);
                IntentFilter purchasesFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(purchasesReceiver, purchasesFilter);
                receiverRegistered = true;

                Log.e("WelcomeActivity", "Setup successful. Querying inventory.");
                try {
                    // The result arrives in inventoryListener; if another async operation is
                    // running, the catch only logs, and the query is not retried here.
                    billingHelper.queryInventoryAsync(true, skuList, null, inventoryListener);
                } catch (BillingException e) {
                    Log.e("WelcomeActivity", "Error querying inventory. Another async operation in progress.");
                }
            }
        });

        // Starts the animation chain; every later step is triggered from the end callback of the
        // one before it.
        fadeInBackground();

        AdManager.preloadFullAd();

        BubbleService.removeBubble(this);
    }

    private void fadeInBackground() {
        // Fades the background frame from alpha 0 to 1 over 1500 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mFlBg, "alpha", 0, 1).setDuration(1500);
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mFlBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Visibility is set again at the end so the frame stays shown before the logo
                // animation takes over.
                mFlBg.setVisibility(View.VISIBLE);
                animateLogo();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        alpha.start();
    }

    final void animateLogo() {
        // Width and height are 0 until the view is laid out, which would put the pivot at the
        // corner.
        float centerX = mIvLogo.getWidth() / 2.0f;
        float centerY = mIvLogo.getHeight() / 2.0f;
        if (centerX == 0 || centerY == 0) {
            // The fallback uses 45 dp for both axes; for example, on a 2.0 density screen this
            // gives a pivot of (90, 90) px.
            centerY = DensityUtil.dp2px(this, 45);
            centerX = centerY;
        }
        logoAnimation = new Flip3dAnimation(getApplicationContext(), 0, 360, centerX, centerY, 0.0f, true, true);
        logoAnimation.setDuration(1500);
        // A repeat count of 1 plays the animation twice, so onAnimationEnd fires after about 3000
        // ms.
        logoAnimation.setRepeatCount(1);
        logoAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Continues the chain only once both passes are done.
                animateAppName();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mIvLogo.startAnimation(logoAnimation);
    }

    final void animateAppName() {
        // translationY starts at the full screen height and moves to 0 over 1000 ms; on a 1920 px
        // tall screen the name starts 1920 px below its place.
        ObjectAnimator animAppName = ObjectAnimator.ofFloat(mTvAppName, "translationY", ScreenUtil.getScreenHeight(this), 0).setDuration(1000);
        animAppName.setInterpolator(new AccelerateDecelerateInterpolator());
        animAppName.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mTvAppName.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTvAppName.setVisibility(View.VISIBLE);
                animateDetail();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animAppName.start();
    }

    final void animateDetail() {
        // Uses the same slide as the app name, but over 800 ms.
        ObjectAnimator animDetail = ObjectAnimator.ofFloat(mTvDetail, "translationY", ScreenUtil.getScreenHeight(this), 0).setDuration(800);
        animDetail.setInterpolator(new AccelerateDecelerateInterpolator());
        animDetail.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mTvDetail.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTvDetail.setVisibility(View.VISIBLE);

                // The ads plugin decides whether the 2000 ms pause is skipped.
                if (com.welvelio.adsplugin.ads.AdManager.getInstance(getApplicationContext()).shouldSkipSplashDelay()){
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    // finish removes the splash so Back from MainActivity does not return here.
                    finish();
                }else {
                    // This pending runnable is dropped by removeCallbacksAndMessages in onDestroy,
                    // so it cannot start MainActivity after the splash is gone.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                            finish();
                        }
                    }, 2000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animDetail.start();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (receiverRegistered) {
            unregisterReceiver(purchasesReceiver);
        }

        if (handler != null) {
            // A null token removes every pending callback and message, including the delayed
            // launch.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean isAdEnabled() {
        return false;
    }


    @Override
    public void queryInventory() {
        try {
            billingHelper.queryInventoryAsync(true, skuList, null, inventoryListener);
        } catch (BillingException e) {
            Log.e("WelcomeActivity", "Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Shared by the setup query and queryInventory, so both paths update the preference the same
     * way.
     */
    InventoryListener inventoryListener = new InventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, BillingInventory inventory) {

            if (billingHelper == null) {
                Log.e("WelcomeActivity", "mHelper为空");
                return;
            }

            // Is it a failure?
            if (result.isFailure()) {
                Log.e("WelcomeActivity", "Failed to query inventory: " + result);
                return;
            }

            // The flag is only ever set to true here; a purchase missing from the inventory leaves
            // any earlier stored value unchanged.
            if (inventory.getPurchase("vip") != null) {
                Log.e("WelcomeActivity", "We have goods.");
                PrefUtil.putBoolean(WelcomeActivity.this, "vip", true);
                Log.e("WelcomeActivity", "We have goods.");
            }
        }
    };
}

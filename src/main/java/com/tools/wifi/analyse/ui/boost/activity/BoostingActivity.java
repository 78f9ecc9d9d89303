/*
 * Middle screen of the boost flow: it asks the presenter to kill the processes passed in, plays a
 * BoostingView animation, then opens BoostFinishActivity with the closed count and boost
 * percentage. setupView starts the animation from a view post, schedules finishBoosting 5000 ms
 * later, and registers the release callback that decides when goToFinish runs. All delayed steps
 * after the post go through the one Handler, so onBackPressed can cancel them together.
 */
package com.tools.wifi.analyse.ui.boost.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.contract.boost.ProcessKillView;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.presenter.boost.ProcessKillPresenter;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.widget.boost.BoostingView;
import com.tools.wifi.analyse.widget.boost.Releasable;
import com.tools.wifi.master.security.R;

import java.util.ArrayList;

public class BoostingActivity extends BaseActivity<ProcessKillPresenter> implements ProcessKillView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_boostview)
    BoostingView mViewBoostview;
    private ArrayList<ProcessInfo> processList;
    private int boostPercent;
    private int notificationSource;

    Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boosting;
    }

    @Override
    protected void initViews() {
        AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("BoostingActivity","显示");
        readIntentExtras();
        setupToolbar();
        // Created before setupView because the posted runnables and the release callback use it.
        handler = new Handler();
        setupView();

        // The kill request is made at once; the animation timing set up above does not wait on its
        // result.
        presenter.killSelectedProcesses(processList);
    }

    /**
     * Returns the activity itself as the Context that the ProcessKillView contract asks for.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initData() {
        // Requests injection of this activity's dependencies through the created component.
        createComponent().inject(this);
    }

    private void readIntentExtras(){
        if(getIntent()==null){
            processList=new ArrayList<>();
            boostPercent=0;
        }
        // goToFinish counts the checked entries of this list, so the extra must be present.
        processList = getIntent().getParcelableArrayListExtra("INTENT_BOOST_LIST");
        boostPercent = getIntent().getIntExtra("INTENT_BOOST_PERCENT_VALUE",0);
        // Kept only to forward to the finish screen and to choose the back behaviour.
        notificationSource = getIntent().getIntExtra("long_dispaly_notication_cl",0);
    }

    private void setupToolbar(){
        ToolbarHelper.setupToolbar(getString(R.string.boost),mToolbar,this);
    }

    private void setupView(){
        // post defers the start until the view is attached, so the animation does not begin before
        // layout.
        mViewBoostview.post(new Runnable() {
            @Override
            public void run() {
                mViewBoostview.startBoosting();
                // finishBoosting follows 5000 ms after startBoosting through the shared handler,
                // so back can cancel it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewBoostview.finishBoosting();
                    }
                },5000);
            }
        });
        mViewBoostview.setListener(new Releasable() {
            @Override
            public void release() {

                // If a full ad and a native ad are both ready, the finish screen opens at once.
                // Otherwise ads are preloaded and the finish screen opens after another 5000 ms.
                if(com.welvelio.adsplugin.ads.AdManager.getInstance(BoostingActivity.this).isFullAdReady()&&com.welvelio.adsplugin.ads.AdManager.getInstance(BoostingActivity.this).isLoaded(0))
                    goToFinish();
                else{
                    // Preloading here uses the extra wait before the finish screen, which itself
                    // loads a full ad.
                    AdManager.preloadFullAd();
                    AdManager.preloadNativeAd();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goToFinish();
                        }
                    },5000);
                }
            }
        });
    }

    final void goToFinish(){
        Intent intent = new Intent(this, BoostFinishActivity.class);
        // Only the checked processes are killed, so only they count as closed.
        int closedCount = 0;
        // For example, 6 listed processes with 4 checked send a closed count of 4.
        for (ProcessInfo info : processList) {
            if (info.isChecked()) {
                closedCount++;
            }
        }
        intent.putExtra("INTENT_BOOST_LIST_COUNT", closedCount);
        intent.putExtra("INTENT_BOOST_PERCENT_VALUE", boostPercent);
        // The source value travels on so that the finish screen's back button keeps the same
        // behaviour.
        intent.putExtra("long_dispaly_notication_cl", notificationSource);
        startActivity(intent);
        // Finishing removes this screen, so back from the finish screen does not return to the
        // animation.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Otherwise the pending animation and ad-wait steps would still open the finish screen
        // after leaving.
        handler.removeCallbacksAndMessages(null);
        if (notificationSource == 11) {
            MainActivity.start(this);
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Screen that shows a signal-strength scan view, starting its scan when the views are set up and
 * feeding it RSSI values through showSignal. It also loads an ad into flAd, logs analytics events
 * and opens a tips dialog from the options menu. The dialog is kept in a field so the close button
 * and onDestroy can dismiss it.
 */
package com.tools.wifi.analyse.ui.signal;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.contract.signal.SignalView;
import com.tools.wifi.analyse.monitor.TrafficPresenter;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.widget.StrengthScanView;
import com.tools.wifi.master.security.R;

public class SignalStrengthActivity extends BaseActivity<TrafficPresenter> implements SignalView{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scan_view)
    StrengthScanView scanView;


    /**
     * Holds the most recently opened tips dialog; each menu selection replaces it with a new one.
     */
    Dialog dialog;
    @Override
    public Context getContext() {
        return this;
    }

    @BindView(R.id.fl_ad)
    FrameLayout flAd;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_signal_strength;
    }

    @Override
    protected void initViews() {
        ToolbarHelper.setupToolbar(getString(R.string.signal_strength), toolbar, this);
        scanView.startScan();
        AdManager.loadAdIntoLayout(flAd,"SignalStrengthActivity",1,true);
        AnalyticsTracker.getInstance(this).logEvent("SignalStrengthActivity","进入信号强度页面");
    }

    @Override
    protected void initData() {
        createComponent().inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.signal_strength_meny,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Runs for any menu item, since the item is never checked, and builds a new dialog from
        // signal_tips_dialog each time.
        AnalyticsTracker.getInstance(this).logEvent("SignalStrengthActivity","Tips弹窗出现");
        dialog = new Dialog(this,R.style.dialog);

        View view = LayoutInflater.from(this).inflate(R.layout.signal_tips_dialog,null);

        Button button = (Button) view.findViewById(R.id.btn_close);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses whichever dialog the field holds when clicked, which is the latest one
                // created.
                if (dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scan started in initViews. The null check covers the case where the field is
        // null at this point.
        if (scanView!=null){
            scanView.stop();
        }

        // Dismissing a dialog that is still showing keeps its window from leaking once the
        // activity is destroyed.
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void showSignal(int rssi) {
        // Passes the value straight to the scan view with no range check.
        scanView.setRSSI(rssi);
    }
}

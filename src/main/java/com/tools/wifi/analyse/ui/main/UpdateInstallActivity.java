/*
 * Shows a full-screen prompt to update the app from the Play Store. initViews makes the status bar
 * translucent and lets the layout root fit system windows. It then paints the root, records the
 * current time under KEY_UPDATE_SHOW_TIME and wires the close and update buttons. The back key is
 * ignored, so only these two buttons leave the screen.
 */
package com.tools.wifi.analyse.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.base.SimpleBaseActivity;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.master.security.R;

public class UpdateInstallActivity extends SimpleBaseActivity {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_update)
    TextView mTvUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_and_install;
    }

    @Override
    protected void initViews() {
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentView = w.findViewById(android.R.id.content);
        View childView = contentView.getChildAt(0);
        if (childView != null) {
            // With a translucent status bar, fitting system windows pads the root so its content
            // stays clear of the bar.
            childView.setFitsSystemWindows(true);
        }

        childView.setBackgroundColor(getResources().getColor(R.color.color_3D6FFB));
        // The time is stored as milliseconds since the epoch at the moment the prompt is shown.
        PrefUtil.put(PrefUtil.KEY_UPDATE_SHOW_TIME, System.currentTimeMillis());
        AnalyticsTracker.sendEvent("show_activity", "updateinstall_activity");

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnalyticsTracker.sendEvent("updateinstall_activity", "close点击");

            }
        });

        mTvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update path runs only when a package name is available to build the store
                // link.
                if (!TextUtils.isEmpty(getPackageName())) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.android.vending");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Finishes only after starting the store; the click is logged in every case.
                    finish();
                }
                AnalyticsTracker.sendEvent("updateinstall_activity", "update点击");
            }
        });
    }

    /**
     * The empty body consumes back presses, so the prompt cannot be dismissed that way.
     */
    @Override
    public void onBackPressed() {

    }
}

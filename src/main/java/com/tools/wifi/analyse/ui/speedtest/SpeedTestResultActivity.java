/*
 * Shows the outcome of a speed test from the extras SpeedTestActivity sends: ping delay, download
 * and upload figures. When the views are set up it loads a full-screen ad and sets the status bar
 * colour, and it reloads a native ad on each resume.
 */
package com.tools.wifi.analyse.ui.speedtest;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.statusbar.util.StatusBarUtil;
import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.base.SimpleBaseActivity;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.master.security.R;

public class SpeedTestResultActivity extends SimpleBaseActivity {

    @BindView(R.id.tv_head_speed)
    TextView tvHeadSpeed;
    @BindView(R.id.tv_ping_delay)
    TextView tvPingDelay;
    @BindView(R.id.tv_download_num)
    TextView tvDownloadNum;
    @BindView(R.id.tv_upload_num)
    TextView tvUploadNum;

    @BindView(R.id.ad_native)
    FrameLayout adNative;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_test_result;
    }

    @Override
    protected void initViews() {
        AdManager.loadFullAd("SpeedTestResultActivity");
        StatusBarUtil.setColor(this,activity.getResources().getColor(R.color.color_blue_6BBBE9));
        ToolbarHelper.setupToolbar(getString(R.string.speed_test), toolbar, this);
        fillResult();
    }

    private void fillResult() {
        Intent intent = getIntent();
        // A missing delay gives -1, so the label reads -1ms; a missing string concatenates as
        // null, giving null/s.
        long delay = intent.getLongExtra("pingDelay", -1);
        String download = intent.getStringExtra("download");
        String upload = intent.getStringExtra("upload");
        tvPingDelay.setText(delay + "ms");
        // For a download extra of 3.2M, the header reads Speed 3.2M/s and the download label reads
        // 3.2M/s.
        tvHeadSpeed.setText("Speed " + download + "/s");
        tvDownloadNum.setText(download + "/s");
        tvUploadNum.setText(upload + "/s");
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, not only the first.
        super.onResume();
        AdManager.loadBigNativeOrRecommend(this,adNative,"SpeedTestResultActivity",false);
    }
}

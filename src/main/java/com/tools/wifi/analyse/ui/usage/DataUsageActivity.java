/*
 * Shows per-app data usage with daily and monthly totals once two grants are in place: the
 * READ_PHONE_STATE runtime permission and the usage-stats app-op. The flow starts with the
 * phone-state request and passes through the Permissions4M callbacks for code 101 into
 * requestUsageAccess. That step either opens the system usage-access settings, which come back
 * through onActivityResult with code 1, or goes straight to showContentState. The presenter
 * answers through showUsage, which refills the list the adapter shows. A denied phone permission
 * shows the empty state.
 */
package com.tools.wifi.analyse.ui.usage;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.joker.annotation.PermissionsDenied;
import com.joker.annotation.PermissionsGranted;
import com.joker.annotation.PermissionsRationale;
import com.joker.api.Permissions4M;
import com.statusbar.util.StatusBarUtil;
import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.contract.usage.UsageView;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;
import com.tools.wifi.analyse.presenter.usage.DataUsagePresenter;
import com.tools.wifi.analyse.util.FileUtils;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.master.security.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DataUsageActivity extends BaseActivity<DataUsagePresenter> implements UsageView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_total_usage_daily)
    TextView tvTotalUsageDaily;
    @BindView(R.id.tv_total_usage_unit)
    TextView tvTotalUsageUnit;
    @BindView(R.id.tv_total_usage_monthly)
    TextView tvTotalUsageMonthly;
    @BindView(R.id.cl_empty)
    ConstraintLayout clEmpty;
    @BindView(R.id.rl_data_usage)
    RecyclerView rlDataUsage;
    @BindView(R.id.tv_rl_title)
    TextView tvRlTitle;

    /**
     * Passed to the adapter in initViews; showUsage refills this same instance rather than
     * replacing it.
     */
    private List<AppTrafficModel> trafficModels = new ArrayList<>();
    private DataUsageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_usage;
    }

    @Override
    protected void initViews() {
        AdManager.loadFullAd("DataUsageActivity");

        //状态栏颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_blue_6BBBE9));
        ToolbarHelper.setupToolbar(getString(R.string.data_usage), toolbar, this);
        adapter = new DataUsageAdapter(this,trafficModels);
        rlDataUsage.setLayoutManager(new LinearLayoutManager(this));
        rlDataUsage.setAdapter(adapter);

        // The phone permission is asked for on entry only when usage access is already on;
        // otherwise the flow starts from the enable-monitor button.
        if (hasUsageAccess()){
            //请求读取手机状态权限
            requestPhoneStatePermission();
        }
    }

    /**
     * no data usage
     *
     */
    private void showEmptyState() {
        clEmpty.setVisibility(View.VISIBLE);
        rlDataUsage.setVisibility(View.GONE);
        tvRlTitle.setVisibility(View.GONE);
    }

    private void showContentState(){
        presenter.loadUsage();
        clEmpty.setVisibility(View.GONE);
        rlDataUsage.setVisibility(View.VISIBLE);
        tvRlTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initData() {
       createComponent().inject(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean requestUsageAccess() {
        // When access is missing, this opens the usage-access settings with request code 1 and,
        // 1000 ms later, starts UsageSettingTipActivity. It returns false so the caller does not
        // show content yet, and onActivityResult picks up the flow.
        if(!hasUsageAccess()) {
            startActivityForResult(
                    new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
                    1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(DataUsageActivity.this,UsageSettingTipActivity.class));
                }
            }, 1000);
            return false;
        }

        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the usage-access settings launch. resultCode is not consulted; the grant is
        // read again from the app-op instead.
        if (requestCode == 1) {
            if(hasUsageAccess()) {
                //展示内容
                showContentState();
                AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("查看流量使用权限","允许");
            } else {
                AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("查看流量使用权限","拒绝");
            }
        }
    }

    /**
     * True only when the usage-stats app-op for this uid and package is MODE_ALLOWED.
     * MODE_DEFAULT, MODE_IGNORED and a missing AppOpsManager all count as not granted.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean hasUsageAccess(){
        boolean granted;
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);

        if (appOps == null) {
            return false;
        }

        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                getPackageName());

        granted = (mode == AppOpsManager.MODE_ALLOWED);

        return granted;
    }

    @OnClick({R.id.btn_enable_monitor})
    public void onViewClicked() {
        //请求读取手机状态权限
        requestPhoneStatePermission();
    }


    /**
     * Must match the 101 handled by the permissions proxy.
     */
    private final static int REQ_PERMISSION_CODE_PHONE_STATE = 101;

    private void requestPhoneStatePermission() {
        Permissions4M
                .get(this)
                .requestCodes(REQ_PERMISSION_CODE_PHONE_STATE)
                .requestPermissions(Manifest.permission.READ_PHONE_STATE)
                .request();

    }

    /**
     * Moves on to usage access. Content is shown here only if access was already on; otherwise it
     * is shown after returning from settings.
     */
    @PermissionsGranted(REQ_PERMISSION_CODE_PHONE_STATE)
    public void onPhoneStateGranted() {
        AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("查看手机状态权限","允许");
        if(requestUsageAccess())
            //展示内容
            showContentState();
    }

    @PermissionsDenied(REQ_PERMISSION_CODE_PHONE_STATE)
    public void onPhoneStateDenied() {
        AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("查看手机状态权限","拒绝");
        //用户拒绝授权，则显示空状态
        showEmptyState();
    }

    @PermissionsRationale(REQ_PERMISSION_CODE_PHONE_STATE)
    public void showPhoneStateRationale() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to Permissions4M so the annotated handlers for code 101 can run, then
        // passes it to the superclass.
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showUsage(List<AppTrafficModel> models, long total,long monthly) {
        // Skips UI updates if the result arrives while the activity is finishing.
        if (!isFinishing()) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            // The daily figure uses one decimal place; the monthly figure uses the other
            // formatSize overload.
            String usage = FileUtils.formatSize(total, decimalFormat);
            String monthlyText = getString(R.string.data_usage_total_Monthly)+" "+FileUtils.formatSize(monthly);

            String numberDaily;
            String unitDaily;

            // Splits the size string into number and unit by checking whether its second-to-last
            // character is a digit. For "512B", '2' is a digit, giving "512" and "B"; for
            // "12.3MB", 'M' is not, giving "12.3" and "MB". The string must be at least two
            // characters long and end in a one- or two-letter unit.
            if (Pattern.matches("\\d","" + usage.charAt(usage.length() - 2))) {
                numberDaily = usage.substring(0, usage.length() - 1);
                unitDaily = usage.substring(usage.length() - 1);
            } else {
                numberDaily = usage.substring(0, usage.length() - 2);
                unitDaily = usage.substring(usage.length() - 2);
            }

            String unit = unitDaily+" / "+getString(R.string.data_usage_total_unit);

            tvTotalUsageMonthly.setText(monthlyText);
            tvTotalUsageDaily.setText(numberDaily);
            tvTotalUsageUnit.setText(unit);
            // The list is refilled in place, then the adapter is notified so the RecyclerView
            // redraws.
            trafficModels.clear();
            trafficModels.addAll(models);
            adapter.notifyDataSetChanged();
        }
    }
}

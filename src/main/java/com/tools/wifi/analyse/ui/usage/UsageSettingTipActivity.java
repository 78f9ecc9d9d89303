/*
 * Tip screen that DataUsageActivity starts after opening the usage-access settings. Tapping the
 * root layout closes it, while a tap on the tip image is consumed without any action.
 */
package com.tools.wifi.analyse.ui.usage;

import android.view.View;

import butterknife.OnClick;

import com.tools.wifi.analyse.base.SimpleBaseActivity;
import com.tools.wifi.master.security.R;

public class UsageSettingTipActivity extends SimpleBaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_usage_setting_tip;
    }

    @Override
    protected void initViews() {

    }


    @OnClick({R.id.iv_tip, R.id.cl_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_tip:
                break;
            case R.id.cl_root:
                finish();
                break;
        }
    }
}

/*
 * Shows a full-screen message window with an ad slot, a close button, a clean-up button, and the
 * up and down speed values passed in the launching Intent. Every launch goes through onNewIntent,
 * whether it is the first or a repeat. onNewIntent refreshes the two numbers, logs an entry event,
 * sets AppState.isMessageWindowShowing and requests a full-screen ad. onDestroy clears the flag
 * again, and the clean-up button hands over to WifiBoostActivity before closing this window.
 */
package com.tools.wifi.analyse.ui.window;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tools.wifi.analyse.common.AppState;
import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.base.SimpleBaseActivity;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.master.security.R;

public class WifiLowerMessageActivity extends SimpleBaseActivity {

	@BindView(R.id.clean_up) TextView clean_up;
	@BindView(R.id.iv_close) ImageView iv_close;
	@BindView(R.id.adFl) FrameLayout adFl;
	@BindView(R.id.speed_up) TextView speed_up;
	@BindView(R.id.speed_down) TextView speed_down;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wifi_lower;
	}

	@Override
	protected void initViews() {
		// Counts how many times the window has been opened and records when, in preferences; a
		// missing count starts from 0, so the first launch stores 1.
		PrefUtil.putInt("Wifiloweractivity", (PrefUtil.getInt("Wifiloweractivity", 0)) + 1);
		PrefUtil.putLong("WifiloweractivityTime", System.currentTimeMillis());
		// A missing extra reads as 1.
		Long up = getIntent().getLongExtra("up",1);
		Long down = getIntent().getLongExtra("down",1);
		speed_down.setText(String.valueOf(down));
		speed_up.setText(String.valueOf(up));
		// Sends the first launch through the same path as later relaunches, so the entry event,
		// the flag and the ad request happen here too; the two texts set above are written again
		// there.
		onNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A relaunch of the open window brings new values, shown in place of the old ones.
		setIntent(intent);
		speed_down.setText(String.valueOf(intent.getLongExtra("down",1)));
		speed_up.setText(String.valueOf(intent.getLongExtra("up",1)));
		AnalyticsTracker.getInstance(this).logEvent("WifiLowerMessageActivity", "\u8fdb\u5165");
		AppState.isMessageWindowShowing = true;
		AdManager.loadFullAd("WifiLowerMessageActivity");
	}

	@OnClick({ R.id.clean_up,R.id.iv_close})
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.iv_close:
			finish();
			AnalyticsTracker.getInstance(this).logEvent("WifiLowerMessageActivity", "close\u70b9\u51fb");
			break;
		case R.id.clean_up:
			AnalyticsTracker.getInstance(this).logEvent("WifiLowerMessageActivity", "cleanUp\u70b9\u51fb");
			Intent intent = new Intent(this, WifiBoostActivity.class);
			intent.putExtra("long_dispaly_notication_cl", 11);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Left empty, so the back key does not close the window; only the two buttons do.
	 */
	@Override
	public void onBackPressed() {
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Asks for an ad in adFl on every resume, not just the first.
		AdManager.loadAdIntoLayout(adFl, "WifiLowerMessageActivity", 0, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppState.isMessageWindowShowing = false;
	}
}

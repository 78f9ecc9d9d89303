/*
 * Binds UpdateInstallActivity's close image and update text; the activity sets their listeners
 * itself, so unbind only nulls the two fields and target.
 */
package com.tools.wifi.analyse.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class UpdateInstallActivity_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind, so a repeated call returns at once.
   */
  private UpdateInstallActivity target;

  public UpdateInstallActivity_ViewBinding(UpdateInstallActivity target, View source) {
    this.target = target;

    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mTvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'mTvUpdate'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateInstallActivity target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.mIvClose = null;
    target.mTvUpdate = null;
  }
}

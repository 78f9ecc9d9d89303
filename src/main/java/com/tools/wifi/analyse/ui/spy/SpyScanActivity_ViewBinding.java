/*
 * Assigns toolbar, ivZoom and ivRect of SpyScanActivity from the root view by id, and nulls them
 * on unbind. Each lookup throws if the id is absent or the view has another type.
 */
package com.tools.wifi.analyse.ui.spy;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class SpyScanActivity_ViewBinding implements Unbinder {
  private SpyScanActivity target;

  public SpyScanActivity_ViewBinding(SpyScanActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivZoom = Utils.findRequiredViewAsType(source, R.id.iv_zoom, "field 'ivZoom'", ImageView.class);
    target.ivRect = Utils.findRequiredViewAsType(source, R.id.iv_rect, "field 'ivRect'", ImageView.class);
  }

  @Override
  public void unbind() {
    SpyScanActivity target = this.target;
    // The binding can be cleared only once; a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivZoom = null;
    target.ivRect = null;
  }
}

/*
 * Binds PurchaseActivity's five views and sends clicks on the buy text and the back image to
 * onViewClicked, which switches on the view id. tvBuyView and ivBackView keep those two views so
 * unbind can remove their listeners after clearing the activity's fields. Nulling target first
 * makes any repeated unbind do nothing.
 */
package com.tools.wifi.analyse.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
  private PurchaseActivity target;

  /**
   * Kept only so unbind can detach the buy listener; like ivBackView, it is set in the constructor
   * and nulled in unbind.
   */
  private View tvBuyView;

  private View ivBackView;

  public PurchaseActivity_ViewBinding(PurchaseActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the id is missing or the view is not a TextView.
    target.mOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mOriginalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onViewClicked'");
    target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_vip, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back_vip, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_purchase and mCongratulations get no listener; the purchase callback toggles their
    // visibility.
    target.rl_purchase = Utils.findRequiredViewAsType(source, R.id.rl_purchase, "field 'rl_purchase'", RelativeLayout.class);
    target.mCongratulations = Utils.findRequiredViewAsType(source, R.id.iv_congratulations, "field 'mCongratulations'", ImageView.class);
  }

  @Override
  public void unbind() {
    PurchaseActivity target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.mOriginalPrice = null;
    target.mTvBuy = null;
    target.mIvBack = null;
    target.rl_purchase = null;
    target.mCongratulations = null;

    // Detaching the listeners drops the anonymous objects that captured target.
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

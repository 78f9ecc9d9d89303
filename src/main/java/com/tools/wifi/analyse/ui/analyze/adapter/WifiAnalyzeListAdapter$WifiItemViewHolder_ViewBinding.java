/*
 * Fills the five view fields of a wifi analysis row holder from its inflated row view, and clears
 * them again on unbind. The constructor does the lookups once per holder; unbind drops the holder
 * and its view references.
 */
package com.tools.wifi.analyse.ui.analyze.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class WifiAnalyzeListAdapter$WifiItemViewHolder_ViewBinding implements Unbinder {
   private WifiAnalyzeListAdapter.WifiItemViewHolder target;

   /**
    * Each lookup finds the view by id and casts it to the field's type; if a view is absent, the
    * call fails with an error that names the field given in the quoted text.
    */
   public WifiAnalyzeListAdapter$WifiItemViewHolder_ViewBinding(WifiAnalyzeListAdapter.WifiItemViewHolder target, View source) {
      this.target = target;
      target.mIvAnalyzeItemAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_analyze_item_app_icon, "field 'mIvAnalyzeItemAppIcon'", ImageView.class);
      target.mTvAnalyzeItemAppName = Utils.findRequiredViewAsType(source, R.id.tv_analyze_item_app_name, "field 'mTvAnalyzeItemAppName'", TextView.class);
      target.mTvAnalyzeItemDownloadRate = Utils.findRequiredViewAsType(source, R.id.tv_analyze_item_download_rate, "field 'mTvAnalyzeItemDownloadRate'", TextView.class);
      target.mTvAnalyzeItemUploadRate = Utils.findRequiredViewAsType(source, R.id.tv_analyze_item_upload_rate, "field 'mTvAnalyzeItemUploadRate'", TextView.class);
      target.mBtnWifiRemove = Utils.findRequiredViewAsType(source, R.id.btn_wifi_remove, "field 'mBtnWifiRemove'", Button.class);
   }

   @Override
   public void unbind() {
      WifiAnalyzeListAdapter.WifiItemViewHolder target = this.target;
      if (target == null) {
         return;
      }
      // Clearing target first makes a second unbind return at the null check above.
      this.target = null;
      target.mIvAnalyzeItemAppIcon = null;
      target.mTvAnalyzeItemAppName = null;
      target.mTvAnalyzeItemDownloadRate = null;
      target.mTvAnalyzeItemUploadRate = null;
      target.mBtnWifiRemove = null;
   }
}

/*
 * Linear RecyclerView layout manager whose smoothScrollToPosition runs a LinearSmoothScroller at
 * its own pace. The scroller takes its direction from this manager's
 * computeScrollVectorForPosition and its speed from speedFactor.
 */
package com.tools.wifi.analyse.util;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 
 * @description : change Linear speed by speedFactor
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
  private Context context;
  /**
   * Milliseconds per density-independent pixel; larger values scroll more slowly.
   */
  float speedFactor = 18f;
  
  public ScrollSpeedLinearLayoutManger(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
    LinearSmoothScroller linearSmoothScroller =
        new LinearSmoothScroller(recyclerView.getContext()) {
          /**
           *
           * @param targetPosition Scroll position
           */
          @Override
          public PointF computeScrollVectorForPosition(int targetPosition) {
            return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
          }

          /**
           * Use the method to reset the scroll speed
           *
           * @param displayMetrics displayMetrics
           * @return speed
           */
          @Override
          protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Returns milliseconds per pixel: at density 3.0 this is 6 ms, so a 300-pixel scroll
            // takes about 1.8 seconds.
            return speedFactor / displayMetrics.density;
          }
        };

    linearSmoothScroller.setTargetPosition(position);
    startSmoothScroll(linearSmoothScroller);
  }

}

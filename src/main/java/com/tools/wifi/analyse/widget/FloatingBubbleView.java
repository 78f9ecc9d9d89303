/*
 * Runs a draggable floating bubble in its own window. Touch events move the window by rewriting
 * the WindowManager.LayoutParams object passed to setParams. A release with under 5 px of travel
 * on both axes counts as a tap for the listener. A release after more than 10 px of horizontal
 * travel snaps the bubble to the left or right screen edge. Every release then schedules the
 * window's removal 3000 ms later on the main thread. Raw y values are shifted by a status bar
 * height that is read once by reflection and cached for all instances.
 */
package com.tools.wifi.analyse.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tools.wifi.master.security.R;

import java.lang.reflect.Field;

import io.reactivex.disposables.Disposable;

public class FloatingBubbleView extends RelativeLayout {

    /**
     * Set from the bubble drawable's intrinsic width each time a view is built; snapToEdge
     * subtracts it so the right-edge position keeps the whole bubble on screen.
     */
    public static   int              bubbleWidth;                     // 悬浮球宽度
    private         int              screenWidth;                     // 屏幕宽度距离
    private         ImageView        bubbleImage;                     // 小球图标（悬浮框）
    private         WindowManager    windowManager;                   // 窗口管理类
    private         WindowManager.LayoutParams layoutParams;          // 窗口参数类
    private         float            rawX, rawY, downRawX, downRawY;  //触屏位置
    private         float            downX, downY;                    //相对位置
    /**
     * Zero means not yet read; a failed lookup leaves it at zero, so the lookup is tried again on
     * the next call.
     */
    private static  int              cachedStatusBarHeight=0;
    private         BubbleClickListener clickListener;
    private         Disposable       disposable;
    private Runnable         hideRunnable;

    /**
     * Shows the bubble image. Taps go to clickListener; the hide posted after a release removes
     * the bubble's window.
     */
    public FloatingBubbleView(Context context, BubbleClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        bubbleImage = new ImageView(context);
        bubbleImage.setImageResource(R.mipmap.bubble);
        addView(bubbleImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bubbleWidth = bubbleImage.getDrawable().getIntrinsicWidth();
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                FloatWindowHelper.removeFloatView(getContext());
            }
        };
    }

    /**
     * Does nothing when no subscription is held or the held one is already disposed, so repeated
     * calls are harmless.
     */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                bubbleImage.setImageResource(R.mipmap.bubble);
                //获取相对View的坐标，即以此View左上角为原点
                downX = event.getX();
                downY = event.getY();
                //获得原始偏移量
                downRawX = event.getRawX();
                // Each raw y loses the status bar height before it becomes a window y in
                // updatePosition and snapToEdge.
                downRawY = event.getRawY() - getStatusBarHeight();
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_UP:
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                // Tap test: a down at (200, 400) and an up at (203, 398) moves 3 and 2 px, both
                // under 5, so the listener fires; the snap that follows does nothing for under 10
                // px of horizontal travel.
                if ((Math.abs(downRawX - rawX) < 5) && (Math.abs(downRawY - rawY) < 5)) {
                    if (clickListener != null) {
                        clickListener.onBubbleClick();
                    }
                }
                // Snapping and the delayed removal follow every release, whether it was a tap or a
                // drag.
                snapToEdge();
                postHide();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                updatePosition();
                break;
            default:
                break;
        }
        return true;
    }

    private void postHide() {
        // Posting on the main looper runs the removal on the UI thread 3000 ms after this release.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(hideRunnable, 3000);
    }

    /**
     * 设置窗口管理参数、布局参数等
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.layoutParams = params;
    }

    /**
     * 更新位置
     */
    private void updatePosition() {
        // Subtracting the finger's offset inside the view keeps the grabbed point under the
        // finger: a press at x 30 in the view and raw x 500 puts the window at x 470.
        layoutParams.x = (int) (rawX - downX);//保持手指移动的距离与图标的距离一致，这个很重要
        layoutParams.y = (int) (rawY - downY);
        try {
            // Any exception from the window update is printed and the drag carries on.
            windowManager.updateViewLayout(this, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 贴边
     */
    private void snapToEdge() {
        // Example on a 1080 px wide screen with a press at x 900 (right half, since 900 >= 540): a
        // drag to 600 covers 300 px, under 540, so the bubble returns to x 1080 - bubbleWidth; a
        // drag to 300 covers 600 px, so it goes to x 0.
        if(Math.abs(rawX-downRawX)>10)
        {
            if(downRawX >= screenWidth / 2 ) { //开始移动的时候在右边
                if(Math.abs(rawX - downRawX)< screenWidth / 2) { //如果移动的距离没有大于宽的一半，宽不到边界
                    layoutParams.x = screenWidth - bubbleWidth;  //靠右
                } else { // 如果移动的距离大于宽度的一半，说明已经超过中间分割线了
                    layoutParams.x = 0; //靠左
                }
            } else { //开始移动的时候在屏幕的左边
                if(Math.abs(rawX - downRawX) > screenWidth / 2) {
                    layoutParams.x = screenWidth - bubbleWidth;
                } else { //否则就靠左
                    layoutParams.x = 0;
                }
            }
            layoutParams.y = (int) (rawY - downY);//相对于手指移动的距离，这个很重要
            try {
                windowManager.updateViewLayout(this, layoutParams);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Reads the platform's internal status_bar_height dimension through reflection and
        // converts it to pixels with this view's resources.
        if (cachedStatusBarHeight == 0) {
            Class<?> c;
            try {
                c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int resId = (Integer) field.get(obj);
                cachedStatusBarHeight = getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedStatusBarHeight;
    }
}

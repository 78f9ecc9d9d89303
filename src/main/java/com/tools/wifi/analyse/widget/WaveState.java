/*
 * Tracks one expanding wave from the time it was created. Radius and alpha come from the elapsed
 * time, read against the owning view's duration, radii and interpolator.
 */
package com.tools.wifi.analyse.widget;

class WaveState {
    long startTime;//圆刚刚形成的起始时间 创建圆的时候初始化了
    final WaveView waveView;

    // 构造方法
    WaveState(WaveView waveView) {
        this.waveView = waveView;
        this.startTime = System.currentTimeMillis();
    }

    int getAlpha() {
        // The fraction is taken back out of the radius and passed through the interpolator a
        // second time.
        float percent = (getRadius() - waveView.initialRadius) / (waveView.maxRadius - waveView.initialRadius);// 获取此时当前透明的百分比
        return (int) (255 - (255 * waveView.interpolator.getInterpolation(percent)));//获取此刻透明通道的值
    }

    // 返回此时的半径
    float getRadius() {
        // Nothing caps this at 1 once the duration has passed. With radii 10 and 110, a duration
        // of 1000 and a linear interpolator, 500 ms gives a radius of 60 and an alpha of 127.
        float percent = (System.currentTimeMillis() - startTime) * 1.0f / waveView.duration; //获取当前运动的百分比
        float radius = waveView.initialRadius;//直接获取初始半径
        float realRadius = radius + waveView.interpolator.getInterpolation(percent) * (waveView.maxRadius - waveView.initialRadius);//按插值器的进度计算当前的半径值
        return realRadius;
    }
}

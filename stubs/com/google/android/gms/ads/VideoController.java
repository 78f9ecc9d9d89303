// Stand-in for Google Mobile Ads (the older API, not served): VideoController. Stand-in ads
// carry no video.
package com.google.android.gms.ads;

public class VideoController {
    /**
     * Callbacks are dropped, so onVideoEnd never fires.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}

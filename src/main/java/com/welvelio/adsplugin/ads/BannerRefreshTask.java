package com.welvelio.adsplugin.ads;

/**
 * Self-rescheduling check posted on the container. It reloads the banner at position once the
 * refresh interval has passed while the container is visible.
 */
class BannerRefreshTask implements Runnable {
    private int position;
    private AdViewState state;
    final AdSlotManager owner;

    public BannerRefreshTask(AdSlotManager owner, AdViewState state, int position) {
        this.owner = owner;
        this.state = state;
        this.position = position;
    }

    @Override
    public void run() {
        // A null container ends the chain.
        if (state.container == null) {
            return;
        }

        if (AdManager.getInstance(owner.context).isAdsEnabled() && state.container.isShown() && System.currentTimeMillis() - state.shownAt >= AdManager.refreshInterval) {
            state.shown = false;
            state.impressed = false;
            owner.loadBannerAdAt(position);
            // Reposts after one second only after a reload or while paused. Otherwise the chain
            // stops and must be restarted from outside.
            state.container.postDelayed(new BannerRefreshTask(owner, state, position), 1000);
        } else if (state.paused) {
            state.container.postDelayed(new BannerRefreshTask(owner, state, position), 1000);
        }
    }
}

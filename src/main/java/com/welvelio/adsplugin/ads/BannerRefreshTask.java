/*
 * Runs on the container's UI thread through postDelayed and works on the AdViewState it shares
 * with AdSlotManager: the container, requestTime and the loaded, loading and refreshing flags. A
 * reload needs ads enabled, a shown container and at least refreshInterval ms since requestTime.
 * Each repost builds a new task with the same owner, state and position.
 */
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

        if (AdManager.getInstance(owner.context).isAdsEnabled() && state.container.isShown() && System.currentTimeMillis() - state.requestTime >= AdManager.refreshInterval) {
            // Both flags are cleared so the slot reads as neither loaded nor in flight when
            // loadBannerAdAt runs.
            state.loaded = false;
            state.loading = false;
            owner.loadBannerAdAt(position);
            // Reposts after one second only after a reload or while refreshing. Otherwise the chain
            // stops and must be restarted from outside.
            state.container.postDelayed(new BannerRefreshTask(owner, state, position), 1000);
        } else if (state.refreshing) {
            state.container.postDelayed(new BannerRefreshTask(owner, state, position), 1000);
        }
    }
}

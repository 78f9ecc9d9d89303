/*
 * Polls one list-ad position once a second and reloads it through AdSlotManager.loadListAdAt when
 * the refresh condition holds.
 */
package com.welvelio.adsplugin.ads;

/**
 * Like BannerRefreshTask, but it reloads list ads and also requires a logged impression.
 */
class NativeDelayedRefreshTask implements Runnable {
    private int position;
    private AdViewState state;
    final AdSlotManager owner;

    public NativeDelayedRefreshTask(AdSlotManager owner, AdViewState state, int position) {
        this.owner = owner;
        this.state = state;
        this.position = position;
    }

    @Override
    public void run() {
        // A state with no container ends the polling chain; nothing is rescheduled.
        if (state.container == null) {
            return;
        }

        // A click triggers a refresh regardless of visibility, the ads switch or elapsed time;
        // otherwise all four checks must pass. If neither a refresh nor refreshing applies, no new
        // task is posted and polling stops.
        if ((AdManager.getInstance(owner.context).isAdsEnabled() && state.container.isShown() && System.currentTimeMillis() - state.requestTime >= AdManager.refreshInterval && state.impressionLogged)
                || state.clicked) {

            state.loaded = false;
            state.loading = false;
            owner.loadListAdAt(position);
            state.container.postDelayed(new NativeDelayedRefreshTask(owner, state, position), 1000);
        } else if (state.refreshing) {
            state.container.postDelayed(new NativeDelayedRefreshTask(owner, state, position), 1000);
        }
    }
}

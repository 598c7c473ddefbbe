package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad listener. Each callback does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}

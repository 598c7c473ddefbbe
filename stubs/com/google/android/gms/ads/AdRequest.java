package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad request, built with its Builder; it carries nothing, as no ad
 * is served.
 */
public class AdRequest {
    /**
     * The error code of a request that no ad fills.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's interstitial ad. The ad service is not rebuilt here: no ad is
 * served, and, as the real service does, the listener is told so later, on the main thread, so a
 * listener set after the request still hears of it.
 */
public class g {
    /**
     * The error code of a request that no ad fills.
     */
    private static final int ERROR_CODE_NO_FILL = 3;
    private a_2 listener;

    public g(Context context) {
    }

    /**
     * Sets the ad unit id; no unit serves an ad here.
     */
    public void a(String adUnitId) {
    }

    /**
     * Loads an ad: the listener hears that none was served.
     */
    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.a(ERROR_CODE_NO_FILL);
            }
        });
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /**
     * Whether an ad is loaded: never.
     */
    public boolean a() {
        return false;
    }

    /**
     * Shows the loaded ad; there is none.
     */
    public void b() {
    }
}

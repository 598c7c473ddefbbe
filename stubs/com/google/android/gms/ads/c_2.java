package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad request, built with a_2; it carries nothing, as no ad is
 * served.
 */
public class c_2 {

    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}

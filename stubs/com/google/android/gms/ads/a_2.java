package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad listener: a() loaded, a(errorCode) failed, c() closed. Each
 * does nothing unless overridden.
 */
public abstract class a_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }
}

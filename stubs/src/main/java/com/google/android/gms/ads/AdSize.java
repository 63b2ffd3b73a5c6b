/* Plain stand-in for AdMob's AdSize: only the size the app asks for. */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no size, unlike AdMob, whose medium rectangle is 300 by 250 dp.
     */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}

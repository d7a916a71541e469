// Stand-in for the Mobile Ads SDK's ad listener. Every event does nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener
{
    /** Closed. */
    public void B() { }
    /** Left the application. */
    public void M() { }
    /** Loaded. */
    public void O() { }
    /** Opened. */
    public void X() { }
    /** Clicked. */
    public void p() { }
    public void onAdFailedToLoad(LoadAdError adError) { }
}

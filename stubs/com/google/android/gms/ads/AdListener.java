// Stand-in for the Mobile Ads SDK's ad listener. Every event does nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdClosed() { }
    public void onAdLeftApplication() { }
    public void onAdLoaded() { }
    public void onAdOpened() { }
    public void onAdClicked() { }
    public void onAdFailedToLoad(LoadAdError adError) { }
}

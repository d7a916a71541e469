// Stand-in for the Mobile Ads SDK's interstitial. It loads once it has an ad unit id, and showing
// it reports opened, then closed, as a user who closes the ad at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
    private AdListener adListener;
    private String adUnitId;

    public InterstitialAd(Context context)
    {
    }

    public void setAdListener(AdListener adListener)
    {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest)
    {
        AdRequest.load(adRequest, adUnitId != null, adListener);
    }

    public void show()
    {
        adListener.onAdOpened();
        new Handler(Looper.getMainLooper()).post(adListener::onAdClosed);
    }
}

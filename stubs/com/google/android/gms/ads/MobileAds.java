// Stand-in for the Mobile Ads SDK (Maven Central serves it only as 19.0.1, before LoadAdError,
// and as 25.x, after InterstitialAd(Context)): no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds
{
    public static void initialize(Context context, OnInitializationCompleteListener listener)
    {
        listener.onInitializationComplete(new InitializationStatus());
    }

    public static void a(Context context)
    {
    }
}

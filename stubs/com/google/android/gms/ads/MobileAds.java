// Stand-in for the Mobile Ads SDK (not served by any registry): no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.y.b_2;
import com.google.android.gms.ads.y.c_2;

public class MobileAds
{
    public static void initialize(Context context, c_2 listener)
    {
        listener.a(new b_2());
    }

    public static void a(Context context)
    {
    }
}

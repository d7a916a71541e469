// Stand-in for the Mobile Ads SDK's ad request. Loading one logs its network extras and, on the
// main looper, reports loaded, or failed when there is no request or the ad is not ready to load.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AdRequest
{
    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Map<Class<?>, Bundle> networkExtras)
    {
        this.networkExtras = networkExtras;
    }

    static void load(AdRequest request, boolean ready, AdListener listener)
    {
        boolean loaded = request != null && ready;
        if (request != null)
            Log.i("Ads", "Ad request " + request.networkExtras);
        new Handler(Looper.getMainLooper()).post(() ->
        {
            if (loaded)
                listener.onAdLoaded();
            else
                listener.onAdFailedToLoad(new LoadAdError());
        });
    }

    public static class Builder
    {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras)
        {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest(new HashMap<>(networkExtras));
        }
    }
}

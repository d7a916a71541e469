/*
 * Builds one shared ad request whose personalization follows the user's consent, loads a banner
 * and an interstitial with it, and logs each ad event to analytics. initAds, reached only through
 * loadAds, writes restricted-processing flags to the default preferences, initializes the Mobile
 * Ads SDK, and stores the request and a consent label in fields. setupBannerAd and
 * setupInterstitialAd read that request, so loadAds must run first, and consentInfo and analytics
 * from the parent classes must already be set. Banner callbacks only log, while interstitial
 * callbacks log and then hand control to the abstract hooks that subclasses implement.
 */
package com.quasania.superherocostume.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.quasania.superherocostume.R;

public abstract class AdsBaseActivity extends ConsentBaseActivity
{
    /**
     * Replaced by a new instance on every setupInterstitialAd call; subclasses show it from
     * onInterstitialLoaded.
     */
    protected InterstitialAd interstitialAd;
    private AdRequest adRequest;
    /**
     * Label sent as consent_type with every logged event; it stays null until initAds has chosen
     * the consent branch.
     */
    private String consentType;

    /**
     * Both ad types share the same event names and are told apart only by the ad_type parameter;
     * analytics must already have been set by initAnalytics.
     */
    private void logAdEvent(String adType, String eventName)
    {
        Bundle bundle = new Bundle();
        bundle.putString("ad_type", adType);
        bundle.putString("consent_type", consentType);
        analytics.logEvent(eventName, bundle);
    }

    private void initAds()
    {
        // The ads SDK reads these flags from the default preference file.
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(this).edit();
        prefs.putInt("gad_rdp", 1);
        prefs.putString("IABUSPrivacy_String", "");
        prefs.apply();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {
            }
        });

        // Network extras sent with the request itself, alongside the preference values written
        // above.
        Bundle extras = new Bundle();
        extras.putInt("rdp", 1);
        extras.putString("IABUSPrivacy_String", "");

        // Only type 2 gives personalized ads. Every other value, unknown included, sets npa=1
        // and is logged as non-personalized.
        if (consentInfo.getConsentType() != 2) // non personalized
        {
            consentType = "non-personalized";
            extras.putString("npa", "1");
        }
        else
        {
            consentType = "personalized";
        }
        // The request is built once and reused by both ad loads, so the consent label and the npa
        // choice are fixed here until loadAds runs again.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        this.adRequest = builder.build();
        MobileAds.a(this);
    }

    /**
     * Any exception from initAds is caught and dropped; adRequest and consentType then keep
     * whatever they held before, which is null on the first call.
     */
    public void loadAds()
    {
        try
        {
            initAds();
        }
        catch (Exception ignored) { }
    }

    /**
     * Requires the current layout to contain R.id.adView; each callback logs its event and then
     * runs the default AdListener behavior.
     */
    protected void setupBannerAd()
    {
        AdView adView = findViewById(R.id.adView);
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                logAdEvent("banner", "twa_ad_closed");
                super.onAdClosed();
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError)
            {
                logAdEvent("banner", "twa_ad_failed_to_load");
                super.onAdFailedToLoad(adError);
            }
            @Override
            public void onAdLeftApplication()
            {
                logAdEvent("banner", "twa_ad_left_application");
                super.onAdLeftApplication();
            }
            @Override
            public void onAdLoaded()
            {
                logAdEvent("banner", "twa_ad_loaded");
                super.onAdLoaded();
            }
            @Override
            public void onAdOpened()
            {
                logAdEvent("banner", "twa_ad_opened");
                super.onAdOpened();
            }
            @Override
            public void onAdClicked()
            {
                logAdEvent("banner", "twa_ad_clicked");
                super.onAdClicked();
            }
        });
        adView.loadAd(this.adRequest);
    }

    /**
     * Creates a fresh interstitial on each call; unlike the banner listener, these callbacks log
     * and then call the matching abstract hook instead of the default behavior.
     */
    protected void setupInterstitialAd()
    {
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                logAdEvent("interstitial", "twa_ad_closed");
                onInterstitialClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError)
            {
                logAdEvent("interstitial", "twa_ad_failed_to_load");
                onInterstitialFailedToLoad();
            }

            @Override
            public void onAdLeftApplication()
            {
                logAdEvent("interstitial", "twa_ad_left_application");
                onInterstitialLeftApplication();
            }

            @Override
            public void onAdLoaded()
            {
                logAdEvent("interstitial", "twa_ad_loaded");
                onInterstitialLoaded();
            }

            @Override
            public void onAdOpened()
            {
                logAdEvent("interstitial", "twa_ad_opened");
                onInterstitialOpened();
            }

            @Override
            public void onAdClicked()
            {
                logAdEvent("interstitial", "twa_ad_clicked");
                onInterstitialClicked();
            }
        });
        // The ad unit id comes from a string resource and is set before loadAd.
        interstitialAd.setAdUnitId(getResources().getString(R.string.InterstitialAdUnitId));
        interstitialAd.loadAd(this.adRequest);
    }

    /**
     * Each hook is called for its matching interstitial event, after that event has been logged.
     */
    public abstract void onInterstitialClicked();
    public abstract void onInterstitialClosed();
    public abstract void onInterstitialFailedToLoad();
    public abstract void onInterstitialLeftApplication();
    public abstract void onInterstitialLoaded();
    public abstract void onInterstitialOpened();
}

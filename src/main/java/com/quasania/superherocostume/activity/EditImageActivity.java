package com.quasania.superherocostume.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.quasania.superherocostume.R;

/**
 * Editor screen. It shows the image whose URI string StartActivity passes, and holds the banner.
 */
public class EditImageActivity extends AdsBaseActivity
{
    // This screen shows no interstitial, so its callbacks have nothing to do.
    @Override
    public void onInterstitialClicked(){}
    @Override
    public void onInterstitialClosed(){}
    @Override
    public void onInterstitialFailedToLoad(){}
    @Override
    public void onInterstitialLeftApplication(){}
    @Override
    public void onInterstitialLoaded(){}
    @Override
    public void onInterstitialOpened(){}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupFullscreen();
        setContentView(R.layout.activity_edit_image);

        initAnalytics();
        // Must precede loadAds, since initAds reads consentInfo.
        initConsent();

        ImageView imageView = findViewById(R.id.imageView);
        imageView.setImageURI(Uri.parse(getIntent().getStringExtra("StartActivity.Extra.ImageUri")));

        // setupBannerAd loads the request that loadAds builds.
        loadAds();
        setupBannerAd();
    }
}

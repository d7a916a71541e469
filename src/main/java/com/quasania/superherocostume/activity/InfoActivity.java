/*
 * Sets up the info screen and routes its three buttons: back, opening the privacy policy in a
 * browser, and withdrawing consent. onCreate must run initConsent before bindViews, because
 * binding already reads consentInfo to set the withdraw button's visibility.
 */
package com.quasania.superherocostume.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quasania.superherocostume.R;

/**
 * Info screen with back, privacy-policy and withdraw buttons. The withdraw button's visibility
 * follows consentInfo.isConsentFormAvailable() and is refreshed whenever consent changes.
 */
public class InfoActivity extends ConsentBaseActivity implements View.OnClickListener
{
    private ImageView withdrawButton;

    /**
     * INVISIBLE keeps the button's space in the layout, unlike GONE.
     */
    private void updateWithdrawVisibility()
    {
        withdrawButton.setVisibility(consentInfo.isConsentFormAvailable() ? View.VISIBLE : View.INVISIBLE);
    }

    private void bindViews()
    {
        ImageView button = findViewById(R.id.BackBtn);
        button.setOnClickListener(this);

        button = findViewById(R.id.PrivacyBtn);
        button.setOnClickListener(this);

        withdrawButton = findViewById(R.id.WithdrawBtn);
        withdrawButton.setOnClickListener(this);

        updateWithdrawVisibility();
    }

    @Override
    protected void onConsentChanged()
    {
        updateWithdrawVisibility();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.BackBtn:
                onBackPressed();
                break;
            case R.id.PrivacyBtn:
                Uri uriUrl = Uri.parse("http://apps.example/privacypolicy.html");
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
                break;
            case R.id.WithdrawBtn:
                // resetConsent starts an asynchronous update, so the visibility set on the next
                // line reflects the state right after the reset; later changes arrive through
                // onConsentChanged.
                resetConsent();
                updateWithdrawVisibility();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView, as the parent helper requires.
        setupFullscreen();
        setContentView(R.layout.activity_info);

        initAnalytics();
        initConsent();
        bindViews();
    }
}

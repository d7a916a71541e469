/*
 * Keeps the user's ad-consent information up to date with the User Messaging Platform and shows
 * the consent form while the platform says consent is still required. initConsent fetches
 * consentInfo and starts an update; on success, when a form is available,
 * showConsentFormIfRequired loads and shows it. After each dismissal it calls onConsentChanged and
 * checks again, so the form returns until the status changes. resetConsent clears stored consent
 * and runs the same update path.
 */
package com.quasania.superherocostume.activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public abstract class ConsentBaseActivity extends BasePermissionActivity
{
    /**
     * Set only by initConsent; every method here and AdsBaseActivity.initAds read it, so
     * initConsent has to run first.
     */
    protected ConsentInformation consentInfo;

    void requestConsentUpdate()
    {
        ConsentRequestParameters.Builder settingsBuilder = new ConsentRequestParameters.Builder();
        // Requests are not tagged as coming from a user under the age of consent.
        settingsBuilder.setTagForUnderAgeOfConsent(false);

        ConsentRequestParameters settings = settingsBuilder.build();

        this.consentInfo.requestConsentInfoUpdate(this, settings, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override
            public void onConsentInfoUpdateSuccess()
            {
                if (consentInfo.isConsentFormAvailable())
                {
                    showConsentFormIfRequired();
                }
            }
        }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            // Update failures are dropped, so no form is shown in that case.
            @Override
            public void onConsentInfoUpdateFailure(FormError formError) { /* no-op */ }
        });
    }

    void initConsent()
    {
        consentInfo = UserMessagingPlatform.getConsentInformation(this);
        requestConsentUpdate();
    }

    /**
     * A load failure ends the attempt silently; a loaded form is shown only while the status
     * equals 2.
     */
    public void showConsentFormIfRequired()
    {
        UserMessagingPlatform.OnConsentFormLoadSuccessListener onLoadedListener = new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
            @Override
            public void onConsentFormLoadSuccess(final ConsentForm consentForm)
            {
                // 2: consent is still required
                if (consentInfo.getConsentStatus() == 2)
                {
                    ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener = new ConsentForm.OnConsentFormDismissedListener() {
                        @Override
                        public void onConsentFormDismissed(FormError formError) {
                            // Consent form dismissed.
                            onConsentChanged();
                            // Re-entering the method reloads the form and shows it again if the
                            // status is still 2; it stops once the user's choice changes the
                            // status.
                            showConsentFormIfRequired();
                        }
                    };
                    consentForm.show(ConsentBaseActivity.this, onConsentFormDismissedListener);
                }
            }
        };
        UserMessagingPlatform.OnConsentFormLoadFailureListener onConsentFormLoadFailureListener = new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
            @Override
            public void onConsentFormLoadFailure(FormError formError)
            {
                // Consent form loading failed.
            }
        };

        UserMessagingPlatform.loadConsentForm(this, onLoadedListener, onConsentFormLoadFailureListener);
    }

    /**
     * Does nothing by default; called after each form dismissal so subclasses can refresh
     * consent-dependent UI.
     */
    protected void onConsentChanged()
    {

    }

    void resetConsent()
    {
        consentInfo.reset();
        // A fresh update follows consentInfo.reset(), and it can show the form again.
        requestConsentUpdate();
    }
}

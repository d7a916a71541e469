// Stand-in for the consent SDK's consent form: a plain dialog that asks whether ads may be
// personalized. Dismissed without an answer, it stores nothing.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

public class ConsentForm
{
    public interface OnConsentFormDismissedListener
    {
        void onConsentFormDismissed(FormError formError);
    }

    private final ConsentInformation consentInformation;

    ConsentForm(ConsentInformation consentInformation)
    {
        this.consentInformation = consentInformation;
    }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed)
    {
        new AlertDialog.Builder(activity)
                .setMessage("May the ads you see be personalized?")
                .setPositiveButton("Personalized", (dialog, which) -> consentInformation.choose(2))
                .setNegativeButton("Not personalized", (dialog, which) -> consentInformation.choose(1))
                .setOnDismissListener(dialog -> onDismissed.onConsentFormDismissed(null))
                .show();
    }
}

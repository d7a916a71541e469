// Stand-in for the consent SDK (not served by any registry): its entry point.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform
{
    public interface OnConsentFormLoadSuccessListener
    {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener
    {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context)
    {
        return new ConsentInformation(context);
    }

    /** Loads a consent form and hands it on, on the main looper. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onLoaded,
            OnConsentFormLoadFailureListener onFailed)
    {
        ConsentForm consentForm = new ConsentForm(getConsentInformation(context));
        new Handler(Looper.getMainLooper()).post(() -> onLoaded.onConsentFormLoadSuccess(consentForm));
    }
}

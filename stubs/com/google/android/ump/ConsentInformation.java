// Stand-in for the consent SDK's consent information, kept in the app's shared preferences.
// Status: 0 unknown, 2 required, 3 obtained. Type: 0 unknown, 1 non-personalized, 2 personalized.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation
{
    public interface OnConsentInfoUpdateSuccessListener
    {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener
    {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final SharedPreferences prefs;

    ConsentInformation(Context context)
    {
        prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    /** Requests an update: the status is required until a choice is stored, and a form is available. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onUpdated, OnConsentInfoUpdateFailureListener onFailed)
    {
        new Handler(Looper.getMainLooper()).post(() ->
        {
            prefs.edit().putInt("status", getConsentType() == 0 ? 2 : 3).putBoolean("formAvailable", true).apply();
            onUpdated.onConsentInfoUpdateSuccess();
        });
    }

    public boolean isConsentFormAvailable()
    {
        return prefs.getBoolean("formAvailable", false);
    }

    public int getConsentStatus()
    {
        return prefs.getInt("status", 0);
    }

    public int getConsentType()
    {
        return prefs.getInt("type", 0);
    }

    /** Resets status, type and form availability to unknown. */
    public void reset()
    {
        prefs.edit().clear().apply();
    }

    void choose(int type)
    {
        prefs.edit().putInt("type", type).putInt("status", 3).apply();
    }
}

// Stand-in for Firebase Analytics: each event is one Logcat line.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics
{
    public static FirebaseAnalytics getInstance(Context context)
    {
        // Each call makes a new instance here, whereas Firebase returns one shared instance.
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params)
    {
        StringBuilder line = new StringBuilder(name);
        for (String key : params.keySet())
            line.append(' ').append(key).append('=').append(params.get(key));
        Log.i("FirebaseAnalytics", line.toString());
    }
}

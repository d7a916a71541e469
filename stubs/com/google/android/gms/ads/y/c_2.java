// Stand-in for the Mobile Ads SDK's initialization listener.
package com.google.android.gms.ads.y;

public interface c_2
{
    void a(b_2 initializationStatus);
}

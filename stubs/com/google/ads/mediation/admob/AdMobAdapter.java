// Stand-in for the AdMob mediation adapter: only the key of the request's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter
{
}

// Stand-in for the consent SDK's request parameters. The stand-in's update reads none of them.
package com.google.android.ump;

public class ConsentRequestParameters
{
    private ConsentRequestParameters()
    {
    }

    public static class Builder
    {
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent)
        {
            return this;
        }

        public ConsentRequestParameters build()
        {
            return new ConsentRequestParameters();
        }
    }
}

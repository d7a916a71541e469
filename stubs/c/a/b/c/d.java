// Stand-in for the consent SDK's request parameters.
package c.a.b.c;

public class d
{
    final boolean underAgeOfConsent;

    private d(boolean underAgeOfConsent)
    {
        this.underAgeOfConsent = underAgeOfConsent;
    }

    public static class a_2
    {
        private boolean underAgeOfConsent;

        public a_2 b(boolean underAgeOfConsent)
        {
            this.underAgeOfConsent = underAgeOfConsent;
            return this;
        }

        public d a()
        {
            return new d(underAgeOfConsent);
        }
    }
}

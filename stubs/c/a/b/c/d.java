// Stand-in for the consent SDK's request parameters. The stand-in's update reads none of them.
package c.a.b.c;

public class d
{
    private d()
    {
    }

    public static class a_2
    {
        public a_2 b(boolean underAgeOfConsent)
        {
            return this;
        }

        public d a()
        {
            return new d();
        }
    }
}

// Stand-in for the consent SDK's form error.
package c.a.b.c;

public class e
{
}

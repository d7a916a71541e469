// Stand-in for the consent SDK (not served by any registry): its entry point.
package c.a.b.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class f
{
    public interface b_2
    {
        void a(c.a.b.c.b_2 consentForm);
    }

    public interface a_2
    {
        void b(e formError);
    }

    public static c_2 a(Context context)
    {
        return new c_2(context);
    }

    /** Loads a consent form and hands it on, on the main looper. */
    public static void b(Context context, b_2 onLoaded, a_2 onFailed)
    {
        c.a.b.c.b_2 consentForm = new c.a.b.c.b_2(a(context));
        new Handler(Looper.getMainLooper()).post(() -> onLoaded.a(consentForm));
    }
}

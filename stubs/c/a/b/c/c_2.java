// Stand-in for the consent SDK's consent information, kept in the app's shared preferences.
// Status: 0 unknown, 2 required, 3 obtained. Type: 0 unknown, 1 non-personalized, 2 personalized.
package c.a.b.c;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class c_2
{
    public interface b_2
    {
        void a();
    }

    public interface a_2
    {
        void a(e formError);
    }

    private final SharedPreferences prefs;

    c_2(Context context)
    {
        prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    /** Requests an update: the status is required until a choice is stored, and a form is available. */
    public void c(Activity activity, d parameters, b_2 onUpdated, a_2 onFailed)
    {
        new Handler(Looper.getMainLooper()).post(() ->
        {
            prefs.edit().putInt("status", d() == 0 ? 2 : 3).putBoolean("formAvailable", true).apply();
            onUpdated.a();
        });
    }

    /** Whether a consent form is available. */
    public boolean b()
    {
        return prefs.getBoolean("formAvailable", false);
    }

    /** The consent status. */
    public int e()
    {
        return prefs.getInt("status", 0);
    }

    /** The consent type. */
    public int d()
    {
        return prefs.getInt("type", 0);
    }

    /** Resets status, type and form availability to unknown. */
    public void a()
    {
        prefs.edit().clear().apply();
    }

    void choose(int type)
    {
        prefs.edit().putInt("type", type).putInt("status", 3).apply();
    }
}

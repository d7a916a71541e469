// Stand-in for the consent SDK's consent form: a plain dialog that asks whether ads may be
// personalized. Dismissed without an answer, it stores nothing.
package c.a.b.c;

import android.app.Activity;
import android.app.AlertDialog;

public class b_2
{
    public interface a_2
    {
        void a(e formError);
    }

    private final c_2 consentInformation;

    b_2(c_2 consentInformation)
    {
        this.consentInformation = consentInformation;
    }

    public void a(Activity activity, a_2 onDismissed)
    {
        new AlertDialog.Builder(activity)
                .setMessage("May the ads you see be personalized?")
                .setPositiveButton("Personalized", (dialog, which) -> consentInformation.choose(2))
                .setNegativeButton("Not personalized", (dialog, which) -> consentInformation.choose(1))
                .setOnDismissListener(dialog -> onDismissed.a(null))
                .show();
    }
}

package com.quasania.superherocostume.activity;

import c.a.b.c.d;
import c.a.b.c.e;
import c.a.b.c.f;

/**
 * Holds the consent info and shows the consent form again after each dismissal while it is still
 * required.
 */
public abstract class ConsentBaseActivity extends BasePermissionActivity
{
    protected c.a.b.c.c_2 consentInfo;

    void requestConsentUpdate()
    {
        d.a_2 settingsBuilder = new d.a_2();
        settingsBuilder.b(false);

        d settings = settingsBuilder.a();

        this.consentInfo.c(this, settings, new c.a.b.c.c_2.b_2() {
            @Override
            public void a()
            {
                if (consentInfo.b())
                {
                    showConsentFormIfRequired();
                }
            }
        }, new c.a.b.c.c_2.a_2() {
            @Override
            public void a(e formError) { /* no-op */ }
        });
    }

    void initConsent()
    {
        // Must run before subclasses touch consentInfo, for example for withdraw visibility or ad
        // personalization.
        consentInfo = f.a(this);
        requestConsentUpdate();
    }

    public void showConsentFormIfRequired()
    {
        f.b_2 onLoadedListener = new f.b_2() {
            @Override
            public void a(final c.a.b.c.b_2 consentForm)
            {
                // 2: consent is still required
                if (consentInfo.e() == 2)
                {
                    c.a.b.c.b_2.a_2 onConsentFormDismissedListener = new c.a.b.c.b_2.a_2() {
                        @Override
                        public void a(e formError) {
                            // Consent form dismissed.
                            onConsentChanged();
                            // Reloading after dismissal keeps presenting the form while the status
                            // stays 2. Subclasses are notified first through onConsentChanged.
                            showConsentFormIfRequired();
                        }
                    };
                    consentForm.a(ConsentBaseActivity.this, onConsentFormDismissedListener);
                }
            }
        };
        f.a_2 onConsentFormLoadFailureListener = new f.a_2() {
            // Load failures are ignored, as are update errors above. The app carries on without a
            // form.
            @Override
            public void b(e formError)
            {
                // Consent form loading failed.
            }
        };

        f.b(this, onLoadedListener, onConsentFormLoadFailureListener);
    }

    /**
     * Hook called after each form dismissal. The default does nothing.
     */
    protected void onConsentChanged()
    {

    }

    void resetConsent()
    {
        consentInfo.a();
        // A fresh update follows consentInfo.a(), and it can show the form again.
        requestConsentUpdate();
    }
}

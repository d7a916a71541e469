/*
 * Base activity with shared helpers: it obtains the analytics instance, switches the window to
 * fullscreen, shows messages, and checks and requests runtime permissions. ensurePermissions asks
 * the system only for permissions not yet granted, and the answer comes back through
 * onRequestPermissionsResult, which folds it into one yes-or-no and passes it to
 * onPermissionResult with the same request code.
 */
package com.quasania.superherocostume.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePermissionActivity extends AppCompatActivity
{
    /**
     * Null until initAnalytics runs; ad event logging in AdsBaseActivity relies on it.
     */
    protected FirebaseAnalytics analytics;

    protected void initAnalytics()
    {
        // Obtain the FirebaseAnalytics instance.
        this.analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Does nothing by default; subclasses override it to act on the combined grant result for
     * their request codes.
     */
    void onPermissionResult(int requestCode, boolean success)
    {

    }

    /**
     * Must be called before setContentView, because Android rejects requestWindowFeature once
     * content has been set.
     */
    void setupFullscreen()
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Returns true only when every listed permission is already granted; otherwise it requests
     * just the missing ones and returns false. For example, with CAMERA granted and
     * WRITE_EXTERNAL_STORAGE missing, only storage is requested. An empty list returns true.
     */
    boolean ensurePermissions(String[] permissionsList, int requestCode)
    {
        List<String> permissionsToAsk = new ArrayList<>();
        for (String permIter : permissionsList)
        {
            if (ContextCompat.checkSelfPermission(this, permIter) != PackageManager.PERMISSION_GRANTED)
                permissionsToAsk.add(permIter);
        }

        if (permissionsToAsk.size() > 0)
        {
            String[] pList = new String[permissionsToAsk.size()];
            for (int i = 0; i < permissionsToAsk.size(); i++)
                pList[i] = permissionsToAsk.get(i);

            ActivityCompat.requestPermissions(this, pList, requestCode);
        }

        return  (permissionsToAsk.size() == 0);
    }

    void showMessage(CharSequence text)
    {
        // A Snackbar needs a view to anchor to, so a Toast is used when the content view is not
        // found.
        View view = findViewById(android.R.id.content);
        if (view != null)
        {
            Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        else
        {
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Granted only if every entry is granted. An empty grantResults array, as from an
        // interrupted request, counts as denied.
        boolean grant = grantResults.length > 0;
        for (int resultIter : grantResults)
            grant &= (resultIter == PackageManager.PERMISSION_GRANTED);

        onPermissionResult(requestCode, grant);
    }
}

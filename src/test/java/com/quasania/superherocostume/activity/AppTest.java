/*
 * Robolectric tests that drive StartActivity, EditImageActivity and InfoActivity through clicks
 * and results, then check what they did: intents they started, permissions they requested, the
 * latest dialog, and the Logcat lines that the analytics and ad classes write. Ad loads, consent
 * updates and form loads post their callbacks to the main looper, so each test idles that looper
 * after an action before it checks the outcome. Each test builds its own activity, and the
 * permissions it grants decide which branch a button takes.
 */
package com.quasania.superherocostume.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasania.superherocostume.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
    /**
     * Permissions are granted before the activity is built, so StartActivity already sees them
     * when it is created. Idling afterwards runs the posted consent update and form load, so the
     * consent form is already showing on return.
     */
    private ActivityController<StartActivity> startController(String... granted)
    {
        // With no arguments nothing is granted; for example, start() leaves both CAMERA and
        // WRITE_EXTERNAL_STORAGE denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private StartActivity start(String... granted)
    {
        return startController(granted).get();
    }

    /**
     * This is the last dialog shown in the test. A new consent form therefore replaces an earlier
     * one here, and a closed form stays here until another dialog is shown.
     */
    private static AlertDialog consentForm()
    {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static boolean logged(String event, String adType, String consentType)
    {
        // An analytics line is the event name followed by key=value pairs in any order, so the
        // keys are matched with contains. The trailing space in startsWith stops a name from also
        // matching longer names. "consent_type=personalized" does not occur inside
        // "consent_type=non-personalized", so the two types stay apart.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(line -> line.msg.startsWith(event + " ")
                && line.msg.contains("ad_type=" + adType) && line.msg.contains("consent_type=" + consentType));
    }

    private static View overlay(Activity activity)
    {
        return activity.findViewById(R.id.loadDialog);
    }

    /** Returns the URI that the editor was opened with, after the interstitial has run. */
    private static String editorImage(Activity activity)
    {
        // Running the posted onAdClosed is what starts the editor. getNextStartedActivity removes
        // the intent it returns, so a later call gets the next intent or null.
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("StartActivity.Extra.ImageUri");
    }

    @Test
    public void startOpensFullScreenWithButtonsAndHiddenOverlay()
    {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.quasania.superherocostume");
        assertEquals(StartActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        StartActivity activity = start();
        // FLAG_FULLSCREEN is one bit in the flags, so it is tested with a mask.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        for (int id : new int[]{R.id.CameraBtn, R.id.GalleryBtn, R.id.MoreAppsBtn, R.id.InfoBtn})
            assertTrue(activity.findViewById(id).isShown());
        assertEquals(View.GONE, overlay(activity).getVisibility());
        assertTrue(((ImageView) activity.findViewById(R.id.loadDialogImage)).getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void consentFormReturnsAfterEachDismissalUntilAChoiceIsMade()
    {
        start();
        AlertDialog form = consentForm();
        assertTrue(form.isShowing());
        // Dismissing the form without an answer stores no choice, so after idling the activity has
        // shown a different form.
        form.dismiss();
        shadowOf(getMainLooper()).idle();
        assertNotSame(form, consentForm());
        assertTrue(consentForm().isShowing());
        form = consentForm();
        // The positive button stores "personalized" and closes the form. Because the latest dialog
        // is still the same one afterwards, no new form was shown.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertSame(form, consentForm());
        assertFalse(form.isShowing());
    }

    @Test
    public void cameraAsksForMissingPermissionsThenSelectsTheTakenPhoto()
    {
        // Only CAMERA is granted, so the Camera button asks for WRITE_EXTERNAL_STORAGE alone, with
        // request code 520.
        ActivityController<StartActivity> controller = startController(CAMERA);
        StartActivity activity = controller.get();
        activity.findViewById(R.id.CameraBtn).performClick();
        assertEquals(520, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // This registers an activity that handles ACTION_IMAGE_CAPTURE in the DEFAULT category, so
        // the capture intent resolves to it.
        ComponentName cameraApp = new ComponentName("camera.app", "camera.app.Capture");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(cameraApp);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(cameraApp, filter);
        // 0 is PackageManager.PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
        activity.onRequestPermissionsResult(520, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{0});
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(photo);

        // The system may destroy and recreate the start screen while the camera app is open.
        StartActivity recreated = controller.recreate().get();
        // Request code 52 is the capture. The data is null because the camera writes to
        // EXTRA_OUTPUT. The editor still gets the same URI after recreation, so StartActivity
        // keeps that URI across being recreated.
        recreated.onActivityResult(52, Activity.RESULT_OK, null);
        assertEquals(photo.toString(), editorImage(recreated));
    }

    @Test
    public void galleryResultSelectsTheImageAndShowsTheInterstitialBeforeTheEditor()
    {
        StartActivity activity = start(WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.GalleryBtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertEquals(1, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);

        // receiveResult finds the request code from the chooser intent, so this reaches
        // onActivityResult as a gallery pick.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked/7")));
        // While the interstitial loads, the overlay is visible and its animation is running.
        assertEquals(View.VISIBLE, overlay(activity).getVisibility());
        assertTrue(((AnimationDrawable) ((ImageView) activity.findViewById(R.id.loadDialogImage)).getDrawable()).isRunning());
        assertEquals("content://media/picked/7", editorImage(activity));
        assertEquals(View.GONE, overlay(activity).getVisibility());
        // No consent choice was made in this test, so every ad event is logged as
        // non-personalized.
        for (String event : new String[]{"twa_ad_loaded", "twa_ad_opened", "twa_ad_closed"})
            assertTrue(event, logged(event, "interstitial", "non-personalized"));
    }

    @Test
    public void galleryPermissionResultsAndFailedPicks()
    {
        StartActivity activity = start();
        // Request code 53 is the gallery pick and 521 is the storage request. A cancelled pick, a
        // denied request and an empty request all start nothing.
        activity.onActivityResult(53, Activity.RESULT_CANCELED, null);
        activity.onRequestPermissionsResult(521, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        // An interrupted request delivers empty arrays.
        activity.onRequestPermissionsResult(521, new String[0], new int[0]);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(521, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(53, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // An OK result with no data intent shows a snackbar that mentions getData, and the overlay
        // stays hidden.
        activity.onActivityResult(53, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertTrue(message.getText().toString().contains("getData"));
        assertEquals(View.GONE, overlay(activity).getVisibility());
    }

    @Test
    public void interstitialThatFailsToLoadOpensTheEditorDirectly()
    {
        StartActivity activity = start(WRITE_EXTERNAL_STORAGE);
        activity.onActivityResult(53, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked/8")));
        // The looper is not idled here, so the posted load result has not run yet. This direct
        // call alone hides the overlay and starts the editor.
        activity.onInterstitialFailedToLoad();
        assertEquals(View.GONE, overlay(activity).getVisibility());
        assertEquals("content://media/picked/8", shadowOf(activity).getNextStartedActivity().getStringExtra("StartActivity.Extra.ImageUri"));
    }

    @Test
    public void onlyPersonalizedConsentDropsTheNonPersonalizedFlag()
    {
        StartActivity activity = start();
        activity.loadAds();
        activity.setupInterstitialAd();
        shadowOf(getMainLooper()).idle();
        assertTrue(logged("twa_ad_loaded", "interstitial", "non-personalized"));
        // The first "Ads" line is the request's network extras. While no choice is stored they
        // carry npa=1.
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.contains("npa=1"));

        consentForm().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Clearing the log makes get(0) below refer to the request made after the choice.
        ShadowLog.clear();
        activity.loadAds();
        activity.setupInterstitialAd();
        shadowOf(getMainLooper()).idle();
        assertTrue(logged("twa_ad_loaded", "interstitial", "personalized"));
        assertFalse(ShadowLog.getLogsForTag("Ads").get(0).msg.contains("npa"));
    }

    @Test
    public void editorShowsTheImageAndLoadsTheBanner()
    {
        Uri image = Uri.parse("content://gallery.app/images/9");
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        // This lets setImageURI open the content URI and read these PNG bytes, so the ImageView
        // gets a drawable.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png));
        Intent intent = new Intent().putExtra("StartActivity.Extra.ImageUri", image.toString());
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView)).getDrawable());
        assertTrue(logged("twa_ad_loaded", "banner", "non-personalized"));
    }

    @Test
    public void moreAppsOpensTheStorePage()
    {
        StartActivity activity = start();
        activity.findViewById(R.id.MoreAppsBtn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("play.google.com", intent.getData().getHost());
    }

    @Test
    public void infoOpensPrivacyPolicyGoesBackAndWithdrawsConsent()
    {
        StartActivity start = start();
        start.findViewById(R.id.InfoBtn).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());

        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        View withdraw = activity.findViewById(R.id.WithdrawBtn);
        assertEquals(View.VISIBLE, withdraw.getVisibility());
        // Withdrawing hides the button and shows the consent form again. Choosing "Not
        // personalized" stores a choice and brings the button back.
        withdraw.performClick();
        assertEquals(View.INVISIBLE, withdraw.getVisibility());
        shadowOf(getMainLooper()).idle();
        assertTrue(consentForm().isShowing());
        consentForm().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, withdraw.getVisibility());

        activity.findViewById(R.id.PrivacyBtn).performClick();
        assertEquals("/privacypolicy.html", shadowOf(activity).getNextStartedActivity().getData().getPath());
        activity.findViewById(R.id.BackBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}

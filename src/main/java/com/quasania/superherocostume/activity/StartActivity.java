/*
 * Home screen that lets the user take a photo or pick an image, then shows an interstitial ad
 * before opening the editor with that image. The camera and gallery buttons first pass through
 * ensurePermissions; when a request is needed, onPermissionResult starts the action once it is
 * granted. The chosen Uri arrives in onActivityResult, and onImageSelected shows a loading
 * animation, builds the ad request and starts loading the interstitial. The editor then opens from
 * the ad callbacks: after the ad is closed, or right away if it fails to load.
 */
package com.quasania.superherocostume.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quasania.superherocostume.R;
import com.quasania.superherocostume.utils.PhotoUriProvider;

public class StartActivity extends AdsBaseActivity implements View.OnClickListener
{
    /**
     * Camera output target, created before the capture starts and read back when result code 52
     * arrives; saved in the instance state so recreation does not lose it.
     */
    private Uri     photoUri;
    /**
     * String form of the chosen image's Uri, passed to the editor under the
     * StartActivity.Extra.ImageUri key.
     */
    private String  imageUri;
    private ConstraintLayout loadDialog;
    private ImageView        loadDialogImage;

    private void openEditor()
    {
        Intent intent = new Intent(getApplicationContext(), EditImageActivity.class);
        intent.putExtra("StartActivity.Extra.ImageUri", imageUri);
        startActivity(intent);
    }

    /**
     * The cast requires the loadDialogImage drawable to be an AnimationDrawable, as showLoadDialog
     * does too.
     */
    private void hideLoadDialog()
    {
        ((AnimationDrawable)loadDialogImage.getDrawable()).stop();
        loadDialog.setVisibility(ConstraintLayout.GONE);
    }

    private void bindViews()
    {
        ImageView button = findViewById(R.id.CameraBtn);
        button.setOnClickListener(this);

        button = findViewById(R.id.GalleryBtn);
        button.setOnClickListener(this);

        button = findViewById(R.id.MoreAppsBtn);
        button.setOnClickListener(this);

        button = findViewById(R.id.InfoBtn);
        button.setOnClickListener(this);

        loadDialog = findViewById(R.id.loadDialog);
        loadDialogImage = findViewById(R.id.loadDialogImage);
    }

    /**
     * Each selection rebuilds the ad request and creates a new interstitial; the editor is opened
     * only from onInterstitialClosed or onInterstitialFailedToLoad.
     */
    private void onImageSelected(String imageUri)
    {
        showLoadDialog();
        this.imageUri = imageUri;

        loadAds();
        setupInterstitialAd();
    }

    private void launchCamera()
    {
        photoUri = PhotoUriProvider.createPhotoUri(this);
        if (photoUri != null)
        {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            // The capture starts only if some app can handle it; otherwise the tap has no effect.
            if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null)
            {
                startActivityForResult(takePictureIntent, 52);
            }
        }
    }

    private void launchGallery()
    {
        // The chooser offers ACTION_GET_CONTENT plus ACTION_PICK on the shared images collection;
        // either returns its Uri in the result data, handled as code 53.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.setType("image/*");

        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        Intent chooserIntent = Intent.createChooser(contentSelectionIntent, "Select Image");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickPhoto});

        startActivityForResult(chooserIntent, 53);
    }

    private void showLoadDialog()
    {
        loadDialog.setVisibility(ConstraintLayout.VISIBLE);
        ((AnimationDrawable)loadDialogImage.getDrawable()).start();
    }

    /**
     * Codes 520 and 521 match the ensurePermissions calls in onClick; a denial does nothing.
     */
    @Override
    public void onPermissionResult(int requestCode, boolean granted)
    {
        if (granted)
        {
            switch (requestCode)
            {
                case 520:
                    launchCamera();
                    break;
                case 521:
                    launchGallery();
                    break;
            }
        }
    }

    // callbacks of the interstitial ad listener
    @Override
    public void onInterstitialClicked(){}
    @Override
    public void onInterstitialClosed()
    {
        openEditor();
    }
    @Override
    public void onInterstitialFailedToLoad()
    {
        // On failure the dialog is hidden and the editor opens without an ad.
        hideLoadDialog();
        openEditor();
    }
    @Override
    public void onInterstitialLeftApplication(){}
    @Override
    public void onInterstitialLoaded()
    {
        // The ad is shown as soon as it loads and the loading dialog is hidden; the editor then
        // waits for onInterstitialClosed.
        interstitialAd.show();
        hideLoadDialog();
    }

    @Override
    public void onInterstitialOpened(){}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and captures are ignored.
        if (resultCode == RESULT_OK)
        {
            try
            {
                switch (requestCode)
                {
                    case 53:
                        // A null result intent or Uri throws here and is handled by the catch
                        // below.
                        onImageSelected(data.getData().toString());
                        break;
                    case 52:
                        onImageSelected(photoUri.toString());
                        break;
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                // The message is shown only when the exception carries one; the stack trace is
                // printed either way.
                if (ex.getMessage() != null)
                {
                    showMessage(ex.getMessage());
                }
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.CameraBtn:
                // The camera needs both permissions; when any is missing, the launch happens later
                // from onPermissionResult with code 520.
                if (ensurePermissions(new String[]{ Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 520))
                    launchCamera();
                break;
            case R.id.GalleryBtn:
                if (ensurePermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 521))
                    launchGallery();
                break;
            case R.id.MoreAppsBtn:
                Uri uriUrl = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
                break;
            case R.id.InfoBtn:
                startActivity(new Intent(getApplicationContext(), InfoActivity.class));
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The system may recreate this screen while the camera app is open.
        outState.putParcelable("StartActivity.State.PhotoUri", photoUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            photoUri = savedInstanceState.getParcelable("StartActivity.State.PhotoUri");
        setupFullscreen();
        setContentView(R.layout.activity_start);

        // Analytics and consent are set up here, before any ad code reads them when an image is
        // chosen.
        initAnalytics();
        initConsent();
        bindViews();
    }
}

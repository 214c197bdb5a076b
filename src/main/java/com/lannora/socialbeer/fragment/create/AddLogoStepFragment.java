/*
 * Lets the user attach a logo to the item being created, picked from the gallery or taken with the
 * camera; it is shown in a preview and stored Base64-encoded as the label of the host activity's
 * add request. Views are bound in onViewCreated, and then the two buttons start the two flows. The
 * gallery starts at once, while the camera goes through the permission dispatcher, which calls
 * back into openCamera or one of the three dialog methods. Both flows end in onActivityResult,
 * which tells them apart by request codes 1 and 100.
 */
package com.lannora.socialbeer.fragment.create;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lannora.beerify.rest.api.request.BaseAddRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.BaseCreateActivity;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.StyleUtils;
import com.lannora.socialbeer.util.UiUtils;
import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class AddLogoStepFragment extends Fragment {

    /**
     * Preview of the chosen logo. ButterKnife.inject fills it in onViewCreated, so it is null
     * before that.
     */
    @InjectView(R.id.add_logo_to_create)
    ImageView logo;

    @InjectView(R.id.create_add_logo_library)
    AddFloatingActionButton pickLogo;

    @InjectView(R.id.create_add_logo_camera)
    FloatingActionButton takeLogo;

    /**
     * Only inflates the layout; binding waits until onViewCreated, when the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_logo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the lines below, because they read the three injected fields.
        ButterKnife.inject(this, view);

        int themeColor = ColorUtil.getThemeColorPrimary(getActivity());
        // Both buttons get the activity's primary theme colour through the same setter.
        List<FloatingActionButton> pickAndCaptureFab = Arrays.asList(pickLogo, takeLogo);
        ButterKnife.apply(pickAndCaptureFab, StyleUtils.fabColorSetter, themeColor);

        pickLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });

        takeLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is never opened directly here. The dispatcher checks the permission
                // first and then opens the camera, shows the rationale or asks the system.
                AddLogoStepFragmentPermissionsDispatcher.requestCameraPermissionWithCheck(AddLogoStepFragment.this);
            }
        });
    }

    /**
     * Assumes the host activity is a BaseCreateActivity; any other host makes the cast throw
     * ClassCastException. The returned request is where the encoded logo is stored.
     */
    private BaseAddRequest getAddRequest() {
        return ((BaseCreateActivity) getActivity()).getItemAddRequest();
    }

    /**
     * Request code 1 routes the result to the gallery branch of onActivityResult. The chooser lets
     * the user pick any app that can return an image.
     */
    final void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Logo"), 1);
    }

    /**
     * The dispatcher calls this only when the permission is held. If no app can handle the capture
     * intent, nothing starts and no message is shown. Code 100 selects the camera branch in
     * onActivityResult.
     */
    void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, 100);
        }
    }

    /**
     * Shown when a rationale is due. Allow calls request.proceed, which asks the system for the
     * permission. Deny calls request.cancel, which shows the denied dialog.
     */
    void showCameraRationale(final PermissionRequest request) {
        MaterialDialog permissionDialog = new MaterialDialog.Builder(getActivity())
                .title("Camera Permission")
                .content("This permission is required in order to capture beer UPC code and logo image for beer, brewery or guild on creation.")
                .positiveText("Allow")
                .negativeText("Deny")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        request.proceed();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        request.cancel();
                    }
                })
                .build();

        permissionDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimatedScale;
        permissionDialog.show();
    }

    /**
     * Again dismisses the dialog and restarts the whole permission check, which can end in the
     * camera, the rationale or the system prompt.
     */
    void showPermissionDeniedDialog() {
        new MaterialDialog.Builder(getActivity())
                .title("Permission Denied")
                .content("This permission is needed in order to capture beer UPC code and logo images for beers, breweries and guilds on creation.")
                .positiveText("Again")
                .negativeText("Dismiss")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        AddLogoStepFragmentPermissionsDispatcher.requestCameraPermissionWithCheck(AddLogoStepFragment.this);
                    }
                })
                .build().show();
    }

    /**
     * Closing notice with only an OK button; it does not ask for the permission again.
     */
    void showPermissionDeniedInfo() {
        new MaterialDialog.Builder(getActivity())
                .title("Permission Denied")
                .content("By denying this permission some important features will not work properly")
                .positiveText("OK")
                .build()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can match its own request code and choose between
        // the camera and a dialog.
        AddLogoStepFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1: logo picked from the gallery
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            if (null != data.getData()) {
                Uri uri = data.getData();

                try {
                    // Decodes the full image through the content resolver. A null result is turned
                    // into an IOException so that it gets the same toast as an unreadable Uri.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                    if (bitmap == null) {
                        throw new IOException("Not an image: " + uri);
                    }
                    logo.setImageBitmap(bitmap);
                    // The label is set only after decoding succeeds. An image that can't be read
                    // or decoded keeps the preview and the request as they were, and says so.
                    getAddRequest().setLabel(UiUtils.toBase64(bitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "The image could not be read", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Request code 100: photo taken with the camera
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // Without an output Uri, the capture intent returns only a small thumbnail bitmap in
            // the "data" extra. That thumbnail is what gets previewed and encoded.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            logo.setImageBitmap(bitmap);
            getAddRequest().setLabel(UiUtils.toBase64(bitmap));
        }
    }
}

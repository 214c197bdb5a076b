/*
 * Runs the camera preview, detects barcodes and returns the tapped one to the caller. Creating the
 * preview surface starts a permission check. The dispatcher then calls startCamera or the
 * rationale, denied or never-ask handler; the last two close the screen. startCamera builds the
 * detector and camera source once and reuses them whenever the surface comes back.
 * surfaceDestroyed stops the camera and onDestroy releases it. The detector passes each barcode to
 * a tracker made by BarcodeTrackerFactory, which draws into the shared graphic overlay that
 * onTouchEvent reads on a tap.
 */
package com.lannora.socialbeer.activity.barcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.SocialBeerActivity;
import com.lannora.socialbeer.widget.camera.BarcodeGraphic;
import com.lannora.socialbeer.widget.camera.GraphicOverlay;

import java.io.IOException;

import permissions.dispatcher.PermissionRequest;

/**
 * Shows the camera with a box over each barcode it reads. A tap returns the barcode boxed first
 * as the "Barcode" extra, with result code CommonStatusCodes.SUCCESS. Of the extras, "AutoFocus" is
 * read; "UseFlash" is not, as the vision camera has no flash setting.
 */
public class BarcodeCaptureActivity extends SocialBeerActivity implements SurfaceHolder.Callback {
    private static final String TAG = BarcodeCaptureActivity.class.getName();

    private SurfaceView preview;

    private GraphicOverlay<BarcodeGraphic> graphicOverlay;

    /**
     * Null until the first start, and again after a start fails. It survives surface loss, so a
     * returning surface restarts the same source.
     */
    private CameraSource cameraSource;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_capture);
        preview = (SurfaceView) findViewById(R.id.preview);
        // The cast checks only that the view is a GraphicOverlay; its element type is unchecked,
        // which is why onCreate suppresses the warning.
        graphicOverlay = (GraphicOverlay<BarcodeGraphic>) findViewById(R.id.graphic_overlay);
        // The camera starts once the preview surface exists.
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Runs on every new surface, so returning to the screen rechecks the permission before the
        // camera starts again.
        BarcodeCaptureActivityPermissionsDispatcher.startCameraWithPermissionCheck(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The source is stopped but kept, so the next surfaceCreated restarts it without building
        // a new detector.
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    void startCamera() {
        // Built only on the first start. Later starts reuse the same source and the AutoFocus
        // value read from the intent at that time.
        if (cameraSource == null) {
            BarcodeDetector detector = new BarcodeDetector.Builder(this).build();
            // MultiProcessor gives each detected barcode its own tracker from the factory. The
            // trackers draw into graphicOverlay, which onTouchEvent also reads.
            detector.setProcessor(new MultiProcessor.Builder<>(new BarcodeTrackerFactory(graphicOverlay)).build());
            // AutoFocus defaults to false when the extra is absent.
            cameraSource = new CameraSource.Builder(this, detector)
                    .setAutoFocusEnabled(getIntent().getBooleanExtra("AutoFocus", false))
                    .build();
        }
        try {
            cameraSource.start(preview.getHolder());
        } catch (IOException e) {
            Log.e(TAG, "Unable to start the camera", e);
            // On failure the source is released and cleared, so the next surface creation builds a
            // fresh one instead of retrying the failed one.
            cameraSource.release();
            cameraSource = null;
        }
    }

    /**
     * Called by the dispatcher when the user should see why the camera is needed. The positive
     * button proceeds with the system request and the negative one cancels it.
     */
    void showRationaleForCamera(final PermissionRequest request) {
        new MaterialDialog.Builder(this)
                .content("The camera is needed to read barcodes.")
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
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
                .show();
    }

    void showDeniedForCamera() {
        Toast.makeText(this, "Without the camera no barcode can be read.", Toast.LENGTH_LONG).show();
        // Without the camera the screen has nothing to do, so it closes with no result set, which
        // the caller receives as RESULT_CANCELED.
        finish();
    }

    void showNeverAskForCamera() {
        Toast.makeText(this, "Allow the camera in the app settings to read barcodes.", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the dispatcher, which then calls startCamera or a denied
        // handler. Without this call the answer to the permission dialog would go unhandled.
        BarcodeCaptureActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Takes the first graphic on the overlay, so with several barcodes in view a tap anywhere
        // returns that one, not the one under the finger.
        BarcodeGraphic graphic = graphicOverlay.getFirstGraphic();
        // Only a finished tap with a decoded barcode on screen returns a result. Other events, or
        // taps with nothing boxed, get the default handling.
        if (event.getAction() == MotionEvent.ACTION_UP && graphic != null && graphic.getBarcode() != null) {
            Intent data = new Intent();
            data.putExtra("Barcode", graphic.getBarcode());
            setResult(CommonStatusCodes.SUCCESS, data);
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera together with its detector for good. The check is needed because the
        // source is null when no start succeeded.
        if (cameraSource != null) {
            cameraSource.release();
        }
    }
}

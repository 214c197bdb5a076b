package com.lannora.socialbeer.activity.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.UPCAWriter;
import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 47: the barcode capture screen reads a barcode from the camera and hands it back. */
public class BarcodeCaptureActivityTest extends AppTest {

    /** Job 47: a UPC code in front of the camera, then a tap, returns that Barcode with SUCCESS. */
    @Test
    public void capturedBarcodeIsReturned() throws Exception {
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), BarcodeCaptureActivity.class)
                .putExtra("AutoFocus", true).putExtra("UseFlash", false);
        BarcodeCaptureActivity activity = scan(scan, "036000291452");
        assertTrue(activity.isFinishing());
        assertEquals(CommonStatusCodes.SUCCESS, shadowOf(activity).getResultCode());
        Barcode barcode = shadowOf(activity).getResultIntent().getParcelableExtra("Barcode");
        assertEquals("036000291452", barcode.rawValue);
    }

    /** The camera asked for and refused: the screen says why and closes with no barcode. */
    @Test
    public void refusedCameraClosesTheScreen() {
        BarcodeCaptureActivity activity = start(BarcodeCaptureActivity.class);
        surfaceCreated(activity);
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertEquals("Allow the camera in the app settings to read barcodes.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getResultIntent());
    }

    /**
     * Opens the capture screen from the given intent with the camera allowed, shows the camera a
     * printed UPC-A code and taps the screen, as a user would; the screen is then finishing.
     */
    public static BarcodeCaptureActivity scan(Intent intent, String upc) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarcodeCaptureActivity activity = start(BarcodeCaptureActivity.class, intent);
        surfaceCreated(activity);
        // the camera source stand-in hands no frame on: the frame goes to the screen's detector
        Detector<?> detector = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "cameraSource"), "detector");
        detector.receiveFrame(new Frame.Builder().setBitmap(printed(upc)).build());
        idle();
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        return activity;
    }

    /** The preview surface comes up, as the system reports it. */
    private static void surfaceCreated(BarcodeCaptureActivity activity) {
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
    }

    private static Bitmap printed(String upc) throws Exception {
        BitMatrix matrix = new UPCAWriter().encode(upc, BarcodeFormat.UPC_A, 400, 120);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}

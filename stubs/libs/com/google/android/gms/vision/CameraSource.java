// Stand-in for Play services vision (com.google.android.gms.vision), which no registry serves at the
// version the app uses: the camera is a device, so this is a plain stand-in. It opens no camera and
// hands no frame to its detector; a frame reaches the detector only from a real source, through
// the detector's receiveFrame.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {

    private final Detector<?> detector;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        return this;
    }

    public void stop() {
    }

    /**
     * Stops the camera and releases the detector.
     */
    public void release() {
        stop();
        detector.release();
    }

    public static class Builder {

        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}

// Stand-in for Play services vision (com.google.android.gms.vision), which no registry serves at the
// version the app uses.
// Follows one detected item from frame to frame.
package com.google.android.gms.vision;

public class Tracker<T> {

    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}

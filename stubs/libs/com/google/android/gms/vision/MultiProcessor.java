// Stand-in for Play services vision (com.google.android.gms.vision), which no registry serves at the
// version the app uses.
// Gives each item id its own tracker from the factory: a new id gets onNewItem, every frame that
// has it onUpdate, a frame without it onMissing, and after three such frames in a row onDone.
package com.google.android.gms.vision;

import android.util.SparseArray;
import android.util.SparseIntArray;

public class MultiProcessor<T> implements Detector.Processor<T> {

    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    private static final int MAX_GAP_FRAMES = 3;

    private final Factory<T> factory;
    private final SparseArray<Tracker<T>> trackers = new SparseArray<>();
    private final SparseIntArray missedFrames = new SparseIntArray();

    private MultiProcessor(Factory<T> factory) {
        this.factory = factory;
    }

    @Override
    public void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); i++) {
            int id = items.keyAt(i);
            T item = items.valueAt(i);
            if (trackers.get(id) == null) {
                trackers.put(id, factory.create(item));
                trackers.get(id).onNewItem(id, item);
            }
            missedFrames.put(id, 0);
            trackers.get(id).onUpdate(detections, item);
        }
        for (int i = trackers.size() - 1; i >= 0; i--) {
            int id = trackers.keyAt(i);
            if (items.get(id) == null) {
                missedFrames.put(id, missedFrames.get(id) + 1);
                trackers.valueAt(i).onMissing(detections);
                if (missedFrames.get(id) >= MAX_GAP_FRAMES) {
                    trackers.valueAt(i).onDone();
                    trackers.removeAt(i);
                }
            }
        }
    }

    @Override
    public void release() {
        for (int i = 0; i < trackers.size(); i++) {
            trackers.valueAt(i).onDone();
        }
        trackers.clear();
    }

    public static class Builder<T> {

        private final Factory<T> factory;

        public Builder(Factory<T> factory) {
            this.factory = factory;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<T>(factory);
        }
    }
}

/*
 * Gives the multi-processor one tracker per detected barcode. Each create call builds a fresh
 * BarcodeGraphic on the shared overlay and wraps it in a BarcodeGraphicTracker, so every barcode
 * gets its own graphic while all of them draw onto one overlay.
 */
package com.lannora.socialbeer.activity.barcode;

import com.lannora.socialbeer.widget.camera.BarcodeGraphic;
import com.lannora.socialbeer.widget.camera.GraphicOverlay;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    private GraphicOverlay<BarcodeGraphic> overlay;

    /**
     * Create barcode tracker factory
     */
    BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> overlay) {
        // Shared by every graphic and tracker this factory creates.
        this.overlay = overlay;
    }

    /**
     * Create a tracker and associate it with an item.
     */
    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        BarcodeGraphic graphic = new BarcodeGraphic(overlay);
        return new BarcodeGraphicTracker(overlay, graphic);
    }
}

package com.lannora.socialbeer.activity.barcode;

import com.lannora.socialbeer.widget.camera.BarcodeGraphic;
import com.lannora.socialbeer.widget.camera.GraphicOverlay;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Each detected barcode gets one tracker and one graphic. The graphic is on the overlay only while
 * the barcode is seen.
 */
class BarcodeGraphicTracker extends Tracker<Barcode> {

    private GraphicOverlay<BarcodeGraphic> overlay;
    private BarcodeGraphic graphic;

    /**
     * Construct tracker
     */
    BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic) {
        this.overlay = overlay;
        this.graphic = graphic;
    }

    /**
     * Assign the tracking id of the newly detected item to the graphic.
     */
    @Override
    public void onNewItem(int id, Barcode item) {
        graphic.setIndex(id);
    }

    /**
     * Update the position/characteristics of the item within the overlay.
     */
    @Override
    public void onUpdate(Detector.Detections<Barcode> detectionResults, Barcode item) {
        // This runs on every update, so a graphic removed by onMissing comes back when the barcode
        // reappears.
        overlay.add(graphic);
        graphic.setBarcode(item);
    }

    /**
     * Hide the graphic when the corresponding object was not detected.
     */
    @Override
    public void onMissing(Detector.Detections<Barcode> detectionResults) {
        // The graphic is only taken off the overlay and is kept, so a later onUpdate can show it
        // again.
        overlay.remove(graphic);
    }

    /**
     * Remove the graphic annotation from the overlay when the item is gone.
     */
    @Override
    public void onDone() {
        overlay.remove(graphic);
    }
}

package com.lannora.socialbeer.widget.camera;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Draws one barcode's box and label in a color taken in turn from ringColors.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    private int index;
    /**
     * This is shared by all instances. It is incremented before lookup, so the first graphic gets
     * CYAN.
     */
    private static int colorIndex = 0;
    private static final int[] ringColors = {
            Color.BLUE,
            Color.CYAN,
            Color.GREEN
    };
    private Paint boxPaint;
    private Paint textPaint;
    /**
     * volatile so a barcode set from another thread is seen by draw.
     */
    private volatile Barcode barcode;

    public BarcodeGraphic(GraphicOverlay overlay) {
        super(overlay);

        colorIndex = (colorIndex + 1) % ringColors.length;
        final int color = ringColors[colorIndex];

        boxPaint = new Paint();
        boxPaint.setColor(color);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(4.0f);

        textPaint = new Paint();
        textPaint.setColor(color);
        textPaint.setTextSize(36.0f);
    }

    public void setIndex(int index) {
        this.index = index;
    }


    /**
     * Return the current barcode associated with this graphic.
     */
    public Barcode getBarcode() {
        return barcode;
    }

    /**
     * Updates the barcode instance from the detection of the most recent frame and
     * triggers a redraw of the overlay.
     */
    public void setBarcode(Barcode barcode) {
        this.barcode = barcode;
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        postInvalidate();
    }

    /**
     * Draws the box around the barcode, also drawing the barcode's text.
     */
    @Override
    public void draw(Canvas canvas) {
        // The field is read once, so a concurrent setBarcode cannot swap it between the null check
        // and its use.
        Barcode barcode = this.barcode;
        if (barcode == null) {
            return;
        }

        // Draws the barcode's bounding box, mapped to view coordinates, on the canvas.
        RectF rect = new RectF(barcode.getBoundingBox());

        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        canvas.drawRect(rect, boxPaint);

        // Draws a label at the bottom left of the box.
        canvas.drawText(barcode.rawValue, rect.left, rect.bottom, textPaint);
    }
}

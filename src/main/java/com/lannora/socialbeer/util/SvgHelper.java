/*
 * Turns an SVG resource into a list of Android paths by rendering it onto a Canvas that records
 * each drawPath call instead of drawing. load must succeed before extractPaths. extractPaths fits
 * the document centered in the given size and returns paths already in that coordinate space, each
 * with its own copy of the shared paint, its length and its bounds.
 */
package com.lannora.socialbeer.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;

import com.caverock.androidsvg.PreserveAspectRatio;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.util.ArrayList;
import java.util.List;

public class SvgHelper {

    private SVG svg;
    final List<SvgPath> paths = new ArrayList<>();
    final Paint paint;

    public SvgHelper(Paint paint) {
        this.paint = paint;
    }

    public void load(Context context, int svgResource) {
        // Loads only once, so later calls keep the first SVG even for another resource; a parse
        // failure is only logged and leaves svg null.
        if (svg == null) {
            try {
                svg = SVG.getFromResource(context, svgResource);
                svg.setDocumentPreserveAspectRatio(PreserveAspectRatio.UNSCALED);
            } catch (SVGParseException e) {
                Log.e("SVG", "Could not load specified SVG resource", e);
            }
        }
    }

    public List<SvgPath> extractPaths(final int width, final int height) {
        // The same list instance is cleared and returned each time, so results from an earlier
        // call are replaced in place.
        paths.clear();
        // Records every path the SVG draws, transformed by the current canvas matrix
        Canvas canvas = new Canvas() {
            private final Matrix matrix = new Matrix();

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public void drawPath(Path path, Paint paint) {
                Path dst = new Path();
                getMatrix(matrix);
                path.transform(matrix, dst);
                paths.add(new SvgPath(dst, new Paint(SvgHelper.this.paint)));
            }
        };

        RectF viewBox = svg.getDocumentViewBox();
        // Uniform scale to fit, then centering: a 50x50 view box in 200x100 gives scale min(4, 2)
        // = 2, dx = (200 - 100) / 2 = 50 and dy = 0.
        float scale = Math.min(width / viewBox.width(), height / viewBox.height());
        float dx = (width - viewBox.width() * scale) / 2;
        float dy = (height - viewBox.height() * scale) / 2;
        canvas.translate(dx, dy);
        canvas.scale(scale, scale);
        svg.renderToCanvas(canvas);

        return paths;
    }

    public static class SvgPath {

        public final Path path;
        public final Paint paint;
        public final float length;

        final Rect bounds;
        private final static Region emptyRegion = new Region();
        private final static Region maxRegion = new Region(Integer.MIN_VALUE, Integer.MIN_VALUE,
                Integer.MAX_VALUE, Integer.MAX_VALUE);

        SvgPath(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
            length = new PathMeasure(path, false).getLength();
            // The shared region is scratch space: setPath fills it with the path's area clipped to
            // the largest possible rectangle, and its bounds become this path's integer bounds.
            emptyRegion.setPath(path, maxRegion);
            bounds = emptyRegion.getBounds();
        }
    }
}

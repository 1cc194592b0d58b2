/*
 * Builds template paths in the same 28x28 space PathAnalyzer rasterizes into: one arrow, plus
 * lists of inset rectangles and ovals. getSamples builds each list on first request and returns
 * that same list afterwards.
 */
package com.instabug.library.view.annotation.recognition;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.instabug.library.view.annotation.util.GeometryUtils;

import java.util.ArrayList;
import java.util.List;

public class ShapeTemplates {
    private static List<PathSample> rectSamples;
    private static List<PathSample> ovalSamples;

    public static Path createArrowPath() {
        PointF start = new PointF(0, 14);
        PointF end = new PointF(28, 14);

        // The head is two 9-unit strokes placed by pointAt at the line angle plus 225 and plus
        // 135; the second moveTo keeps them apart from the shaft.
        float angle = GeometryUtils.angleBetween(end.x, end.y, start.x, start.y);
        PointF left = GeometryUtils.pointAt(9, angle + 225, end);
        PointF right = GeometryUtils.pointAt(9, angle + 135, end);

        Path orig = new Path();
        orig.moveTo(start.x, start.y);
        orig.lineTo(end.x, end.y);
        orig.moveTo(left.x, left.y);
        orig.lineTo(end.x, end.y);
        orig.lineTo(right.x, right.y);

        return orig;
    }

    /**
     * Kinds other than RECT and OVAL add nothing and return null.
     */
    public static List<PathSample> getSamples(ShapeTypes.ShapeKind kind) {
        if (kind == ShapeTypes.ShapeKind.RECT) {
            if (rectSamples != null) return rectSamples;
            rectSamples = new ArrayList<PathSample>();
        } else if (kind == ShapeTypes.ShapeKind.OVAL) {
            if (ovalSamples != null) return ovalSamples;
            ovalSamples = new ArrayList<PathSample>();
        }

        RectF r = new RectF(0, 0, 28, 28);
        // Each pass narrows the box by 1 on both sides at full height: pass 0 spans x 1 to 27,
        // pass 11 spans x 12 to 16, so position runs from 1/28 ≈ 0.036 to 12/28 ≈ 0.43.
        for (int i = 0; i < 12; i++) {
            PathSample sample = new PathSample();
            r.left = r.left + 1;
            r.right = r.right - 1;

            if (kind == ShapeTypes.ShapeKind.RECT) {
                sample.path.addRect(r, Path.Direction.CW);
                rectSamples.add(sample);
            } else if (kind == ShapeTypes.ShapeKind.OVAL) {
                sample.path.addOval(r, Path.Direction.CW);
                ovalSamples.add(sample);
            }

            // Set after the add, which still works because the list holds this same object.
            sample.position = (r.left / 28.0f);
        }

        List<PathSample> samples = null;
        if (kind == ShapeTypes.ShapeKind.RECT) {
            samples = rectSamples;
        } else if (kind == ShapeTypes.ShapeKind.OVAL) {
            samples = ovalSamples;
        }
        return samples;
    }
}

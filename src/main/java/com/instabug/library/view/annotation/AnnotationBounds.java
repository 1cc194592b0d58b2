package com.instabug.library.view.annotation;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * The rectangle a shape is drawn in. Besides the rectangle it keeps the four corner points of a
 * rotated shape and, for a line or arrow, which side each endpoint sits on.
 */
public class AnnotationBounds extends RectF {

    public enum HorizontalSide {
        LEFT, RIGHT
    }

    public enum VerticalSide {
        TOP, BOTTOM
    }

    public HorizontalSide startHorizontal;
    public HorizontalSide endHorizontal;
    public VerticalSide startVertical;
    public VerticalSide endVertical;

    /**
     * Set once the corner points below have been derived from the rectangle; until then they are
     * all (0,0).
     */
    public boolean cornersComputed;

    public final PointF topLeft = new PointF();
    public final PointF topRight = new PointF();
    public final PointF bottomRight = new PointF();
    public final PointF bottomLeft = new PointF();

    /**
     * The rectangle's corners in the order top-left, top-right, bottom-right, bottom-left.
     */
    public PointF[] corners() {
        return new PointF[]{
                new PointF(left, top), new PointF(right, top),
                new PointF(right, bottom), new PointF(left, bottom)};
    }
}

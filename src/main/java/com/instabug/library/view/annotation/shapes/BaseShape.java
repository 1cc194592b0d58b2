/*
 * Abstract base for annotation shapes. It builds an anti-aliased, round-capped stroke paint from
 * the constructor's colour and width, plus a separate mask paint. Subclasses supply drawing, edge
 * drawing, hit testing, resizing and translation. Its default drawHandles moves each handle onto a
 * corner of the given bounds.
 */
package com.instabug.library.view.annotation.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.instabug.library.view.annotation.AnnotationBounds;
import com.instabug.library.view.annotation.AnnotationHandle;

public abstract class BaseShape {
    /**
     * Not final, so subclasses may replace it. Both getStrokeWidth and the handle colour read from
     * this paint, so swapping it changes both.
     */
    protected Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint maskPaint;

    BaseShape(int color, float strokeWidth) {
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The mask paint keeps the default fill style. PathShape uses it to draw its edge lines.
        maskPaint.setColor(0x80000000);
    }

    public float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }

    // Drawing

    public abstract void draw(Canvas canvas, AnnotationBounds bounds, AnnotationBounds drawBounds);

    public abstract void drawEdges(Canvas canvas, PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft);

    // Hit testing

    public abstract boolean hitTest(PointF point, AnnotationBounds bounds);

    // Resizing

    public abstract void resize(AnnotationBounds from, AnnotationBounds to, boolean keepRatio);

    // Handles drawing

    public void drawHandles(Canvas canvas, AnnotationBounds bounds, AnnotationHandle[] handles) {
        int color = strokePaint.getColor();
        PointF[] corners = bounds.corners();
        // Handle i is placed on corners[i], so the array must not hold more handles than
        // bounds.corners() returns. Every handle takes the stroke colour before it is drawn.
        for (int i = 0; i < handles.length; i++) {
            handles[i].setPosition(corners[i]);
            handles[i].setColor(color);
            handles[i].draw(canvas);
        }
    }

    public abstract void translate(final AnnotationBounds bounds, final AnnotationBounds boundsCopy, final int offsetX, final int offsetY);
}

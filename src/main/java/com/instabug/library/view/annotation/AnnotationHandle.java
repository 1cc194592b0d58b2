/*
 * Draws a filled circle of fixed radius at a stored point; callers move it with either setPosition
 * form and colour it through setColor before calling draw.
 */
package com.instabug.library.view.annotation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * A round grip drawn at a corner or endpoint of the selected shape.
 */
public class AnnotationHandle {
    /**
     * Radius in canvas pixels, passed straight to drawCircle with no density scaling.
     */
    private static final float RADIUS = 15f;

    private final PointF position = new PointF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setPosition(PointF point) {
        position.set(point);
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void draw(Canvas canvas) {
        canvas.drawCircle(position.x, position.y, RADIUS, paint);
    }
}

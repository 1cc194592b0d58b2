/*
 * Shows a fixed image as a bitmap annotation: the bitmap is scaled once by BitmapUtils in the
 * constructor and then drawn without a paint at the position BitmapAnnotation computes. Resizing
 * only mirrors the bounds into the mask, and selection shows a handle at each bounds corner in
 * Instabug's primary color.
 */
package com.instabug.library.view.annotation.shapes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import com.instabug.library.Instabug;
import com.instabug.library.view.annotation.AnnotationBounds;
import com.instabug.library.view.annotation.AnnotationHandle;
import com.instabug.library.view.annotation.util.BitmapUtils;
import com.instabug.library.view.annotation.util.GeometryUtils;

public class ImageAnnotation extends BitmapAnnotation {

    public ImageAnnotation(Bitmap bitmap, Context context) {
        // Red goes to BitmapAnnotation, which passes a stroke width of 0 to its base.
        super(Color.RED);
        this.bitmap = BitmapUtils.scaleBitmap(bitmap, 18, context);
    }

    @Override
    public void drawBitmap(Canvas canvas, Bitmap newBitmap, float x, float y) {
        // A null Paint draws the bitmap with default settings.
        canvas.drawBitmap(newBitmap, x, y, null);
    }

    @Override
    public void resize(AnnotationBounds bounds, AnnotationBounds maskBounds, boolean keepSquare) {
        maskBounds.set(bounds);
    }

    @Override
    public void drawHandles(Canvas canvas, AnnotationBounds bounds, AnnotationHandle[] handles) {
        // Handles are matched to corners by index, so handles must not outnumber the points
        // corners() returns.
        PointF[] points = bounds.corners();

        for (int i = 0; i < handles.length; ++i) {
            handles[i].setPosition(points[i]);
            handles[i].setColor(Instabug.getPrimaryColor());
            handles[i].draw(canvas);
        }
    }

    @Override
    public void drawEdges(Canvas canvas, PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {
        GeometryUtils.drawLine(canvas, topLeft, topRight, this.maskPaint);
        GeometryUtils.drawLine(canvas, topLeft, bottomLeft, this.maskPaint);
        GeometryUtils.drawLine(canvas, topRight, bottomRight, this.maskPaint);
        GeometryUtils.drawLine(canvas, bottomRight, bottomLeft, this.maskPaint);
    }
}

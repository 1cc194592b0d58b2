/*
 * Magnifier annotation drawn as a blurred, tinted copy of a bitmap clip at given offsets.
 * drawBitmap records the circle inscribed in that clip, its centre and radius, and a handle point
 * on it. hitTest and drawHandles read those fields, so they follow the latest draw. Resizing snaps
 * tiny changes back and otherwise scales uniformly.
 */
package com.instabug.library.view.annotation.shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import com.instabug.library.Instabug;
import com.instabug.library.view.annotation.AnnotationBounds;
import com.instabug.library.view.annotation.AnnotationHandle;
import com.instabug.library.view.annotation.util.BitmapUtils;
import com.instabug.library.view.annotation.util.GeometryUtils;

public class MagnifierShape extends BitmapAnnotation {

    private float radius, centerX, centerY;
    private PointF handlePosition;

    //--------------------------------------------
    // MagnifierShape constructors
    //--------------------------------------------

    public MagnifierShape(Bitmap bitmap) {
        super(Color.RED);
        this.bitmap = bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override public void drawBitmap(Canvas canvas, Bitmap clipBitmap, float leftOffset, float topOffset) {
        // The halves use integer division. A 101x60 clip at offsets (10, 20) gives radius min(50,
        // 30) = 30 and centre (60, 50).
        radius = Math.min(clipBitmap.getWidth() / 2, clipBitmap.getHeight() / 2);
        centerX = (clipBitmap.getWidth() / 2) + leftOffset;
        centerY = (clipBitmap.getHeight() / 2) + topOffset;
        // The single handle sits on the circle at 45 as computed by GeometryUtils.pointOnCircle.
        handlePosition = GeometryUtils.pointOnCircle(radius, 45.0f, new PointF(centerX, centerY));

        // The blur strength 200 goes straight to BitmapUtils.blur. The tinted result is drawn as a
        // whole rectangle at the clip's offsets.
        Bitmap output = BitmapUtils.blur(clipBitmap, 200);
        Bitmap tinted = BitmapUtils.tint(output);
        canvas.drawBitmap(tinted, leftOffset, topOffset, null);
    }

    @Override public boolean hitTest(PointF pointF, AnnotationBounds bounds) {
        Region region = new Region();
        RectF rectF = new RectF();
        Path path = new Path();
        path.addCircle(centerX, centerY, radius, Path.Direction.CW);
        path.computeBounds(rectF, true);
        // The clip region is the circle's own bounding box, so the region matches the circle. The
        // touch point is truncated to whole pixels before the test.
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return region.contains((int) pointF.x, (int) pointF.y);
    }

    @Override public void resize(AnnotationBounds from, AnnotationBounds to, boolean keepRatio) {
        // Changes under one pixel in both dimensions snap back to from. Otherwise to is scaled
        // about its own centre by the larger of the from/to ratios. For example, from 100x100 and
        // to 50x80 give ratio 2, so to becomes 100x160. keepRatio is not read.
        if (Math.abs(to.width() - from.width()) < 1 && Math.abs(to.height() - from.height()) < 1) {
            to.set(from);
        } else {
            float ratio = Math.max(from.width() / to.width(), from.height() / to.height());
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio, to.centerX(), to.centerY());
            matrix.mapRect(to);
        }
    }

    /**
     * Only handle index 2 is used, so the array needs at least three entries. handlePosition stays
     * null until drawBitmap has run.
     */
    @Override public void drawHandles(Canvas canvas, AnnotationBounds bounds, AnnotationHandle[] handles) {
        handles[2].setPosition(handlePosition);
        // The handle colour comes from Instabug's primary colour, not from the stroke paint as in
        // the base class.
        handles[2].setColor(Instabug.getPrimaryColor());
        handles[2].draw(canvas);
    }

    /**
     * Left empty, so the magnifier draws no edge lines.
     */
    @Override public void drawEdges(Canvas canvas, PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {

    }
}

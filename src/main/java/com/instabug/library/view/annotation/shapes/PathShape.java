/*
 * Freehand path annotation that keeps the recorded path, its bounds and its touch points in their
 * original coordinates. Each draw maps the original bounds onto the current bounds with a fill
 * matrix and draws a transformed copy. hitTest reuses that same matrix on the recorded points, so
 * hits match the last drawn frame.
 */
package com.instabug.library.view.annotation.shapes;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.instabug.library.view.annotation.AnnotationBounds;
import com.instabug.library.view.annotation.util.GeometryUtils;

import java.util.List;

public class PathShape extends RotatableShape {

    private final Paint paint;

    private final RectF originalBounds;

    private Path originalPath;

    private List<PointF> points;

    private Matrix matrix;

    public PathShape(Path path, float strokeWidth, Paint paint, List<PointF> points) {
        super(paint.getColor(), strokeWidth, 0);

        this.originalPath = path;
        // The paint is copied, so later changes to the caller's paint do not alter this shape.
        this.paint = new Paint(paint);
        this.points = points;
        originalBounds = new RectF();
        // These bounds are computed once, and every draw scales from them.
        path.computeBounds(originalBounds, true);

        matrix = new Matrix();
    }

    @Override public void draw(Canvas canvas, AnnotationBounds bounds, AnnotationBounds drawBounds) {
        matrix.reset();
        // Transform a copy; transforming originalPath in place would compound the scaling on every frame.
        Path path = new Path(originalPath);
        // FILL stretches x and y separately. For example, original bounds 0,0,100,50 mapped into
        // 10,10,210,60 scale x by 2 and y by 1, then shift by 10 on each axis.
        matrix.setRectToRect(originalBounds, new RectF(bounds), Matrix.ScaleToFit.FILL);
        path.transform(matrix);
        canvas.drawPath(path, paint);
    }

    @Override public boolean hitTest(PointF pointF, AnnotationBounds bounds) {
        // A recorded point counts as a hit if it lies within 50 px of the touch on each axis.
        // Before the first draw the matrix is the identity, so the points are tested unmapped.
        RectF areaAroundTouchPoint = new RectF(pointF.x - 50, pointF.y - 50, pointF.x + 50, pointF.y + 50);
        for (PointF point : points) {
            float[] values = new float[2];
            matrix.mapPoints(values, new float[]{point.x, point.y});
            if (areaAroundTouchPoint.contains(values[0], values[1])) {
                return true;
            }
        }
        return false;
    }

    @Override public void resize(AnnotationBounds from, AnnotationBounds to, boolean keepRatio) {
        // Follows the same snap-or-scale rule as MagnifierShape.resize, and keepRatio is not read.
        if (Math.abs(to.width() - from.width()) < 1 && Math.abs(to.height() - from.height()) < 1) {
            to.set(from);
        } else {
            float ratio = Math.max(from.width() / to.width(), from.height() / to.height());
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio, to.centerX(), to.centerY());
            matrix.mapRect(to);
        }
    }

    @Override public void drawEdges(Canvas canvas, PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {
        // Four mask-paint lines join the given corners into a frame.
        GeometryUtils.drawLine(canvas, topLeft, topRight, maskPaint);
        GeometryUtils.drawLine(canvas, topLeft, bottomLeft, maskPaint);
        GeometryUtils.drawLine(canvas, topRight, bottomRight, maskPaint);
        GeometryUtils.drawLine(canvas, bottomRight, bottomLeft, maskPaint);
    }
}

package com.instabug.library.view.annotation.shapes;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.instabug.library.view.annotation.AnnotationBounds;
import com.instabug.library.view.annotation.util.GeometryUtils;

/**
 * Draws an oval annotation. At 0, 90 or 180 degrees it is a plain oval in the bounds. Otherwise
 * it is four cubic curves joining the edge midpoints.
 */
public class CurvedShapeAnnotation extends RotatableShape {
    public CurvedShapeAnnotation(int color, float strokeWidth, int angle) {
        super(color, strokeWidth, angle);
    }

    @Override
    protected void drawShape(Canvas canvas, AnnotationBounds bounds) {
        drawOutline(canvas, bounds);
    }

    private void drawOutline(Canvas canvas, AnnotationBounds bounds) {
        if (this.angle == 0 || this.angle == 90 || this.angle == 180) {
            canvas.drawOval(bounds, this.strokePaint);
            return;
        }

        // p1 and p2 sit a quarter and three quarters along the top edge. The other sides follow
        // the same pattern. For a 0..100 square: p = (50,0), p2 = (75,0), q1 = (100,25), q =
        // (100,50).
        PointF p = GeometryUtils.intermediatePoint(bounds.topLeft, bounds.topRight); // top
        PointF p1 = GeometryUtils.intermediatePoint(bounds.topLeft, p);  // this point and topLeft is the same line
        PointF p2 = GeometryUtils.intermediatePoint(bounds.topRight, p); // this point and topRight is the same line

        PointF q = GeometryUtils.intermediatePoint(bounds.topRight, bounds.bottomRight); // right
        PointF q1 = GeometryUtils.intermediatePoint(bounds.topRight, q); // this point and topRight is the same line
        PointF q2 = GeometryUtils.intermediatePoint(bounds.bottomRight, q); // this point and bottomRight is the same line

        PointF r = GeometryUtils.intermediatePoint(bounds.bottomRight, bounds.bottomLeft); // bottom
        PointF r1 = GeometryUtils.intermediatePoint(bounds.bottomRight, r); // this point and bottomRight is the same line
        PointF r2 = GeometryUtils.intermediatePoint(bounds.bottomLeft, r); // this point and bottomLeft is the same line

        PointF s = GeometryUtils.intermediatePoint(bounds.bottomLeft, bounds.topLeft); // left
        PointF s1 = GeometryUtils.intermediatePoint(bounds.bottomLeft, s); // this point and bottomLeft is the same line
        PointF s2 = GeometryUtils.intermediatePoint(bounds.topLeft, s);  // this point and topLeft is the same line

        // The path is a reused field, so it must be cleared before each rebuild.
        this.path.reset();
        this.path.moveTo(p.x, p.y);
        // Each curve runs from one edge midpoint to the next clockwise, pulled toward the shared
        // corner by the two quarter points beside it.
        this.path.cubicTo(p2.x, p2.y, q1.x, q1.y, q.x, q.y);
        this.path.cubicTo(q2.x, q2.y, r1.x, r1.y, r.x, r.y);
        this.path.cubicTo(r2.x, r2.y, s1.x, s1.y, s.x, s.y);
        this.path.cubicTo(s2.x, s2.y, p1.x, p1.y, p.x, p.y);
        this.path.close();

        canvas.drawPath(this.path, this.strokePaint);
    }

    @Override
    public void drawEdges(Canvas canvas, PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {
        GeometryUtils.drawLine(canvas, topLeft, topRight, this.maskPaint);
        GeometryUtils.drawLine(canvas, topLeft, bottomLeft, this.maskPaint);
        GeometryUtils.drawLine(canvas, topRight, bottomRight, this.maskPaint);
        GeometryUtils.drawLine(canvas, bottomRight, bottomLeft, this.maskPaint);
    }
}

/*
 * Draws a straight segment between two endpoints, with a two-stroke head at the end when style is
 * "arrow". Endpoints and the AnnotationBounds passed in are kept consistent both ways:
 * updateBounds writes the box and records which side each endpoint lies on, and draw reads the
 * endpoints back from the box through those side flags. This lets resize and translate act on
 * bounds alone, with the line following on the next draw. hitTest accepts points inside a
 * quadrilateral built from points 60 units from each end.
 */
package com.instabug.library.view.annotation.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import com.instabug.library.view.annotation.AnnotationBounds;
import com.instabug.library.view.annotation.AnnotationHandle;
import com.instabug.library.view.annotation.util.GeometryUtils;

public class ArrowAnnotation extends BaseShape {

    private final Paint  paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Only the exact string "arrow" adds the head; null or any other value draws a plain line.
     */
    String style;
    private final PointF start;
    private final PointF end;

    /**
     * start and end are stored as given, not copied, so draw, setStart and setEnd change the
     * caller's PointF objects.
     */
    public ArrowAnnotation(PointF start, PointF end, int color, float strokeWidth) {
        super(color, strokeWidth);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        this.start = start;
        this.end = end;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    public void draw(Canvas canvas, AnnotationBounds bounds, AnnotationBounds maskBounds) {
        // If a side flag is neither value tested, that coordinate keeps its previous value.
        if (bounds.startHorizontal == AnnotationBounds.HorizontalSide.RIGHT) {
            start.x = bounds.right;
        } else if (bounds.startHorizontal == AnnotationBounds.HorizontalSide.LEFT) {
            start.x = bounds.left;
        }

        if (bounds.startVertical == AnnotationBounds.VerticalSide.TOP) {
            start.y = bounds.top;
        } else if (bounds.startVertical == AnnotationBounds.VerticalSide.BOTTOM) {
            start.y = bounds.bottom;
        }


        if (bounds.endHorizontal == AnnotationBounds.HorizontalSide.RIGHT) {
            end.x = bounds.right;
        } else if (bounds.endHorizontal == AnnotationBounds.HorizontalSide.LEFT) {
            end.x = bounds.left;
        }
        if (bounds.endVertical == AnnotationBounds.VerticalSide.TOP) {
            end.y = bounds.top;
        } else if (bounds.endVertical == AnnotationBounds.VerticalSide.BOTTOM) {
            end.y = bounds.bottom;
        }

        Path path = new Path();

        float angle = GeometryUtils.angleBetween(end.x, end.y, start.x, start.y);
        // Head strokes are 60 units long, measured from end.
        PointF left = GeometryUtils.pointAt(60, angle + 225, end);
        PointF right = GeometryUtils.pointAt(60, angle + 135, end);

        path.moveTo(start.x, start.y);
        path.lineTo(end.x, end.y);
        if ("arrow".equals(style)) {
            path.moveTo(left.x, left.y);
            path.lineTo(end.x, end.y);
            path.lineTo(right.x, right.y);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean hitTest(PointF point, AnnotationBounds maskBounds) {
        // Refreshes maskBounds from the current endpoints first, so the box matches the line being
        // tested.
        updateBounds(maskBounds);

        // Compute a rect with the line as its mid line
        float angle = GeometryUtils.angleBetween(end.x, end.y, start.x, start.y);
        int halfWidth = 60;
        PointF p1 = GeometryUtils.pointAt(halfWidth, angle + 90, start);
        PointF p2 = GeometryUtils.pointAt(halfWidth, angle + 270, start);
        PointF p3 = GeometryUtils.pointAt(halfWidth, angle + 270, end);
        PointF p4 = GeometryUtils.pointAt(halfWidth, angle + 90, end);

        Region r = new Region();

        RectF rf = new RectF();
        Path p = new Path();

        p.moveTo(p1.x, p1.y);
        p.lineTo(p2.x, p2.y);
        p.lineTo(p3.x, p3.y);
        p.lineTo(p4.x, p4.y);

        p.close();

        p.computeBounds(rf, true);
        // Region.setPath keeps only the part of the path inside the clip; clipping to the path's
        // own bounds keeps all of it, and the int casts truncate coordinates.
        r.setPath(p, new Region((int) rf.left, (int) rf.top, (int) rf.right, (int) rf.bottom));
        return r.contains((int) point.x, (int) point.y);
    }

    @Override
    public void resize(AnnotationBounds bounds, AnnotationBounds maskBounds, boolean keepSquare) {
        // The line is not changed here; the next draw moves the endpoints to the corners of the
        // resized box named by the side flags.
        maskBounds.set(bounds);
    }

    public void setStart(float x, float y, AnnotationBounds bounds) {
        start.set(x, y);
        updateBounds(bounds);
    }

    public void setEnd(float x, float y, AnnotationBounds bounds) {
        end.set(x, y);
        updateBounds(bounds);
    }

    /**
     * Example: start (100, 50), end (20, 80) gives left 20, right 100, top 50, bottom 80, start on
     * RIGHT and TOP, end on LEFT and BOTTOM; equal x or y takes the else branch, putting start on
     * RIGHT or BOTTOM.
     */
    private void updateBounds(AnnotationBounds bounds) {
        if (start.x < end.x) {
            bounds.left = start.x;
            bounds.right = end.x;
            bounds.startHorizontal = AnnotationBounds.HorizontalSide.LEFT;
            bounds.endHorizontal = AnnotationBounds.HorizontalSide.RIGHT;
        } else {
            bounds.left = end.x;
            bounds.right = start.x;
            bounds.startHorizontal = AnnotationBounds.HorizontalSide.RIGHT;
            bounds.endHorizontal = AnnotationBounds.HorizontalSide.LEFT;
        }

        if (start.y < end.y) {
            bounds.top = start.y;
            bounds.bottom = end.y;
            bounds.startVertical = AnnotationBounds.VerticalSide.TOP;
            bounds.endVertical = AnnotationBounds.VerticalSide.BOTTOM;
        } else {
            bounds.top = end.y;
            bounds.bottom = start.y;
            bounds.startVertical = AnnotationBounds.VerticalSide.BOTTOM;
            bounds.endVertical = AnnotationBounds.VerticalSide.TOP;
        }
    }

    @Override
    public void drawEdges(Canvas canvas, PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {

    }

    @Override
    public void drawHandles(Canvas canvas, AnnotationBounds bounds, AnnotationHandle[] handles) {
        // Uses only handles[0] and handles[1], at start and end, so the array needs at least two
        // entries; both take the stroke color.
        int color = paint.getColor();
        handles[0].setPosition(start);
        handles[1].setPosition(end);

        for (int i = 0; i < 2; ++i) {
            handles[i].setColor(color);
            handles[i].draw(canvas);
        }
    }

    @Override
    public void translate(AnnotationBounds bounds, AnnotationBounds mappedBounds, int dx, int dy) {
        // Endpoints are not moved here; the next draw reads them back from the shifted bounds
        // through the side flags.
        bounds.left = mappedBounds.left + dx;
        bounds.top = mappedBounds.top + dy;
        bounds.right = mappedBounds.right + dx;
        bounds.bottom = mappedBounds.bottom + dy;

    }
}

/*
 * Rectangle annotation that can be drawn at an angle. Its bounds hold both an axis-aligned
 * rectangle and four corner points. When the angle counts as rotated, draw computes the corners
 * once, the corner-drag methods edit them, and the outline path built while drawing is reused for
 * hit testing and for refitting the rectangle. When it is not rotated, the plain rectangle drives
 * drawing, hit testing and handles, and the drag methods do nothing.
 */
package com.instabug.library.view.annotation.shapes;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.instabug.library.view.annotation.AnnotationBounds;
import com.instabug.library.view.annotation.AnnotationHandle;
import com.instabug.library.view.annotation.util.GeometryUtils;

import java.util.List;

public class RotatableShape extends BaseShape {

    /**
     * The path is rebuilt on every rotated draw. hitTest and fitToPathBounds read it, so they see
     * the outline from the most recent draw.
     */
    protected Path path = new Path();

    /**
     * The angle is fixed at construction, and isRotated uses it to choose between rectangle and
     * corner geometry.
     */
    protected int angle;

    //--------------------------------------------
    // RotatableShape constructors
    //--------------------------------------------

    public RotatableShape(int color, float strokeWidth, int angle) {
        super(color, strokeWidth);
        this.angle = angle;
    }

    //--------------------------------------------
    // RotatableShape methods - Drawing
    //--------------------------------------------

    @Override public void draw(Canvas canvas, AnnotationBounds bounds, AnnotationBounds displayBounds) {
        if (isRotated()) {
            // The cornersComputed flag guards the corners. Once it is set, later frames reuse the
            // stored corners, so edits made by the drag methods are not overwritten by a fresh
            // rotation.
            if (!bounds.cornersComputed) {
                bounds.cornersComputed = true;
                displayBounds.cornersComputed = true;

                // Each axis-aligned corner is rotated about the rectangle's centre by angle. The
                // same points are copied into displayBounds so both bounds agree.
                float cX = bounds.centerX();
                float cY = bounds.centerY();
                PointF p0 = GeometryUtils.rotatePointAround(cX, cY, angle, new PointF(bounds.left, bounds.top));
                PointF p1 = GeometryUtils.rotatePointAround(cX, cY, angle, new PointF(bounds.right, bounds.top));
                PointF p2 = GeometryUtils.rotatePointAround(cX, cY, angle, new PointF(bounds.right, bounds.bottom));
                PointF p3 = GeometryUtils.rotatePointAround(cX, cY, angle, new PointF(bounds.left, bounds.bottom));
                bounds.topLeft.set(p0);
                bounds.topRight.set(p1);
                bounds.bottomRight.set(p2);
                bounds.bottomLeft.set(p3);

                displayBounds.topLeft.set(p0);
                displayBounds.topRight.set(p1);
                displayBounds.bottomRight.set(p2);
                displayBounds.bottomLeft.set(p3);
            }
        }
        drawShape(canvas, bounds);
    }

    protected void drawShape(Canvas canvas, AnnotationBounds bounds) {
        drawOutline(canvas, bounds);
    }

    private void drawOutline(Canvas canvas, AnnotationBounds bounds) {
        if (!isRotated()) {
            // An unrotated shape draws the axis-aligned rectangle and ignores the stored corners.
            canvas.drawRect(bounds, strokePaint);
        } else {
            // The shared path is reset and rebuilt from the four stored corners, then closed back
            // to topLeft.
            path.reset();
            path.moveTo(bounds.topLeft.x, bounds.topLeft.y);
            path.lineTo(bounds.topRight.x, bounds.topRight.y);
            path.lineTo(bounds.bottomRight.x, bounds.bottomRight.y);
            path.lineTo(bounds.bottomLeft.x, bounds.bottomLeft.y);
            path.close();
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override public void drawEdges(Canvas canvas, PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {

    }

    //--------------------------------------------
    // RotatableShape methods - Hit testing
    //--------------------------------------------

    @Override public boolean hitTest(PointF point, AnnotationBounds bounds) {
        if (isRotated()) {
            // Rotated hit: true if any point of the last drawn outline, as listed by
            // GeometryUtils.getPathPoints, lies within 50 px of the touch on each axis.
            RectF areaAroundTouchPoint = new RectF(point.x - 50, point.y - 50, point.x + 50, point.y + 50);
            List<PointF> pathPoints = GeometryUtils.getPathPoints(path);
            for (PointF pathPoint : pathPoints) {
                if (areaAroundTouchPoint.contains(pathPoint.x, pathPoint.y)) {
                    return true;
                }
            }
            return false;
        } else {
            // Unrotated hit is a band 50 px either side of the border. For bounds 100,100,300,300
            // the outer box spans 50 to 350 and the inner 150 to 250, so (120, 200) hits and the
            // centre (200, 200) does not.
            RectF inner = new RectF(bounds);
            inner.inset(50, 50);

            RectF outer = new RectF(bounds);
            outer.inset(-50, -50);
            return outer.contains(point.x, point.y) && !inner.contains(point.x, point.y);
        }
    }

    //--------------------------------------------
    // RotatableShape methods - Resizing
    //--------------------------------------------

    @Override public void resize(AnnotationBounds from, AnnotationBounds to, boolean keepRatio) {
        // For a rotated shape without keepRatio, to is left as given. In every other case to is
        // overwritten with from.
        if (isRotated() && !keepRatio) {
            return;
        }

        to.set(from);
    }

    //--------------------------------------------
    // RotatableShape methods - Handle drawing
    //--------------------------------------------

    @Override public void drawHandles(Canvas canvas, AnnotationBounds bounds, AnnotationHandle[] handles) {
        // Indexes 0 to 3 are set, so at least four handles are needed. Every handle in the array
        // is then coloured with the stroke colour and drawn.
        if (!isRotated()) {
            handles[0].setPosition(bounds.left, bounds.top);
            handles[1].setPosition(bounds.right, bounds.top);
            handles[2].setPosition(bounds.right, bounds.bottom);
            handles[3].setPosition(bounds.left, bounds.bottom);
        } else {
            handles[0].setPosition(bounds.topLeft.x, bounds.topLeft.y);
            handles[1].setPosition(bounds.topRight.x, bounds.topRight.y);
            handles[2].setPosition(bounds.bottomRight.x, bounds.bottomRight.y);
            handles[3].setPosition(bounds.bottomLeft.x, bounds.bottomLeft.y);
        }

        int color = strokePaint.getColor();
        for (int i = 0; i < handles.length; i++) {
            handles[i].setColor(color);
            handles[i].draw(canvas);
        }
    }

    @Override public void translate(AnnotationBounds bounds, AnnotationBounds boundsCopy, int offsetX, int offsetY) {

        // Offsets are applied to the snapshot in boundsCopy, not to bounds, so they are totals. A
        // copy with left 100 and offset 30 gives 130, and a later call with offset 40 gives 140,
        // not 170. Corners and rectangle move together.
        bounds.topLeft.set(boundsCopy.topLeft.x + offsetX, boundsCopy.topLeft.y + offsetY);
        bounds.topRight.set(boundsCopy.topRight.x + offsetX, boundsCopy.topRight.y + offsetY);
        bounds.bottomRight.set(boundsCopy.bottomRight.x + offsetX, boundsCopy.bottomRight.y + offsetY);
        bounds.bottomLeft.set(boundsCopy.bottomLeft.x + offsetX, boundsCopy.bottomLeft.y + offsetY);

        bounds.left = boundsCopy.left + offsetX;
        bounds.top = boundsCopy.top + offsetY;
        bounds.right = boundsCopy.right + offsetX;
        bounds.bottom = boundsCopy.bottom + offsetY;
    }

    //--------------------------------------------
    // RotatableShape methods - Handle dragging
    //--------------------------------------------

    public void dragTopLeft(float x, float y, AnnotationBounds bounds) {
        // Corner drags act only on rotated shapes. After the move, the axis-aligned rectangle is
        // refitted to the path.
        if (isRotated()) {
            moveTopLeft(x, y, bounds, true);
            fitToPathBounds(bounds);
        }
    }

    private void moveTopLeft(float x, float y, AnnotationBounds bounds, boolean constrained) {
        bounds.topLeft.set(x, y);

        // Adjust top right
        float a = (float) GeometryUtils.angleBetween(bounds.bottomRight, bounds.topRight, bounds.topLeft);
        if (bounds.topLeft.x < bounds.topRight.x || bounds.topLeft.y < bounds.topRight.y) {
            GeometryUtils.rotatePoint(a, angle, bounds.topLeft, bounds.topRight);
        } else if (bounds.topLeft.x > bounds.topRight.x || bounds.topLeft.y > bounds.topRight.y) {
            GeometryUtils.rotatePoint(a, angle + 180, bounds.topLeft, bounds.topRight);
        }

        // Adjust bottom left
        a = (float) GeometryUtils.angleBetween(bounds.bottomRight, bounds.bottomLeft, bounds.topLeft);
        if (bounds.topLeft.y < bounds.bottomLeft.y || bounds.topLeft.x > bounds.bottomLeft.x) {
            GeometryUtils.rotatePoint(a, angle + 90, bounds.topLeft, bounds.bottomLeft);
        } else if (bounds.topLeft.y > bounds.bottomLeft.y || bounds.topLeft.x < bounds.bottomLeft.x) {
            GeometryUtils.rotatePoint(a, angle + 270, bounds.topLeft, bounds.bottomLeft);
        }

        // The opposite corner then re-runs its own neighbour adjustment at its current spot.
        // Passing false stops the two move methods from calling each other without end.
        if (constrained) {
            moveBottomRight(bounds.bottomRight.x, bounds.bottomRight.y, bounds, false);
        }
    }

    public void dragTopRight(float x, float y, AnnotationBounds bounds) {
        if (isRotated()) {
            moveTopRight(x, y, bounds, true);
            fitToPathBounds(bounds);
        }
    }

    private void moveTopRight(float x, float y, AnnotationBounds bounds, boolean constrained) {
        bounds.topRight.set(x, y);

        // Adjust top left
        float a = (float) GeometryUtils.angleBetween(bounds.bottomLeft, bounds.topLeft, bounds.topRight);
        if (bounds.topRight.x > bounds.topLeft.x || bounds.topRight.y > bounds.topLeft.y) {
            GeometryUtils.rotatePoint(a, angle + 180, bounds.topRight, bounds.topLeft);
        } else if (bounds.topRight.x < bounds.topLeft.x || bounds.topRight.y < bounds.topLeft.y) {
            GeometryUtils.rotatePoint(a, angle, bounds.topRight, bounds.topLeft);
        }

        // Adjust bottom right
        a = (float) GeometryUtils.angleBetween(bounds.bottomLeft, bounds.bottomRight, bounds.topRight);
        if (bounds.topRight.y < bounds.bottomRight.y || bounds.topRight.x > bounds.bottomRight.x) {
            GeometryUtils.rotatePoint(a, angle + 90, bounds.topRight, bounds.bottomRight);
        } else if (bounds.topRight.y > bounds.bottomRight.y || bounds.topRight.x < bounds.bottomRight.x) {
            GeometryUtils.rotatePoint(a, angle + 270, bounds.topRight, bounds.bottomRight);
        }

        if (constrained) {
            // bottomLeft is the opposite corner of topRight, re-adjusted once without further
            // chaining.
            moveBottomLeft(bounds.bottomLeft.x, bounds.bottomLeft.y, bounds, false);
        }
    }

    public void dragBottomRight(float x, float y, AnnotationBounds bounds) {
        if (isRotated()) {
            moveBottomRight(x, y, bounds, true);
            fitToPathBounds(bounds);
        }
    }

    private void moveBottomRight(float x, float y, AnnotationBounds bounds, boolean constrained) {
        bounds.bottomRight.set(x, y);

        // Adjust top right
        float a = (float) GeometryUtils.angleBetween(bounds.topLeft, bounds.topRight, bounds.bottomRight);
        if (bounds.bottomRight.y > bounds.topRight.y || bounds.bottomRight.x < bounds.topRight.x) {
            GeometryUtils.rotatePoint(a, angle + 270, bounds.bottomRight, bounds.topRight);
        } else if (bounds.bottomRight.y < bounds.topRight.y || bounds.bottomRight.x > bounds.topRight.x) {
            GeometryUtils.rotatePoint(a, angle + 90, bounds.bottomRight, bounds.topRight);
        }

        // Adjust bottom left
        a = (float) GeometryUtils.angleBetween(bounds.topLeft, bounds.bottomLeft, bounds.bottomRight);
        if (bounds.bottomRight.x > bounds.bottomLeft.x || bounds.bottomRight.y > bounds.bottomLeft.y) {
            GeometryUtils.rotatePoint(a, angle + 180, bounds.bottomRight, bounds.bottomLeft);
        } else if (bounds.bottomRight.x < bounds.bottomLeft.x || bounds.bottomRight.y < bounds.bottomLeft.y) {
            GeometryUtils.rotatePoint(a, angle, bounds.bottomRight, bounds.bottomLeft);
        }

        if (constrained) {
            // topLeft is the opposite corner, so a bottom-right drag also realigns the corners
            // next to topLeft.
            moveTopLeft(bounds.topLeft.x, bounds.topLeft.y, bounds, false);
        }
    }

    public void dragBottomLeft(float x, float y, AnnotationBounds bounds) {
        if (isRotated()) {
            moveBottomLeft(x, y, bounds, true);
            fitToPathBounds(bounds);
        }
    }

    private void moveBottomLeft(float x, float y, AnnotationBounds bounds, boolean constrained) {
        bounds.bottomLeft.set(x, y);

        // Adjust top left
        float a = (float) GeometryUtils.angleBetween(bounds.topRight, bounds.topLeft, bounds.bottomLeft);
        if (bounds.bottomLeft.y > bounds.topLeft.y || bounds.bottomLeft.x < bounds.topLeft.x) {
            GeometryUtils.rotatePoint(a, angle + 270, bounds.bottomLeft, bounds.topLeft);
        } else if (bounds.bottomLeft.y < bounds.topLeft.y || bounds.bottomLeft.x > bounds.topLeft.x) {
            GeometryUtils.rotatePoint(a, angle + 90, bounds.bottomLeft, bounds.topLeft);
        }

        // Adjust bottom right
        a = (float) GeometryUtils.angleBetween(bounds.topRight, bounds.bottomRight, bounds.bottomLeft);
        if (bounds.bottomLeft.x < bounds.bottomRight.x || bounds.bottomLeft.y < bounds.bottomRight.y) {
            GeometryUtils.rotatePoint(a, angle, bounds.bottomLeft, bounds.bottomRight);
        } else if (bounds.bottomLeft.x > bounds.bottomRight.x || bounds.bottomLeft.y > bounds.bottomRight.y) {
            GeometryUtils.rotatePoint(a, angle + 180, bounds.bottomLeft, bounds.bottomRight);
        }

        if (constrained) {
            // topRight, the opposite corner, is re-adjusted once, unconstrained.
            moveTopRight(bounds.topRight.x, bounds.topRight.y, bounds, false);
        }
    }

    private void fitToPathBounds(AnnotationBounds bounds) {
        RectF pathBounds = new RectF();
        // The rectangle takes the bounds of the outline path as last built by drawOutline.
        path.computeBounds(pathBounds, true);
        bounds.set(pathBounds);
    }

    //--------------------------------------------
    // RotatableShape methods - Helper methods
    //--------------------------------------------

    private boolean isRotated() {
        // Only 0, 90 and 180 count as unrotated. Any other value, such as 270 or -90, uses the
        // corner-based geometry.
        return (angle != 0 && angle != 180 && angle != 90);
    }
}

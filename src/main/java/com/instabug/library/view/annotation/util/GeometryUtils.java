package com.instabug.library.view.annotation.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Angles are in degrees, measured from the x axis toward the y axis, which is clockwise on screen.
 */
public class GeometryUtils {

    /**
     * Direction of the vector from (x2,y2) to (x1,y1). Example: (28,14), (0,14) gives 0.
     */
    public static float angleBetween(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
    }

    /**
     * The angle at vertex between the rays to a and to b, 0 to 180.
     */
    public static double angleBetween(PointF a, PointF vertex, PointF b) {
        double angle = Math.abs(Math.atan2(a.y - vertex.y, a.x - vertex.x)
                - Math.atan2(b.y - vertex.y, b.x - vertex.x));
        return Math.toDegrees(angle > Math.PI ? 2 * Math.PI - angle : angle);
    }

    /**
     * The point length away from origin in the given direction.
     */
    public static PointF pointAt(float length, float angle, PointF origin) {
        double rad = Math.toRadians(angle);
        return new PointF((float) (origin.x + length * Math.cos(rad)), (float) (origin.y + length * Math.sin(rad)));
    }

    public static PointF pointOnCircle(float radius, float angle, PointF center) {
        return pointAt(radius, angle, center);
    }

    /**
     * A copy of p turned by angle about (cX,cY).
     */
    public static PointF rotatePointAround(float cX, float cY, float angle, PointF p) {
        double rad = Math.toRadians(angle);
        float dx = p.x - cX;
        float dy = p.y - cY;
        return new PointF((float) (cX + dx * Math.cos(rad) - dy * Math.sin(rad)),
                (float) (cY + dx * Math.sin(rad) + dy * Math.cos(rad)));
    }

    /**
     * Moves point onto the ray from origin in the given direction. a is the angle at point between
     * the far corner and origin, so the new distance, the old one times sin(a), keeps the corner
     * at point square. Example: origin (0,0), point (10,10), a 45, direction 0 gives (10,0).
     */
    public static void rotatePoint(float a, float direction, PointF origin, PointF point) {
        float distance = (float) Math.hypot(point.x - origin.x, point.y - origin.y)
                * (float) Math.sin(Math.toRadians(a));
        point.set(pointAt(distance, direction, origin));
    }

    public static PointF intermediatePoint(PointF a, PointF b) {
        return new PointF((a.x + b.x) / 2, (a.y + b.y) / 2);
    }

    public static void drawLine(Canvas canvas, PointF from, PointF to, Paint paint) {
        canvas.drawLine(from.x, from.y, to.x, to.y, paint);
    }

    /**
     * Points along every contour of the path, one per pixel of length.
     */
    public static List<PointF> getPathPoints(Path path) {
        List<PointF> points = new ArrayList<PointF>();
        PathMeasure measure = new PathMeasure(path, false);
        float[] pos = new float[2];
        do {
            for (float d = 0; d <= measure.getLength(); d++) {
                if (measure.getPosTan(d, pos, null)) {
                    points.add(new PointF(pos[0], pos[1]));
                }
            }
        } while (measure.nextContour());
        return points;
    }
}

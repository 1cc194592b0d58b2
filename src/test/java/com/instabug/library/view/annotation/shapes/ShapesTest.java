/*
 * Draws each annotation shape onto a 400x400 ARGB bitmap and checks its hit testing, resizing,
 * translation and handle drawing against AnnotationBounds. A pixel counts as painted when its
 * alpha is non-zero, and colours are read with getPixel where they matter. JUnit builds a new
 * instance for each test, so every test starts on a transparent bitmap. Tests that draw more than
 * once erase it to 0 in between. NATIVE graphics mode makes Robolectric rasterise for real, which
 * the pixel checks depend on.
 */
package com.instabug.library.view.annotation.shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.instabug.library.Instabug;
import com.instabug.library.view.annotation.AnnotationBounds;
import com.instabug.library.view.annotation.AnnotationHandle;
import com.instabug.library.view.annotation.recognition.ShapeDetector;
import com.instabug.library.view.annotation.recognition.ShapeTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapesTest {
    private final Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(bitmap);

    private static AnnotationBounds bounds(float left, float top, float right, float bottom) {
        AnnotationBounds bounds = new AnnotationBounds();
        bounds.set(left, top, right, bottom);
        return bounds;
    }

    /**
     * drawHandles is given four new handles on every call.
     */
    private static AnnotationHandle[] handles() {
        return new AnnotationHandle[]{new AnnotationHandle(), new AnnotationHandle(), new AnnotationHandle(), new AnnotationHandle()};
    }

    /**
     * The casts truncate, so a fractional point reads the pixel it falls in. Bitmap.getPixel
     * throws for coordinates outside 0..399.
     */
    private boolean paintedAt(float x, float y) {
        return Color.alpha(bitmap.getPixel((int) x, (int) y)) != 0;
    }

    /**
     * Counts the non-transparent pixels over the whole bitmap. It is used where a drawing must
     * cover an exact area, such as 80*50 = 4000 for the clipped image.
     */
    private int painted() {
        int[] pixels = new int[400 * 400];
        bitmap.getPixels(pixels, 0, 400, 0, 0, 400, 400);
        int count = 0;
        for (int pixel : pixels) if (Color.alpha(pixel) != 0) count++;
        return count;
    }

    @Test
    public void arrowFollowsItsBoundsAndHasAHeadOnlyInArrowStyle() {
        ArrowAnnotation arrow = new ArrowAnnotation(new PointF(), new PointF(), Color.RED, 4);
        AnnotationBounds b = new AnnotationBounds();
        arrow.setStart(20, 100, b);
        arrow.setEnd(220, 100, b);
        // Without a style the test expects the shaft alone: (199,79), on a head arm, stays clear.
        arrow.draw(canvas, b, b);
        assertTrue(paintedAt(120, 100));
        assertFalse(paintedAt(199, 79)); // middle of a head arm
        // The second draw goes over the first without erasing. Only the head can add pixels at
        // (199,79).
        arrow.setStyle("arrow");
        arrow.draw(canvas, b, b);
        assertTrue(paintedAt(199, 79));

        // a band 60 px either side of the line
        assertTrue(arrow.hitTest(new PointF(120, 150), b));
        // 170 is 70 px below the line at y 100, outside the 60 px band.
        assertFalse(arrow.hitTest(new PointF(120, 170), b));

        AnnotationBounds resized = new AnnotationBounds();
        // With false, resize is expected to copy the first bounds into the second unchanged.
        arrow.resize(b, resized, false);
        assertEquals(new RectF(b), new RectF(resized));

        // Moving the 20..220 shaft at y 100 by (30,50) puts it at y 150 from x 50 to 250. Its
        // middle (150,150) is painted, and its two ends are where the handles are checked.
        arrow.translate(b, bounds(20, 100, 220, 100), 30, 50);
        bitmap.eraseColor(0);
        arrow.draw(canvas, b, b);
        assertTrue(paintedAt(150, 150));
        bitmap.eraseColor(0);
        arrow.drawHandles(canvas, b, handles());
        // Both end handles are drawn in the arrow's own colour.
        assertEquals(Color.RED, bitmap.getPixel(50, 150));
        assertEquals(Color.RED, bitmap.getPixel(250, 150));
    }

    @Test
    public void rectangleHitsNearItsEdgesOnly() {
        // Angle 0 and stroke 4 paint only the outline, so the centre stays clear.
        RotatableShape rect = new RotatableShape(Color.BLUE, 4, 0);
        AnnotationBounds b = bounds(50, 50, 250, 250);
        rect.draw(canvas, b, b);
        assertTrue(paintedAt(150, 50));
        assertFalse(paintedAt(150, 150));

        assertTrue(rect.hitTest(new PointF(60, 150), b));
        // (60,150) is 10 px inside the left edge and hits; the centre, 100 px from every edge,
        // misses.
        assertFalse(rect.hitTest(new PointF(150, 150), b));

        AnnotationBounds to = bounds(0, 0, 10, 10);
        rect.resize(b, to, false);
        // As with the arrow, resize with false copies b into the target.
        assertEquals(new RectF(b), new RectF(to));

        bitmap.eraseColor(0);
        rect.drawHandles(canvas, b, handles());
        // The bottom-right handle sits on the corner (250,250) in the shape's colour.
        assertEquals(Color.BLUE, bitmap.getPixel(250, 250));
    }

    @Test
    public void rotatedRectangleKeepsSquareCornersWhenDraggedAndMoved() {
        // Rotated 30 degrees: the test expects draw to fill b's corner points and give display the
        // same top-left corner.
        RotatableShape rect = new RotatableShape(Color.BLUE, 4, 30);
        AnnotationBounds b = bounds(100, 100, 300, 250);
        AnnotationBounds display = bounds(100, 100, 300, 250);
        rect.draw(canvas, b, display);
        // The corners are read as rotated points, so the stroke must pass through the computed
        // top-right corner.
        assertEquals(b.topLeft, display.topLeft);
        assertTrue(paintedAt(b.topRight.x, b.topRight.y));
        // the outline must pass within 50 px: the centre is 75 px from the nearest edge
        assertTrue(rect.hitTest(new PointF(b.topLeft.x, b.topLeft.y), b));
        assertFalse(rect.hitTest(new PointF(200, 175), b));

        AnnotationBounds to = bounds(0, 0, 10, 10);
        rect.resize(b, to, false);
        // A rotated shape still resizes to the target's right edge of 10 when aspect is not kept.
        assertEquals(10, to.right, 0);

        PointF topLeft = new PointF(b.topLeft.x, b.topLeft.y);
        // Dragging bottom-right by (30,10) must leave top-left fixed and keep a right angle. The
        // dot product of the top-edge and right-edge vectors must be within 0.05 of zero.
        rect.dragBottomRight(b.bottomRight.x + 30, b.bottomRight.y + 10, b);
        assertEquals(topLeft, b.topLeft);
        float dot = (b.topRight.x - b.topLeft.x) * (b.bottomRight.x - b.topRight.x)
                + (b.topRight.y - b.topLeft.y) * (b.bottomRight.y - b.topRight.y);
        assertEquals(0, dot, 0.05f);

        AnnotationBounds moved = new AnnotationBounds();
        // translate writes into its first argument: moved gets b shifted by (10,20), both its
        // corner points and its rectangle.
        rect.translate(moved, b, 10, 20);
        assertEquals(new PointF(b.bottomLeft.x + 10, b.bottomLeft.y + 20), moved.bottomLeft);
        assertEquals(new RectF(b.left + 10, b.top + 20, b.right + 10, b.bottom + 20), new RectF(moved));
    }

    @Test
    public void ovalRunsThroughEdgeMidpointsAndMissesCorners() {
        // Null display bounds are passed when there is no rotation. The oval touches the top edge
        // midpoint (150,50) but not (53,53), 3 px in from the corner.
        new CurvedShapeAnnotation(Color.GREEN, 4, 0).draw(canvas, bounds(50, 50, 250, 250), null);
        assertTrue(paintedAt(150, 50));
        assertFalse(paintedAt(53, 53));

        bitmap.eraseColor(0);
        AnnotationBounds b = bounds(100, 100, 300, 250);
        // Rotated, the oval still passes through the midpoint of the rotated top edge and misses
        // the rotated corner.
        new CurvedShapeAnnotation(Color.GREEN, 4, 30).draw(canvas, b, bounds(100, 100, 300, 250));
        assertTrue(paintedAt((b.topLeft.x + b.topRight.x) / 2, (b.topLeft.y + b.topRight.y) / 2));
        assertFalse(paintedAt(b.topLeft.x, b.topLeft.y));
    }

    @Test
    public void wideOvalStrokeIsClassifiedAt90AndDrawnAsThePlainOvalInItsBounds() {
        Path stroke = new Path();
        stroke.addOval(new RectF(50, 100, 350, 300), Path.Direction.CW);
        // A 300x200 oval stroke classifies as OVAL at 90, the same angle a 300x200 rect gets in
        // the detector test.
        ShapeDetector.Result result = new ShapeDetector().classify(stroke);
        assertEquals(ShapeTypes.ShapeKind.OVAL, result.type);
        assertEquals(90, result.angle);

        // Given that angle and bounds equal to the stroke's box, the annotation must draw the
        // plain axis-aligned ellipse. It reaches all four edge midpoints and none of the points 3
        // px inside the corners.
        CurvedShapeAnnotation oval = new CurvedShapeAnnotation(Color.GREEN, 4, result.angle);
        AnnotationBounds b = bounds(50, 100, 350, 300);
        oval.draw(canvas, b, b);
        assertTrue(paintedAt(200, 100) && paintedAt(350, 200) && paintedAt(200, 300) && paintedAt(50, 200));
        assertFalse(paintedAt(53, 103) || paintedAt(347, 103) || paintedAt(347, 297) || paintedAt(53, 297));
        assertTrue(oval.hitTest(new PointF(200, 100), b));
    }

    @Test
    public void freehandStrokeIsStretchedOntoItsBoundsAndHitAtItsRecordedPoints() {
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(100, 50);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        // The recorded points are the path's own two ends, and hit testing uses them.
        PathShape stroke = new PathShape(path, 4, paint, Arrays.asList(new PointF(0, 0), new PointF(100, 50)));
        AnnotationBounds b = bounds(100, 100, 300, 300);
        stroke.draw(canvas, b, b);
        assertTrue(paintedAt(200, 200)); // (50,25) at x*2 and y*4

        // The end point (100,50) maps to (100+100*2, 100+50*4) = (300,300). (290,290) lies about
        // 14 px from it and hits.
        assertTrue(stroke.hitTest(new PointF(290, 290), b));
        assertFalse(stroke.hitTest(new PointF(200, 200), b)); // on the line, 100 px from both points

        AnnotationBounds to = bounds(0, 0, 100.5f, 80.5f);
        // With true, the test expects the source box 0..100 by 0..80 back, not the 100.5 by 80.5
        // target.
        stroke.resize(bounds(0, 0, 100, 80), to, true);
        assertEquals(new RectF(0, 0, 100, 80), new RectF(to));
    }

    @Test
    public void imageDrawsOnlyThePartOfItsBitmapUnderItsBounds() {
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        ImageAnnotation image = new ImageAnnotation(source, RuntimeEnvironment.getApplication());
        // 20 px lie left of the bitmap: the 80 px left are drawn from x 0
        image.draw(canvas, bounds(-20, 10, 80, 60), null);
        // Clipped to x 0..80 and y 10..60, the image paints those 4000 pixels and nothing else.
        assertEquals(80 * 50, painted());
        assertEquals(Color.GREEN, bitmap.getPixel(0, 10));

        AnnotationBounds mask = bounds(100, 100, 200, 200);
        // A point 15 px left of the mask hits; one 25 px left misses.
        assertTrue(image.hitTest(new PointF(85, 150), mask));
        assertFalse(image.hitTest(new PointF(75, 150), mask));

        AnnotationBounds b = new AnnotationBounds();
        // translate writes the moved mask into b: 100..200 shifted by (10,-10).
        image.translate(b, mask, 10, -10);
        assertEquals(new RectF(110, 90, 210, 190), new RectF(b));
        // resize with false copies the mask back into b.
        image.resize(b, mask, false);
        assertEquals(new RectF(b), new RectF(mask));

        bitmap.eraseColor(0);
        image.drawHandles(canvas, b, handles());
        // Image handles use Instabug's primary colour, here at the bottom-right corner (210,190).
        assertEquals(Instabug.getPrimaryColor(), bitmap.getPixel(210, 190));
        bitmap.eraseColor(0);
        // Half-pixel coordinates centre a 1 px line on row and column 0 and 300. Only the outline
        // is drawn, so the middle stays clear.
        image.drawEdges(canvas, new PointF(0.5f, 0.5f), new PointF(300.5f, 0.5f), new PointF(300.5f, 300.5f), new PointF(0.5f, 300.5f));
        assertTrue(paintedAt(150, 300));
        assertFalse(paintedAt(150, 150));
    }

    @Test
    public void magnifierBlursItsRegionAndHitsInsideItsCircle() {
        Bitmap source = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.WHITE);
        Paint black = new Paint();
        // A Paint defaults to opaque black fill: x 0..49 stays white and 50..199 turns black.
        new Canvas(source).drawRect(50, 0, 200, 200, black);
        MagnifierShape magnifier = new MagnifierShape(source);
        AnnotationBounds b = bounds(0, 0, 100, 60);
        magnifier.draw(canvas, b, b);
        // The magnifier fills exactly its 100x60 bounds.
        assertEquals(100 * 60, painted());
        // The source is white at x 10 and black at x 90, yet the drawn pixels are equal, which a
        // plain copy of the region would not give.
        assertEquals(bitmap.getPixel(10, 30), bitmap.getPixel(90, 30));

        // radius 30 about (50,30)
        assertTrue(magnifier.hitTest(new PointF(50, 30), b));
        // (95,5) is about 51.5 px from the centre (50,30), outside the radius.
        assertFalse(magnifier.hitTest(new PointF(95, 5), b));

        bitmap.eraseColor(0);
        magnifier.drawHandles(canvas, b, handles());
        // (71,51) is offset (21,21) from the centre, about 29.7 px away, so the handle is drawn on
        // the circle.
        assertEquals(Instabug.getPrimaryColor(), bitmap.getPixel(71, 51));

        // scaled about its centre by the larger ratio, 100 / 50
        AnnotationBounds to = bounds(0, 0, 50, 80);
        magnifier.resize(bounds(0, 0, 100, 80), to, true);
        // Scaling by 2 about to's centre (25,40) turns 50 by 80 into 100 by 160, giving -25..75
        // and -40..120.
        assertEquals(new RectF(-25, -40, 75, 120), new RectF(to));
    }
}

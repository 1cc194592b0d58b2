/*
 * Checks the stroke classifier. Paths built with android.graphics.Path are passed to
 * ShapeDetector.classify, and the returned kind, angle and position are compared with expected
 * values. The test then reads PathAnalyzer's best rotation and the ShapeTemplates samples
 * directly. NATIVE graphics mode has Robolectric compute path geometry with the real graphics
 * code, which the bounds assertions rely on.
 */
package com.instabug.library.view.annotation.recognition;

import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static com.instabug.library.view.annotation.recognition.ShapeTypes.ShapeKind.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeDetectorTest {
    private final ShapeDetector detector = new ShapeDetector();

    /**
     * Takes x,y pairs: the first pair moves the pen and each later pair draws a line. An odd count
     * makes xy[i + 1] run past the end.
     */
    private static Path polyline(float... xy) {
        Path path = new Path();
        path.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) path.lineTo(xy[i], xy[i + 1]);
        return path;
    }

    @Test
    public void classifyTellsDrawnShapesApart() {
        Path rect = new Path();
        rect.addRect(100, 100, 400, 300, Path.Direction.CW);
        ShapeDetector.Result result = detector.classify(rect);
        // 300x200 becomes 28x18.7 on the grid: the template turned 90 degrees, inset 5 of 28
        assertEquals(RECT, result.type);
        assertEquals(90, result.angle);
        // The rect samples' position is their inset over 28 (see the templates test), so 5/28
        // names the sample inset 5 on each side, index 4.
        assertEquals(5 / 28f, result.position, 1e-6f);

        Path oval = new Path();
        oval.addOval(new RectF(100, 100, 400, 300), Path.Direction.CW);
        assertEquals(OVAL, detector.classify(oval).type);

        assertEquals(LINE, detector.classify(polyline(50, 200, 350, 200)).type);

        // pointing down: the head's pixels unbalance the halves
        Path arrow = polyline(200, 50, 200, 350);
        arrow.moveTo(130, 280);
        arrow.lineTo(200, 350);
        arrow.lineTo(270, 280);
        result = detector.classify(arrow);
        assertEquals(ARROW, result.type);
        assertEquals(90, result.angle);

        // A zigzag of ten strokes across 300 px is expected to fit no template and give NONE.
        assertEquals(NONE, detector.classify(polyline(0, 0, 30, 300, 60, 0, 90, 300, 120, 0,
                150, 300, 180, 0, 210, 300, 240, 0, 270, 300, 300, 0)).type);
    }

    @Test
    public void lineMustBeShorterThan100AndRectMustCoverHalfItsTemplate() {
        // once across is 28 grid units: three times is 84, four times 112
        assertEquals(LINE, detector.classify(polyline(0, 100, 300, 100, 0, 100, 300, 100)).type);
        assertEquals(NONE, detector.classify(polyline(0, 100, 300, 100, 0, 100, 300, 100, 0, 100)).type);
        // a Z fits a rect best, but leaves more than half of the template uncovered
        assertEquals(NONE, detector.classify(polyline(0, 0, 300, 0, 0, 300, 300, 300)).type);
    }

    @Test
    public void theBestRotationCarriesTheAverageScoreAlsoWhenItIsNearHorizontal() {
        // bestOverall is read straight from PathAnalyzer, without going through ShapeDetector.
        ShapeScore best = new PathAnalyzer(polyline(50, 200, 350, 200)).bestOverall();
        // A horizontal segment looks the same after a half turn. So an angle within 20 degrees of
        // 0 (wrapping past 360) or of 180 is accepted.
        assertTrue(best.angle <= 20 || best.angle >= 340 || (best.angle >= 160 && best.angle <= 200));
        // The best result must carry a positive averageScore that stays strictly below its own
        // score.
        assertTrue(best.averageScore > 0 && best.averageScore < best.score);
    }

    @Test
    public void templatesNarrowByOneEachSideAndAreBuiltOnce() {
        List<PathSample> rects = ShapeTemplates.getSamples(RECT);
        // Twelve rect samples on a 28-unit grid.
        assertEquals(12, rects.size());
        RectF bounds = new RectF();
        for (int i = 0; i < 12; i++) {
            rects.get(i).path.computeBounds(bounds, true);
            // Sample i spans x from i+1 to 27-i at full height. For example, i=0 covers 1..27 and
            // i=11 covers 12..16.
            assertEquals(new RectF(i + 1, 0, 27 - i, 28), bounds);
            assertEquals((i + 1) / 28f, rects.get(i).position, 1e-6f);
        }
        // assertSame: a second call returns the very same list, so the samples are built once and
        // then reused.
        assertSame(rects, ShapeTemplates.getSamples(RECT));

        ShapeTemplates.getSamples(OVAL).get(11).path.computeBounds(bounds, true);
        // The last oval sample narrows to the same 12..16 span as the last rect sample.
        assertEquals(new RectF(12, 0, 16, 28), bounds);
        // ARROW has no templates and gives null, not an empty list.
        assertNull(ShapeTemplates.getSamples(ARROW));
    }
}

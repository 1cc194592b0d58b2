/*
 * Scores how closely a drawn stroke matches template shapes by rasterizing both onto a 28x28
 * bitmap and comparing pixels. The constructor normalizes the stroke and measures it once, storing
 * its length and pixel counts per half; every sample then reuses those fields. Each sample draws a
 * template in black, overlays the stroke in half-transparent white, and counts overlap and
 * uncovered pixels by exact color. bestOfShape tries rotated rect or oval templates and
 * bestOverall tries rotated arrows; each returns the top sample with the mean score of all its
 * samples attached.
 */
package com.instabug.library.view.annotation.recognition;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PathAnalyzer {
    /**
     * Length from PathMeasure of the normalized stroke; PathMeasure reports only the current
     * (first) contour's length.
     */
    private float   length;
    /**
     * Pixels painted exactly red when the stroke is rasterized; this is the divisor for
     * pathNotConsumedPercent.
     */
    private int pixelCount;
    /**
     * Top/bottom split the rows at row 14 and left/right split the columns at 14, so each stroke
     * pixel adds to one of each pair.
     */
    private int topPixels;
    private int bottomPixels;
    private int leftPixels;
    private int rightPixels;
    /**
     * Shared by measure and computeSample; style and width 2 stay fixed and only the color changes
     * before each draw. Without the anti-alias flag, stroke pixels are not edge-blended, so the
     * exact-color tests can match them.
     */
    private       Paint paint  = new Paint();
    private final Path  path;

    public PathAnalyzer(Path path) {
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(2);

        // normalize the path before measuring it
        this.path = PathTransforms.normalize(path);
        // Runs once here because the counters only add; every later sample copies these
        // measurements.
        this.measure(this.path);
    }

    private void measure(Path path) {
        PathMeasure measure = new PathMeasure(path, false);
        this.length = measure.getLength();

        Bitmap bitmap = Bitmap.createBitmap(28, 28, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        this.paint.setColor(Color.RED);
        canvas.drawPath(path, this.paint);
        int[] pixels = new int[784];  // 28 x 28
        // Pixels are row-major: index i is row i / 28 and column i % 28, so i < 392 means rows 0
        // to 13.
        bitmap.getPixels(pixels, 0, 28, 0, 0, 28, 28);
        for (int i = 0; i < pixels.length; ++i) {
            if (pixels[i] == Color.RED) {
                pixelCount++;
                if (i < pixels.length / 2) {
                    topPixels++;
                } else {
                    bottomPixels++;
                }
                if (i % 28 < 14) {
                    leftPixels++;
                } else {
                    rightPixels++;
                }
            }
        }
    }

    private ShapeScore computeSample(Path path, Path userPath) {
        Bitmap bitmap = Bitmap.createBitmap(28, 28, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // get how many pixels in the original path
        this.paint.setColor(Color.BLACK);
        canvas.drawPath(path, this.paint);
        int[] pixels = new int[784];  // 28 x 28
        bitmap.getPixels(pixels, 0, 28, 0, 0, 28, 28);
        int origPathPixelCount = 0;
        for (int pixel : pixels) {
            if (pixel == Color.BLACK) {
                origPathPixelCount++;
            }
        }

        // Half-transparent white over an empty pixel stays 0x80FFFFFF; over a black template pixel
        // it blends to gray, which the loop counts as overlap when it reads 0xFF808080.
        this.paint.setColor(0x80FFFFFF);
        canvas.drawPath(userPath, this.paint);

        pixels = new int[784];  // 28 x 28
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, 28, 28);

        // how much of the original path is not consumed by the user path?
        // how much of the user path is not consumed by the original path?
        ShapeScore res = new ShapeScore();
        int overlapPixels = 0;
        float pathNotConsumedPixels = 0;
        float origPathNotConsumedPixels = 0;
        for (int pixel : pixels) {
            if (pixel == 0xFF808080) {
                overlapPixels++;
            } else if (pixel == 0x80FFFFFF) {
                pathNotConsumedPixels++;
            } else if (pixel == Color.BLACK) {
                origPathNotConsumedPixels++;
            }
        }
        res.overlapPixels = overlapPixels;
        // Divides by the stroke's count from measure, not by pixels found here; a zero count gives
        // NaN or infinity in float division.
        res.pathNotConsumedPercent = pathNotConsumedPixels / this.pixelCount;
        res.originalPathNotConsumedPercent = origPathNotConsumedPixels / origPathPixelCount;
        // Example: template 40 pixels, stroke 50, 30 overlapping: uncovered template 10/40 = 0.25,
        // stroke-only 20/50 = 0.4, overlap 30/40 = 0.75, so score = (0.75 + 0.6 + 0.75) / 3 = 0.7.
        res.score = (1 - res.originalPathNotConsumedPercent + 1 - res.pathNotConsumedPercent + ((float) overlapPixels / origPathPixelCount)) / 3;

        res.leftPixels = this.leftPixels;
        res.topPixels = this.topPixels;
        res.rightPixels = this.rightPixels;
        res.bottomPixels = this.bottomPixels;
        res.length = this.length;
        return res;
    }

    /**
     * Rotates the arrow template from 0 to 350 degrees in 10-degree steps, giving 36 samples where
     * index = angle / 10; bestOverall relies on that indexing.
     */
    private List<ShapeScore> sampleRotations(Path path) {
        List<ShapeScore> samples = new ArrayList<ShapeScore>();

        Path orig = ShapeTemplates.createArrowPath();
        for (int ang = 0; ang < 360; ang += 10) {
            Path drawPath = PathTransforms.rotate(orig, ang);
            ShapeScore score = this.computeSample(drawPath, path);
            score.angle = ang;
            samples.add(score);
        }
        return samples;
    }

    /**
     * Angles are ang * increment for ang in [start, end); bestOfShape's 0, 18, 10 gives 0 to 170
     * degrees, so a rect yields 12 templates x 18 = 216 samples.
     */
    private List<ShapeScore> sampleShape(ShapeTypes.ShapeKind kind, int start, int end, int increment) {
        List<ShapeScore> samples = new ArrayList<ShapeScore>();

        List<PathSample> shapeSamples = ShapeTemplates.getSamples(kind);
        for (PathSample pathSample : shapeSamples) {
            for (int ang = start; ang < end; ang++) {
                int angle = ang * increment;
                Path drawPath = PathTransforms.rotate(pathSample.path, angle);
                ShapeScore score = this.computeSample(drawPath, this.path);
                score.angle = angle;
                score.position = pathSample.position;
                samples.add(score);

                // for oval, no need to try other positions
                if (kind == ShapeTypes.ShapeKind.OVAL && pathSample.position == 0) break;
            }
        }
        return samples;
    }

    public ShapeScore bestOfShape(ShapeTypes.ShapeKind kind) {
        List<ShapeScore> samples = this.sampleShape(kind, 0, 18, 10);
        // Collections.max uses ShapeScore's own ordering; the winning object itself is then given
        // the average.
        ShapeScore best = Collections.max(samples);
        best.averageScore = this.averageScore(samples);
        return best;
    }

    public ShapeScore bestOverall() {
        List<ShapeScore> samples = this.sampleRotations(this.path);
        ShapeScore best = Collections.max(samples);

        // take the opposite rotation unless the best angle is near horizontal or fits the edge
        if ((best.angle < 0 || best.angle > 20) &&
                (best.angle > 360 || best.angle < 340) &&
                (best.angle < 160 || best.angle > 200) &&
                (best.angle <= 180 || best.getEdge() != ShapeScore.ScoreEdge.TOP) &&
                (best.angle >= 180 || best.getEdge() != ShapeScore.ScoreEdge.BOTTOM)) {
            if (best.angle < 180) {
                // Example: best angle 90 with an edge other than BOTTOM gives index (90 + 180) /
                // 10 = 27, the 270-degree sample; 250 with an edge other than TOP gives (250 -
                // 180) / 10 = 7.
                best = samples.get((best.angle + 180) / 10);
            } else {
                best = samples.get((best.angle - 180) / 10);
            }
        }
        best.averageScore = this.averageScore(samples);
        return best;
    }

    /**
     * An empty list would give 0 / 0 = NaN in float division.
     */
    private float averageScore(List<ShapeScore> samples) {
        float total = 0;
        for (ShapeScore sample : samples) {
            total += sample.score;
        }
        return total / samples.size();
    }
}

package com.instabug.library.view.annotation.recognition;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Both methods return a new path and leave the one passed in as it was; templates are shared, so
 * they must not change.
 */
public class PathTransforms {

    /**
     * Scales the path, keeping its proportions, so that its longer side spans the 28x28 grid, and
     * centres it on (14,14). Example: a 200x100 stroke becomes 28x14, from y 7 to 21.
     */
    public static Path normalize(Path path) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        float scale = 28 / Math.max(bounds.width(), bounds.height());

        Matrix matrix = new Matrix();
        matrix.setTranslate(-bounds.centerX(), -bounds.centerY());
        matrix.postScale(scale, scale);
        matrix.postTranslate(14, 14);
        Path normalized = new Path(path);
        normalized.transform(matrix);
        return normalized;
    }

    /**
     * Turns the path by angle degrees, clockwise on screen, about the grid's centre (14,14).
     */
    public static Path rotate(Path path, int angle) {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, 14, 14);
        Path rotated = new Path(path);
        rotated.transform(matrix);
        return rotated;
    }
}

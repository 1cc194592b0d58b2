/*
 * Base for annotations showing a bitmap held in the same coordinates as the bounds: draw crops the
 * part of the bitmap under the bounds and hands it, with its position, to the subclass's
 * drawBitmap. hitTest and translate work on bounds alone.
 */
package com.instabug.library.view.annotation.shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.instabug.library.view.annotation.AnnotationBounds;

public abstract class BitmapAnnotation extends BaseShape {
    protected Bitmap bitmap;

    public BitmapAnnotation(int color) {
        super(color, 0);
    }

    public abstract void drawBitmap(Canvas canvas, Bitmap bitmap, float x, float y);

    @Override
    public void draw(Canvas canvas, AnnotationBounds bounds, AnnotationBounds maskBounds) {
        // Nothing is drawn until a subclass sets bitmap.
        if (this.bitmap == null) return;

        float left = bounds.left;
        float top = bounds.top;
        float width = bounds.width();
        float height = bounds.height();

        // Clamps the crop to the bitmap. Example: bounds left -10, width 50 on a 30-wide bitmap
        // gives left 0, width 40, then width 30 - 0 = 30.
        if (left < 0) {
            width += left;
            left = 0;
        }
        if (top < 0) {
            height += top;
            top = 0;
        }
        if (left + width > this.bitmap.getWidth()) {
            width = this.bitmap.getWidth() - left;
        }
        if (top + height > this.bitmap.getHeight()) {
            height = this.bitmap.getHeight() - top;
        }
        // A box wholly outside the bitmap leaves a size of zero or less and draws nothing;
        // createBitmap rejects such sizes, and the int casts truncate the crop to whole pixels.
        if (width > 0 && height > 0) {
            Bitmap newBitmap = Bitmap.createBitmap(this.bitmap, (int) left, (int) top, (int) width, (int) height);
            float newLeft = bounds.left;
            float newTop = bounds.top;
            // A crop cut on the left or top starts at the bitmap's edge, where the clipped left
            // and top are. In the example above, newLeft = 0.
            if (bounds.left < 0) {
                newLeft = left;
            }
            if (bounds.top < 0) {
                newTop = top;
            }
            drawBitmap(canvas, newBitmap, newLeft, newTop);
        }
    }

    @Override
    public boolean hitTest(PointF point, AnnotationBounds maskBounds) {
        // The touch area reaches stroke width + 20 past each side of maskBounds; with stroke width
        // 5 that is 25.
        float shift = getStrokeWidth() + 20f;  // To make the hittest region bigger for easier "hittable"
        RectF r = new RectF(maskBounds);
        r.inset(-shift, -shift);
        return r.contains((int) point.x, (int) point.y);
    }

    @Override
    public void translate(AnnotationBounds bounds, AnnotationBounds mappedBounds, int dx, int dy) {
        // Sets bounds from mappedBounds plus the offset instead of adding to bounds, so repeated
        // calls with the same mappedBounds do not accumulate.
        bounds.left = mappedBounds.left + dx;
        bounds.top = mappedBounds.top + dy;
        bounds.right = mappedBounds.right + dx;
        bounds.bottom = mappedBounds.bottom + dy;
    }
}

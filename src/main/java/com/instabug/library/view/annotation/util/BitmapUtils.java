package com.instabug.library.view.annotation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

/**
 * Each method returns a new bitmap and leaves the one passed in as it was.
 */
public class BitmapUtils {
    // ARGB: alpha 0x80 on black, the same half-transparent dark as the shapes' mask paint.
    private static final int TINT_COLOR = 0x80000000;

    /**
     * Scales the bitmap, keeping its proportions, to the screen's width less marginDp on each side.
     * Example: a 1080 px wide screen at density 3 and margin 18 gives 1080 - 2 * 54 = 972 px.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int marginDp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int width = context.getResources().getDisplayMetrics().widthPixels - 2 * Math.round(marginDp * density);
        int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Box blur: each pixel becomes the mean of the pixels up to radius away along its row, then
     * along its column. Windows are cut at the edges, so a radius wider than the bitmap gives the
     * mean of the whole row and column.
     */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] rows = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        boxBlur(pixels, rows, w, h, 1, w, radius);
        boxBlur(rows, pixels, h, w, w, 1, radius);
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, w, 0, 0, w, h);
        return output;
    }

    /**
     * Blurs lines of length pixels; step is the distance between neighbours of a line in the
     * array, lineStep the distance between the starts of two lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            long[] sum = new long[4];
            int count = 0;
            for (int j = 0; j <= Math.min(radius, length - 1); j++) {
                add(sum, in[start + j * step], 1);
                count++;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (int) (sum[0] / count) << 24 | (int) (sum[1] / count) << 16
                        | (int) (sum[2] / count) << 8 | (int) (sum[3] / count);
                if (i - radius >= 0) {
                    add(sum, in[start + (i - radius) * step], -1);
                    count--;
                }
                if (i + radius + 1 < length) {
                    add(sum, in[start + (i + radius + 1) * step], 1);
                    count++;
                }
            }
        }
    }

    private static void add(long[] sum, int color, int sign) {
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * (color >> 16 & 0xFF);
        sum[2] += sign * (color >> 8 & 0xFF);
        sum[3] += sign * (color & 0xFF);
    }

    /**
     * Lays TINT_COLOR over the bitmap where it is painted; transparent pixels stay clear.
     */
    public static Bitmap tint(Bitmap bitmap) {
        Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(output).drawColor(TINT_COLOR, PorterDuff.Mode.SRC_ATOP);
        return output;
    }
}

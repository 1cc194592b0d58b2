/*
 * Holds one template outline and its left inset as a fraction of 28.
 */
package com.instabug.library.view.annotation.recognition;

import android.graphics.Path;

public class PathSample {
    float position;
    Path path = new Path();
}

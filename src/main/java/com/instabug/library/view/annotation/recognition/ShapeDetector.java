package com.instabug.library.view.annotation.recognition;

import android.graphics.Path;
import android.util.Log;

public class ShapeDetector {
	/**
	 * angle is in degrees. position is set only for RECT and OVAL results.
	 */
	public class Result {
		public ShapeTypes.ShapeKind type;
		public int angle;
		public float position;
	}

	/**
	 * Compares the best arrow, oval and rect matches. Raw wins only if it strictly beats both, and
	 * a rect-oval tie goes to oval.
	 */
	public Result classify(Path path) {
		Result res = new Result();
		PathAnalyzer helper = new PathAnalyzer(path);
		ShapeScore weightOval = helper.bestOfShape(ShapeTypes.ShapeKind.OVAL);
		ShapeScore weightRaw = helper.bestOverall();
		ShapeScore weightRect = helper.bestOfShape(ShapeTypes.ShapeKind.RECT);

		if (weightRaw.score > weightRect.score
				&& weightRaw.score > weightOval.score) {
			// Rejects the match when more than half of either the user path or the template is
			// unmatched.
			if (weightRaw.pathNotConsumedPercent > 0.5f
					|| weightRaw.originalPathNotConsumedPercent > 0.5f) {
				res.type = ShapeTypes.ShapeKind.NONE;
			} else {
				// only short strokes are taken as lines or arrows
				if (weightRaw.length < 100) {
					// When pixels are balanced between halves within 10, the stroke is taken as a
					// line. Otherwise it is an arrow, since a head adds pixels to one side.
					if (Math.abs(weightRaw.topPixels - weightRaw.bottomPixels) < 10
							&& Math.abs(weightRaw.rightPixels
									- weightRaw.leftPixels) < 10) {
						res.type = ShapeTypes.ShapeKind.LINE;
					} else {
						res.type = ShapeTypes.ShapeKind.ARROW;
					}
					res.angle = weightRaw.angle;
				} else {
					res.type = ShapeTypes.ShapeKind.NONE;
				}
			}
		} else if (weightRect.score > weightOval.score) {
			if (weightRect.pathNotConsumedPercent > 0.5f
					|| weightRect.originalPathNotConsumedPercent > 0.5f) {
				res.type = ShapeTypes.ShapeKind.NONE;
				Log.d("zxzx", "weightRect.pathNotConsumedPercent "
						+ weightRect.pathNotConsumedPercent);
				Log.d("zxzx", "weightRect.originalPathNotConsumedPercent "
						+ weightRect.originalPathNotConsumedPercent);
			} else {
				res.type = ShapeTypes.ShapeKind.RECT;
				res.angle = weightRect.angle;
				res.position = weightRect.position;
			}
		} else {
			if (weightOval.pathNotConsumedPercent > 0.5f
					|| weightOval.originalPathNotConsumedPercent > 0.5f) {
				res.type = ShapeTypes.ShapeKind.NONE;
				Log.d("zxzx", "weightOval.pathNotConsumedPercent "
						+ weightOval.pathNotConsumedPercent);
				Log.d("zxzx", "weightOval.originalPathNotConsumedPercent "
						+ weightOval.originalPathNotConsumedPercent);
			} else {
				res.type = ShapeTypes.ShapeKind.OVAL;
				res.angle = weightOval.angle;
				res.position = weightOval.position;

			}
		}
		return res;
	}
}

/*
 * Classifies a stroke as arrow, line, rect, oval or none by comparing the best sample PathAnalyzer
 * finds for each template family. All three scores come from one analyzer, so the stroke is
 * normalized and measured once.
 */
package com.instabug.library.view.annotation.recognition;

import android.graphics.Path;
import android.util.Log;

public class ShapeDetector {
	public class Result {
		public ShapeTypes.ShapeKind type;
		public int angle;
		public float position;
	}

	/**
	 * Compares the best arrow, oval and rect matches. The arrow wins only if it strictly beats both,
	 * and a rect-oval tie goes to oval.
	 */
	public Result classify(Path path) {
		// Fields a branch leaves unset stay zero: arrows and lines never set position, and NONE
		// sets neither angle nor position.
		Result res = new Result();
		PathAnalyzer analyzer = new PathAnalyzer(path);
		ShapeScore ovalScore = analyzer.bestOfShape(ShapeTypes.ShapeKind.OVAL);
		ShapeScore arrowScore = analyzer.bestOverall();
		ShapeScore rectScore = analyzer.bestOfShape(ShapeTypes.ShapeKind.RECT);

		if (arrowScore.score > rectScore.score
				&& arrowScore.score > ovalScore.score) {
			// Rejects the winner when over half of the stroke's pixels miss the template or over
			// half of the template stays uncovered.
			if (arrowScore.pathNotConsumedPercent > 0.5f
					|| arrowScore.originalPathNotConsumedPercent > 0.5f) {
				res.type = ShapeTypes.ShapeKind.NONE;
			} else {
				// only short strokes are taken as lines or arrows
				if (arrowScore.length < 100) {
					// Balanced halves mean LINE: top 30, bottom 25 (gap 5) with left 28, right 27
					// (gap 1) is a line; left 20, right 35 (gap 15) makes it an arrow.
					if (Math.abs(arrowScore.topPixels - arrowScore.bottomPixels) < 10
							&& Math.abs(arrowScore.rightPixels
									- arrowScore.leftPixels) < 10) {
						res.type = ShapeTypes.ShapeKind.LINE;
					} else {
						res.type = ShapeTypes.ShapeKind.ARROW;
					}
					res.angle = arrowScore.angle;
				} else {
					res.type = ShapeTypes.ShapeKind.NONE;
				}
			}
		} else if (rectScore.score > ovalScore.score) {
			// Same 0.5 rejection as for arrows; the logs show which limit failed.
			if (rectScore.pathNotConsumedPercent > 0.5f
					|| rectScore.originalPathNotConsumedPercent > 0.5f) {
				res.type = ShapeTypes.ShapeKind.NONE;
				Log.d("ShapeDetector", "rectScore.pathNotConsumedPercent "
						+ rectScore.pathNotConsumedPercent);
				Log.d("ShapeDetector", "rectScore.originalPathNotConsumedPercent "
						+ rectScore.originalPathNotConsumedPercent);
			} else {
				res.type = ShapeTypes.ShapeKind.RECT;
				res.angle = rectScore.angle;
				res.position = rectScore.position;
			}
		} else {
			if (ovalScore.pathNotConsumedPercent > 0.5f
					|| ovalScore.originalPathNotConsumedPercent > 0.5f) {
				res.type = ShapeTypes.ShapeKind.NONE;
				Log.d("ShapeDetector", "ovalScore.pathNotConsumedPercent "
						+ ovalScore.pathNotConsumedPercent);
				Log.d("ShapeDetector", "ovalScore.originalPathNotConsumedPercent "
						+ ovalScore.originalPathNotConsumedPercent);
			} else {
				res.type = ShapeTypes.ShapeKind.OVAL;
				res.angle = ovalScore.angle;
				res.position = ovalScore.position;

			}
		}
		return res;
	}
}

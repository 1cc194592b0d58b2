/*
 * Lists the shape kinds the recognizer reports, with NONE for rejected strokes.
 */
package com.instabug.library.view.annotation.recognition;

public class ShapeTypes {
	public static enum ShapeKind {
		ARROW, RECT, OVAL, LINE, NONE;
	};
}

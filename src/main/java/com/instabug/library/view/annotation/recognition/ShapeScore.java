package com.instabug.library.view.annotation.recognition;

/**
 * How well a stroke matches one template at one angle. Scores order by score alone, so the
 * largest is the best match.
 */
public class ShapeScore implements Comparable<ShapeScore> {
    /**
     * The half of the grid that holds more of the stroke's pixels; NONE when both hold the same.
     */
    public enum ScoreEdge {
        TOP, BOTTOM, NONE
    }

    public float score;
    public float averageScore;
    public int overlapPixels;
    public float pathNotConsumedPercent;
    public float originalPathNotConsumedPercent;
    public int leftPixels;
    public int topPixels;
    public int rightPixels;
    public int bottomPixels;
    public float length;
    public int angle;
    public float position;

    public ScoreEdge getEdge() {
        if (topPixels > bottomPixels) return ScoreEdge.TOP;
        if (bottomPixels > topPixels) return ScoreEdge.BOTTOM;
        return ScoreEdge.NONE;
    }

    @Override
    public int compareTo(ShapeScore other) {
        return Float.compare(score, other.score);
    }
}

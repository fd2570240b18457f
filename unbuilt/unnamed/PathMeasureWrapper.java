/*
 * Wraps an Android PathMeasure; extractSegment copies the stretch between two distances into the
 * destination's path, starting it with a moveTo.
 */
package unnamed;

import android.graphics.PathMeasure;

public final class PathMeasureWrapper {
    public final PathMeasure measure;

    public PathMeasureWrapper(PathMeasure pathMeasure) {
        this.measure = pathMeasure;
    }

    public final void extractSegment(float startD, float stopD, AndroidPathWrapper destination) {
        this.measure.getSegment(startD, stopD, destination.path, true);
    }
}

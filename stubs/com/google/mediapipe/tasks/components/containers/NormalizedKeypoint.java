// Stand-in: MediaPipe NormalizedKeypoint, a detector keypoint as fractions of the image.
package com.google.mediapipe.tasks.components.containers;

public final class NormalizedKeypoint {
    private final float x;
    private final float y;

    public NormalizedKeypoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }
}

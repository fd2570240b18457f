// Stand-in: MediaPipe Detection, one found face: its box in pixels and its keypoints.
package com.google.mediapipe.tasks.components.containers;

import android.graphics.RectF;

import java.util.List;
import java.util.Optional;

public final class Detection {
    private final RectF boundingBox;
    private final List<NormalizedKeypoint> keypoints;

    public Detection(RectF boundingBox, List<NormalizedKeypoint> keypoints) {
        this.boundingBox = boundingBox;
        this.keypoints = keypoints;
    }

    public RectF boundingBox() {
        return boundingBox;
    }

    /**
     * Right eye, left eye, nose tip, mouth, right ear, left ear (the subject's right and left).
     */
    public Optional<List<NormalizedKeypoint>> keypoints() {
        return Optional.of(keypoints);
    }
}

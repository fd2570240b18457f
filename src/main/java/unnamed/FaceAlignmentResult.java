package unnamed;

import java.util.List;

/**
 * What the landmark pass found for one face: head yaw and pitch, gaze yaw and pitch relative to
 * the head (all in degrees), whether the eyes are open enough to judge, and the eye centres as
 * (x, y) pairs in image pixels.
 */
public final class FaceAlignmentResult {
    public final float headYaw;
    public final float headPitch;
    public final float gazeYaw;
    public final float gazePitch;
    public final boolean eyesVisible;
    public final List eyeCenters;

    public FaceAlignmentResult(float headYaw, float headPitch, float gazeYaw, float gazePitch, boolean eyesVisible, List eyeCenters) {
        this.headYaw = headYaw;
        this.headPitch = headPitch;
        this.gazeYaw = gazeYaw;
        this.gazePitch = gazePitch;
        this.eyesVisible = eyesVisible;
        this.eyeCenters = eyeCenters;
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.google.mediapipe.framework.image.BitmapImageBuilder;
import com.google.mediapipe.tasks.components.containers.Detection;
import com.google.mediapipe.tasks.components.containers.NormalizedKeypoint;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import com.google.mediapipe.tasks.vision.facedetector.FaceDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the faces in a frame on the phone. Each box carries a rough head yaw and pitch read from
 * the detector's keypoints; FacePoseEstimator refines them on a crop. It owns the detector, so
 * close() must be called.
 */
public final class LocalFaceDetector implements AutoCloseable {
    public final FaceDetector faceDetector;

    public LocalFaceDetector(Context context) {
        // IMAGE mode makes each detect() a single synchronous call.
        this.faceDetector = FaceDetector.createFromOptions(
                context,
                FaceDetector.FaceDetectorOptions.builder()
                        .setBaseOptions(BaseOptions.builder().setModelAssetPath("face_detector.tflite").build())
                        .setRunningMode(RunningMode.IMAGE)
                        .setMinDetectionConfidence(0.5F)
                        .build()
        );
    }

    /**
     * The faces in the bitmap, boxes clipped to it, in the detector's order. Calls on one
     * instance must not overlap.
     */
    public List<BoundingBox> detect(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        List<Detection> detections = faceDetector.detect(new BitmapImageBuilder(bitmap).build()).detections();
        ArrayList<BoundingBox> faces = new ArrayList<>(detections.size());
        for (Detection detection : detections) {
            RectF box = detection.boundingBox();
            int left = Math.max(0, Math.round(box.left));
            int top = Math.max(0, Math.round(box.top));
            int right = Math.min(width, Math.round(box.right));
            int bottom = Math.min(height, Math.round(box.bottom));
            if (right <= left || bottom <= top) {
                continue;
            }
            float yaw = 0.0F;
            float pitch = 0.0F;
            List<NormalizedKeypoint> keypoints = detection.keypoints().orElse(null);
            // Keypoints: right eye, left eye, nose tip, mouth, right ear, left ear. The head is
            // taken as a ball as wide as the box, the ears on its sides and the nose tip at its
            // front: the nose's offset from the ears' midpoint, in half box widths, is the sine of
            // the pitch (up positive) and of the yaw (towards image +x positive).
            if (keypoints != null && keypoints.size() >= 6 && box.width() > 0.0F) {
                float noseX = keypoints.get(2).x() * width;
                float noseY = keypoints.get(2).y() * height;
                float midX = (keypoints.get(4).x() + keypoints.get(5).x()) / 2.0F * width;
                float midY = (keypoints.get(4).y() + keypoints.get(5).y()) / 2.0F * height;
                float radius = box.width() / 2.0F;
                double pitchRadians = Math.asin(clamp((midY - noseY) / radius));
                double yawRadians = Math.asin(clamp((noseX - midX) / (radius * Math.cos(pitchRadians))));
                yaw = (float) Math.toDegrees(yawRadians);
                pitch = (float) Math.toDegrees(pitchRadians);
            }
            faces.add(new BoundingBox(left, top, right, bottom, yaw, pitch));
        }
        return faces;
    }

    private static double clamp(double value) {
        return Math.max(-1.0, Math.min(1.0, value));
    }

    @Override
    public void close() {
        faceDetector.close();
    }
}

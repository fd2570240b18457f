// Stand-in: MediaPipe FaceDetector, the face detection task: a box and six keypoints for each synthetic face found (see FaceImages).
package com.google.mediapipe.tasks.vision.facedetector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.Detection;
import com.google.mediapipe.tasks.components.containers.NormalizedKeypoint;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.core.FaceImages;
import com.google.mediapipe.tasks.vision.core.RunningMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds faces with FaceImages instead of a model, so the context and base options are never read
 * and creation cannot fail as MediaPipe's does on a missing model. The running mode is stored but
 * never checked.
 */
public final class FaceDetector implements AutoCloseable {
    private final FaceDetectorOptions options;
    private volatile boolean closed;

    private FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public static FaceDetector createFromOptions(Context context, FaceDetectorOptions options) {
        return new FaceDetector(options);
    }

    /** The faces whose confidence reaches the minimum, most confident first. */
    public FaceDetectorResult detect(MPImage image) {
        if (closed) {
            throw new IllegalStateException("FaceDetector is closed");
        }
        Bitmap bitmap = image.bitmap();
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        List<Detection> detections = new ArrayList<>();
        for (FaceImages.Face face : FaceImages.find(bitmap)) {
            if (face.confidence < options.minDetectionConfidence) {
                continue;
            }
            ArrayList<NormalizedKeypoint> keypoints = new ArrayList<>(6);
            for (int i = 0; i < 6; i++) {
                keypoints.add(new NormalizedKeypoint(face.keypoints[i * 2] / width, face.keypoints[i * 2 + 1] / height));
            }
            detections.add(new Detection(new RectF(face.left, face.top, face.right, face.bottom), keypoints));
        }
        return new FaceDetectorResult(detections);
    }

    @Override
    public void close() {
        closed = true;
    }

    public static final class FaceDetectorOptions {
        public final BaseOptions baseOptions;
        public final RunningMode runningMode;
        public final float minDetectionConfidence;

        private FaceDetectorOptions(Builder builder) {
            this.baseOptions = builder.baseOptions;
            this.runningMode = builder.runningMode;
            this.minDetectionConfidence = builder.minDetectionConfidence;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private BaseOptions baseOptions;
            private RunningMode runningMode = RunningMode.IMAGE;
            private float minDetectionConfidence = 0.5F;

            public Builder setBaseOptions(BaseOptions baseOptions) {
                this.baseOptions = baseOptions;
                return this;
            }

            public Builder setRunningMode(RunningMode runningMode) {
                this.runningMode = runningMode;
                return this;
            }

            public Builder setMinDetectionConfidence(float confidence) {
                this.minDetectionConfidence = confidence;
                return this;
            }

            public FaceDetectorOptions build() {
                return new FaceDetectorOptions(this);
            }
        }
    }
}

// Stand-in: MediaPipe FaceLandmarker, the face mesh task: 478 points for each synthetic face found (see FaceImages).
package com.google.mediapipe.tasks.vision.facelandmarker;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.core.FaceImages;
import com.google.mediapipe.tasks.vision.core.RunningMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads faces from FaceImages instead of running MediaPipe's detection and mesh models. The
 * context and base options are ignored, so no model is loaded and creation cannot fail on a
 * missing one.
 */
public final class FaceLandmarker implements AutoCloseable {
    private final FaceLandmarkerOptions options;
    private volatile boolean closed;

    private FaceLandmarker(FaceLandmarkerOptions options) {
        this.options = options;
    }

    public static FaceLandmarker createFromOptions(Context context, FaceLandmarkerOptions options) {
        return new FaceLandmarker(options);
    }

    /**
     * The faces whose confidence reaches both minimums, most confident first, at most numFaces;
     * each point as fractions of the image's width (x, z) and height (y).
     */
    public FaceLandmarkerResult detect(MPImage image) {
        if (closed) {
            throw new IllegalStateException("FaceLandmarker is closed");
        }
        Bitmap bitmap = image.bitmap();
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // MediaPipe applies the detection and presence minimums at separate stages. This stub
        // holds each face's single confidence to the larger of the two, so minimums of 0.5 and 0.7
        // act as one 0.7 cut.
        float minimum = Math.max(options.minFaceDetectionConfidence, options.minFacePresenceConfidence);
        List<List<NormalizedLandmark>> faces = new ArrayList<>();
        for (FaceImages.Face face : FaceImages.find(bitmap)) {
            if (faces.size() >= options.numFaces) {
                break;
            }
            if (face.confidence < minimum) {
                continue;
            }
            ArrayList<NormalizedLandmark> points = new ArrayList<>(FaceImages.LANDMARK_COUNT);
            for (int i = 0; i < FaceImages.LANDMARK_COUNT; i++) {
                points.add(new NormalizedLandmark(face.landmarks[i * 3] / width, face.landmarks[i * 3 + 1] / height,
                        face.landmarks[i * 3 + 2] / width));
            }
            faces.add(points);
        }
        return new FaceLandmarkerResult(faces);
    }

    @Override
    public void close() {
        closed = true;
    }

    public static final class FaceLandmarkerOptions {
        public final BaseOptions baseOptions;
        public final RunningMode runningMode;
        public final int numFaces;
        public final float minFaceDetectionConfidence;
        public final float minFacePresenceConfidence;

        private FaceLandmarkerOptions(Builder builder) {
            this.baseOptions = builder.baseOptions;
            this.runningMode = builder.runningMode;
            this.numFaces = builder.numFaces;
            this.minFaceDetectionConfidence = builder.minFaceDetectionConfidence;
            this.minFacePresenceConfidence = builder.minFacePresenceConfidence;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private BaseOptions baseOptions;
            private RunningMode runningMode = RunningMode.IMAGE;
            private int numFaces = 1;
            private float minFaceDetectionConfidence = 0.5F;
            private float minFacePresenceConfidence = 0.5F;

            public Builder setBaseOptions(BaseOptions baseOptions) {
                this.baseOptions = baseOptions;
                return this;
            }

            public Builder setRunningMode(RunningMode runningMode) {
                this.runningMode = runningMode;
                return this;
            }

            public Builder setNumFaces(int numFaces) {
                this.numFaces = numFaces;
                return this;
            }

            public Builder setMinFaceDetectionConfidence(float confidence) {
                this.minFaceDetectionConfidence = confidence;
                return this;
            }

            public Builder setMinFacePresenceConfidence(float confidence) {
                this.minFacePresenceConfidence = confidence;
                return this;
            }

            public FaceLandmarkerOptions build() {
                return new FaceLandmarkerOptions(this);
            }
        }
    }
}

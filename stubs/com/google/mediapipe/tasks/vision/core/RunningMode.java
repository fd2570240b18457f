// Stand-in: MediaPipe RunningMode; the stand-in's tasks run one image per synchronous call.
package com.google.mediapipe.tasks.vision.core;

public enum RunningMode {
    IMAGE
}

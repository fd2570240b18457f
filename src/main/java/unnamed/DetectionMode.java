package unnamed;

/** Whether an onlooker is judged by head pose alone or by head pose plus gaze. */
public enum DetectionMode {
    HEAD,
    EYE
}

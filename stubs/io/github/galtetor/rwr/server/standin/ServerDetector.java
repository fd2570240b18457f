// Stand-in: the RWR server's detection (the stand-in server's part); faces come from the MediaPipe stand-in's reader.
package io.github.galtetor.rwr.server.standin;

import com.google.mediapipe.tasks.vision.core.FaceImages;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Judges the faces of one stream's frames with the settings the phone sent, by the app's own rules:
 * the owner (with ignore_owner: the face that overlaps the last owner by at least 0.3 within 2 s,
 * else the largest face within 35 degrees of yaw, else the largest), faces narrower than the
 * server's min_face_px, the yaw cut-off (eye mode 60 degrees, else max(45, max_head_angle + 20)),
 * head angles within max_head_angle, or in eye mode head plus gaze within max_gaze_angle with open
 * eyes; and the persistence rule for alerts (over the last 3 s an onlooker matched in at least two
 * frames and 60% of them, the oldest match at least 500 ms back; then cooldown_sec).
 */
final class ServerDetector {
    private static final int[] RIGHT_EYE = {33, 133, 159, 145, 468};
    private static final int[] LEFT_EYE = {263, 362, 386, 374, 473};

    /** What one frame gave. */
    static final class Frame {
        final JSONArray faces = new JSONArray();
        final JSONArray onlookers = new JSONArray();
        boolean alert;
    }

    private float[] ownerBox;
    private long ownerAt;
    private final ArrayDeque<Object[]> history = new ArrayDeque<>();
    private long lastAlert = Long.MIN_VALUE;

    Frame analyze(int[] argb, int width, int height, long timestamp, JSONObject settings, int minFacePx)
            throws JSONException {
        Frame frame = new Frame();
        List<FaceImages.Face> faces = FaceImages.find(argb, width, height);
        FaceImages.Face owner = settings.optBoolean("ignore_owner", true) ? owner(faces, timestamp) : null;
        boolean eyeMode = "eye".equals(settings.optString("mode"));
        float maxHead = (float) settings.optDouble("max_head_angle", 25.0);
        float maxGaze = (float) settings.optDouble("max_gaze_angle", 12.0);
        List<float[]> onlookerBoxes = new ArrayList<>();
        for (FaceImages.Face face : faces) {
            float[] box = {face.left, face.top, face.right, face.bottom};
            float faceWidth = face.right - face.left;
            float cx = (face.left + face.right) / 2.0F;
            float cy = (face.top + face.bottom) / 2.0F;
            JSONObject json = new JSONObject();
            json.put("box", new JSONArray().put(Math.round(face.left)).put(Math.round(face.top))
                    .put(Math.round(face.right)).put(Math.round(face.bottom)));
            json.put("yaw", face.yaw).put("pitch", face.pitch);
            // Eyes: centre, half width, open, and the gaze read from the iris (the pupil sits 0.8 half
            // widths times the sine of the gaze angle off the eye's centre).
            List<float[]> eyes = new ArrayList<>();
            float gazeYaw = 0.0F;
            float gazePitch = 0.0F;
            boolean open = true;
            for (int[] eye : new int[][] {RIGHT_EYE, LEFT_EYE}) {
                float[] m = face.landmarks;
                float x0 = m[eye[0] * 3];
                float y0 = m[eye[0] * 3 + 1];
                float x1 = m[eye[1] * 3];
                float y1 = m[eye[1] * 3 + 1];
                float halfWidth = (float) Math.hypot(x0 - x1, y0 - y1) / 2.0F;
                if (halfWidth < 1.0F) {
                    continue;
                }
                float ex = (x0 + x1) / 2.0F;
                float ey = (y0 + y1) / 2.0F;
                float halfHeight = Math.abs(m[eye[3] * 3 + 1] - m[eye[2] * 3 + 1]) / 2.0F;
                open &= halfHeight / halfWidth >= 0.25F;
                gazeYaw += (float) Math.toDegrees(Math.asin(clamp((m[eye[4] * 3] - ex) / (0.8F * halfWidth))));
                gazePitch += (float) Math.toDegrees(Math.asin(clamp(-(m[eye[4] * 3 + 1] - ey) / (0.8F * halfWidth))));
                eyes.add(new float[] {ex, ey});
            }
            if (!eyes.isEmpty()) {
                gazeYaw /= eyes.size();
                gazePitch /= eyes.size();
            }
            boolean estimate = !eyes.isEmpty() && faceWidth >= 40.0F;
            JSONArray rays = new JSONArray();
            if (estimate) {
                float length = faceWidth * 0.8F;
                float dx = (float) Math.sin(Math.toRadians(face.yaw + gazeYaw)) * length;
                float dy = -(float) Math.sin(Math.toRadians(face.pitch + gazePitch)) * length;
                for (float[] eye : eyes) {
                    rays.put(new JSONArray().put(eye[0]).put(eye[1]).put(eye[0] + dx).put(eye[1] + dy));
                }
                json.put("gaze", new JSONArray().put(cx + dx).put(cy + dy));
            }
            json.put("rays", rays).put("eyes_open", open);
            String role;
            float maxYaw = eyeMode ? 60.0F : Math.max(45.0F, 20.0F + maxHead);
            if (face == owner) {
                role = "owner";
            } else if (faceWidth < minFacePx) {
                role = "too_small";
            } else if (Math.abs(face.yaw) > maxYaw) {
                role = eyeMode ? "turned_away" : "not_looking";
            } else {
                boolean looking;
                if (eyeMode && estimate) {
                    looking = open && Math.abs(face.yaw + gazeYaw) <= maxGaze && Math.abs(face.pitch + gazePitch) <= maxGaze;
                } else {
                    looking = Math.abs(face.yaw) <= maxHead && Math.abs(face.pitch) <= maxHead;
                }
                role = looking ? "onlooker" : "not_looking";
            }
            json.put("role", role);
            frame.faces.put(json);
            if (role.equals("onlooker")) {
                frame.onlookers.put(json);
                onlookerBoxes.add(box);
            }
        }
        frame.alert = persists(onlookerBoxes, timestamp, settings.optInt("cooldown_sec", 15) * 1000L);
        return frame;
    }

    private FaceImages.Face owner(List<FaceImages.Face> faces, long timestamp) {
        if (faces.isEmpty()) {
            return null;
        }
        FaceImages.Face owner = null;
        if (ownerBox != null && timestamp - ownerAt <= 2000L) {
            float best = -1.0F;
            for (FaceImages.Face face : faces) {
                float overlap = overlap(face, ownerBox);
                if (overlap > best) {
                    best = overlap;
                    owner = face;
                }
            }
            if (best < 0.3F) {
                owner = null;
            }
        }
        if (owner == null) {
            List<FaceImages.Face> frontal = new ArrayList<>();
            for (FaceImages.Face face : faces) {
                if (Math.abs(face.yaw) <= 35.0F) {
                    frontal.add(face);
                }
            }
            for (FaceImages.Face face : frontal.isEmpty() ? faces : frontal) {
                if (owner == null || area(face) > area(owner)) {
                    owner = face;
                }
            }
        }
        ownerBox = new float[] {owner.left, owner.top, owner.right, owner.bottom};
        ownerAt = timestamp;
        return owner;
    }

    private boolean persists(List<float[]> onlookers, long timestamp, long cooldown) {
        history.addLast(new Object[] {timestamp, onlookers});
        while (!history.isEmpty() && (Long) history.peekFirst()[0] < timestamp - 3000L) {
            history.removeFirst();
        }
        for (float[] current : onlookers) {
            int frames = 0;
            int matches = 0;
            for (Iterator<Object[]> newest = history.descendingIterator(); newest.hasNext(); ) {
                Object[] entry = newest.next();
                frames++;
                boolean matched = false;
                for (Object seen : (List<?>) entry[1]) {
                    float[] other = (float[]) seen;
                    float dx = (current[0] + current[2]) / 2.0F - (other[0] + other[2]) / 2.0F;
                    float dy = (current[1] + current[3]) / 2.0F - (other[1] + other[3]) / 2.0F;
                    float radius = Math.max(Math.max(current[2] - current[0], current[3] - current[1]),
                            Math.max(other[2] - other[0], other[3] - other[1]));
                    if (dx * dx + dy * dy <= radius * radius) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    continue;
                }
                matches++;
                if (timestamp - (Long) entry[0] >= 500L && matches >= 2 && (float) matches / frames >= 0.6F) {
                    if (lastAlert != Long.MIN_VALUE && timestamp - lastAlert < cooldown) {
                        return false;
                    }
                    lastAlert = timestamp;
                    history.clear();
                    return true;
                }
            }
        }
        return false;
    }

    private static float overlap(FaceImages.Face face, float[] box) {
        float left = Math.max(face.left, box[0]);
        float top = Math.max(face.top, box[1]);
        float right = Math.min(face.right, box[2]);
        float bottom = Math.min(face.bottom, box[3]);
        if (right <= left || bottom <= top) {
            return 0.0F;
        }
        float shared = (right - left) * (bottom - top);
        return shared / (area(face) + (box[2] - box[0]) * (box[3] - box[1]) - shared);
    }

    private static float area(FaceImages.Face face) {
        return (face.right - face.left) * (face.bottom - face.top);
    }

    private static double clamp(float value) {
        return Math.max(-1.0, Math.min(1.0, value));
    }
}

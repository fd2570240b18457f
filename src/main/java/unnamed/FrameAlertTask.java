/*
 * Runs one server message against a frame held in service.preBuffer, found by the message's seq.
 * Mode 0 builds a diagnostic DetectionResult at most once per 150 ms and publishes it to
 * DebugMonitor.latestFrame; it carries each face's role and, when a gaze point is given, an
 * alignment. Any other mode caches the parsed boxes on the service and saves a snapshot, but only
 * while the service runs and no alert is pending. Both paths decode the stored image and pass it
 * through rotateAndMirror, and a frame that fails to decode ends the task without output.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.util.Log;

import io.github.galtetor.rwr.detection.WatcherService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.EmptyList;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public final class FrameAlertTask implements Runnable {
    /**
     * 0 selects the diagnostic path; every other value takes the alert path.
     */
    public final byte mode;
    public final WatcherService service;
    /**
     * Read only through opt getters, so a missing seq reads as 0 and a missing array as null
     * rather than throwing.
     */
    public final JSONObject data;

    @Override
    public final void run() {
        try {
            switch (mode) {
                case 0: {
                    long nowMs = SystemClock.elapsedRealtime();

                    // 診断が有効で、前回のスナップショットから150ms以上経過した場合のみ生成する
                    boolean shouldSnapshot = DebugMonitor.isEnabled() &&
                            nowMs - service.lastSnapshotMs >= 150L;

                    if (shouldSnapshot) {
                        int seq = data.optInt("seq");

                        FrameSample frame = service.preBuffer.find(seq);
                        if (frame != null) {

                            // The throttle clock advances as soon as the frame is found, before
                            // decoding, so a frame that fails to decode still holds off the next
                            // snapshot for 150 ms.
                            service.lastSnapshotMs = nowMs;

                            // 撮影時の角度で回転し、左右反転する
                            Bitmap frameBitmap = BitmapFactory.decodeByteArray(frame.imageBytes, 0, frame.imageBytes.length);
                            // decodeByteArray returns null for bytes it cannot decode, and that
                            // null skips all parsing below.
                            Bitmap rotatedBitmap = frameBitmap != null ? rotateAndMirror(frameBitmap, frame.rotationDegrees) : null;

                            if (rotatedBitmap != null) {
                                JSONArray detectionArray = data.optJSONArray("faces");
                                // A missing "faces" array gives size 0, so the loop below runs
                                // zero times and detectionArray is never dereferenced.
                                int detectionSize = detectionArray != null ? detectionArray.length() : 0;
                                // サーバーから受信した配列を走査し座標＋向きの形に変換
                                List<ClassifiedFace> detected = new ArrayList<>();
                                // until(0, n) yields 0 to n-1 and is empty when n is 0.
                                IntRange range = RangesKt.until(0, detectionSize);
                                Iterator iterator = range.iterator();

                                ClassifiedFace entry;
                                int index;
                                JSONArray gazePair;
                                while (true) {
                                    IntProgressionIterator indexIterator = (IntProgressionIterator) iterator;
                                    if (!indexIterator.hasNext()) {
                                        break;
                                    }
                                    index = indexIterator.nextInt();

                                    // optJSONObject yields null for an element that is not an
                                    // object, and such an element is dropped.
                                    JSONObject det = detectionArray.optJSONObject(index);
                                    if (det != null) {
                                        BoundingBox box = WatcherService.parseDetection(det);
                                        if (box != null) {
                                            String roleStr = det.optString("role");

                                            FaceVerdict role = null;
                                            List roleList = FaceVerdict.ALL;

                                            // Detections whose role string matches no key in
                                            // FaceVerdict.ALL are dropped, as are missing or
                                            // unparseable detections.
                                            Iterator roleIterator = roleList.iterator();

                                            FaceVerdict candidate;
                                            // Linear search that stops at the first FaceVerdict
                                            // whose key equals roleStr; candidate is null once the
                                            // list runs out.
                                            do {
                                                if (!roleIterator.hasNext()) {
                                                    candidate = null;
                                                    break;
                                                }

                                                candidate = (FaceVerdict) roleIterator.next();

                                            } while (!candidate.key.equals(roleStr));

                                            role = candidate;

                                            if (role == null) {
                                                entry = null;
                                            } else {
                                                JSONArray gazeArray = det.optJSONArray("gaze");

                                                FaceAlignmentResult alignment = null;

                                                if (gazeArray != null) {

                                                    // A gaze array of any length other than two leaves
                                                    // alignment null, but the face is still kept.
                                                    gazePair = gazeArray.length() == 2
                                                            ? gazeArray : null;

                                                    if (gazePair != null) {
                                                        // getDouble throws JSONException on a non-numeric
                                                        // element; it passes through sneakyThrow in the
                                                        // catch below and ends the task.
                                                        float gazeX = (float) gazePair.getDouble(0);
                                                        // The vertical offset is taken as centre minus gaze,
                                                        // the reverse of the horizontal order, so the two
                                                        // angles grow with opposite image directions.
                                                        float gazeY = (float) gazePair.getDouble(1);

                                                        // The gaze point lies 0.8 face widths from the box
                                                        // centre along head plus gaze angle; the head angles
                                                        // come off it. A missing eyes_open counts as open.
                                                        alignment = new FaceAlignmentResult(box.yaw, box.pitch, gazeAngle(gazeX - box.centerX, box) - box.yaw, gazeAngle(box.centerY - gazeY, box) - box.pitch,
                                                                det.optBoolean("eyes_open", true), EmptyList.INSTANCE);
                                                    }
                                                }

                                                // alignment may be null here, and the face is then
                                                // reported with its box and role only.
                                                entry = new ClassifiedFace(box, role, alignment);
                                            }
                                        } else {
                                            entry = null;
                                        }
                                    } else {
                                        entry = null;
                                    }

                                    if (entry != null) {
                                        detected.add(entry);
                                    }
                                }

                                // Only the exact string "eye" selects EYE; any other value, or a
                                // missing key, gives HEAD.
                                DetectionMode detectionMode = Intrinsics.areEqual(data.optString("mode"), "eye")
                                        ? DetectionMode.EYE : DetectionMode.HEAD;

                                // optLong("ms") yields 0 when the key is absent; the timestamp
                                // comes from the buffered frame, not from nowMs.
                                DetectionResult alert = new DetectionResult(rotatedBitmap, detected, DetectionSource.SERVER,
                                        detectionMode, data.optLong("ms"), frame.timestamp);

                                // Enablement is checked again, so the result is published only if
                                // diagnostics are still on after decoding and parsing.
                                if (DebugMonitor.isEnabled()) {
                                    DebugMonitor.latestFrame.setValue(alert);
                                }
                            }
                        }
                    }
                    break;
                }
                default: {
                    // Server alerts are ignored while the service is not running or another alert is still
                    // pending.
                    if ((Boolean) WatcherService.runningState.getValue() && service.pendingAlert == null) {
                        int seq = data.optInt("seq");

                        FrameSample frame = service.preBuffer.find(seq);
                        // A seq no longer in preBuffer is logged and the alert is dropped, not
                        // retried.
                        if (frame == null) {
                            Log.w("WatcherService", "alert for frame " + seq + " no longer buffered");
                            return;
                        }

                        Bitmap frameBitmap = BitmapFactory.decodeByteArray(frame.imageBytes, 0, frame.imageBytes.length);
                        Bitmap orientedBitmap = frameBitmap != null ? rotateAndMirror(frameBitmap, frame.rotationDegrees) : null;

                        if (orientedBitmap != null) {
                            JSONArray detectionArray = data.optJSONArray("faces");

                            List detectedFaces;

                            // Unlike mode 0, this path keeps every parseable box without matching
                            // roles or reading gaze.
                            if (detectionArray != null) {
                                Iterator iterator = RangesKt.until(0, detectionArray.length()).iterator();

                                ArrayList<BoundingBox> nonNullParsed = new ArrayList<>();

                                while (true) {
                                    IntProgressionIterator indexIterator = (IntProgressionIterator) iterator;
                                    if (!indexIterator.hasNext()) {
                                        break;
                                    }
                                    JSONObject det = detectionArray.optJSONObject(indexIterator.nextInt());
                                    BoundingBox box = det != null ? WatcherService.parseDetection(det) : null;

                                    if (box != null) {
                                        nonNullParsed.add(box);
                                    }
                                }

                                detectedFaces = nonNullParsed;
                            } else {
                                // A missing "faces" array still leads to caching and saving, with
                                // an empty face list.
                                detectedFaces = EmptyList.INSTANCE;
                            }

                            // The faces are cached under this seq first, then the same list goes
                            // into the saved snapshot.
                            service.cacheFaces(detectedFaces, seq);
                            Log.i("WatcherService",
                                    "server alert: " + detectedFaces.size() + " onlooker(s) in frame " + seq);

                            service.saveSnapshot(orientedBitmap, detectedFaces, frame.timestamp, true);
                        }
                    }

                    break;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the Throwable unchanged, checked ones such as JSONException included,
            // without wrapping it.
            throw sneakyThrow(thrown);
        }

    }

    /**
     * The flip is post-concatenated after the rotation, so it mirrors the already rotated image.
     * createBitmap sizes the result to the transformed bounds, so a 640x480 source rotated by 90
     * comes out 480x640.
     */
    static Bitmap rotateAndMirror(Bitmap source, int rotationDegrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        matrix.postScale(-1.0F, 1.0F);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /** The angle in degrees whose sine is offset over 0.8 face widths (the gaze ray's length). */
    private static float gazeAngle(float offset, BoundingBox box) {
        // Clamping keeps asin defined: with width 100, an offset of 40 gives 40/80 = 0.5 and so 30
        // degrees, while an offset of 120 clamps to 1 and gives 90.
        return (float) Math.toDegrees(Math.asin(RangesKt.coerceIn(offset / (0.8F * box.width()), -1.0F, 1.0F)));
    }

    /**
     * The unchecked cast to an erased T lets a checked exception be thrown without a throws
     * clause; the RuntimeException return type only lets callers write throw sneakyThrow(...), and
     * the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public FrameAlertTask(WatcherService service, JSONObject data, byte mode) {
        this.mode = mode;
        this.service = service;
        this.data = data;
    }
}

// Stand-in: MediaPipe's face models (face detector, face mesh): finds faces of one synthetic kind, documented here, and draws them.
package com.google.mediapipe.tasks.vision.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The synthetic face: the only kind of face the MediaPipe stand-in finds in an image.
 *
 * <p>A head is a sphere of radius R seen straight on (image x to the right, y down, z away from
 * the camera, all in pixels, centre at depth 0). Everything is drawn opaque, without
 * antialiasing:
 * <ul>
 * <li>the face: a filled ellipse of {@link #FACE_COLOR} (magenta), half axes R across and 1.3 R
 *     down, centred on the head; it does not change with the head's turn;</li>
 * <li>the nose mark: a disk of {@link #NOSE_COLOR} (yellow), radius 0.08 R, at the head's front
 *     point (0, 0, -R) turned with the head;</li>
 * <li>two eyes at the head points (±0.38 R, -0.3 R, on the sphere) turned with the head: an open
 *     eye is an ellipse of {@link #EYE_COLOR} (white), half width 0.2 R cos(yaw), half height
 *     0.1 R cos(pitch), holding a pupil, a disk of {@link #PUPIL_COLOR} (black) of radius 0.25
 *     half widths (clipped to the eye); a closed eye is a black bar from corner to corner,
 *     max(2, 0.1 half widths) high; an eye turned more than about 70 degrees away (its point's
 *     depth above -0.3 R), or not wholly on the face, is not drawn.</li>
 * </ul>
 * The head turns by pitch (positive: up) about the x axis, then by yaw (positive: the face turns
 * towards image +x) about the y axis, so the front point lands on (R cos pitch sin yaw,
 * -R sin pitch). The gaze moves the pupil off the eye's centre by 0.8 half widths x
 * (sin gazeYaw, -sin gazePitch): the eyeball's radius is 0.8 half widths.
 *
 * <p>Reading an image back ({@link #find}), with these pixel classes: face-coloured (r and b over
 * 150, g under half the smaller of them), nose-coloured (r and g over 150, b under half the
 * smaller of them), eye pixels (any other whose channels differ by under 70, or whose luminance
 * is under 70):
 * <ul>
 * <li>a face is a 4-connected region of face-coloured pixels (at least 100); its bounding box
 *     gives the centre (cx, cy), R (half its width) and the ellipse searched for the rest; its
 *     confidence is the share of that ellipse that is face-coloured (at most 1), halved when the
 *     box touches the image's edge;</li>
 * <li>head pose from the centroid of the nose-coloured pixels in the ellipse: pitch =
 *     asin((cy - noseY) / R), yaw = asin((noseX - cx) / (R cos pitch)); no nose mark reads as
 *     frontal;</li>
 * <li>eyes: the two largest 4-connected regions of eye pixels (greys, white, black) in the
 *     ellipse; the one further left in the image is the subject's right eye; an eye's corners are
 *     its centroid ± half the region's width, its lids its centroid ± half the height of its
 *     white pixels (luminance 128 or more; none, so lids together, in a closed eye), its iris the
 *     centroid of its pupil pixels (luminance under 128; the region's centroid in a closed eye);
 *     an eye not found is taken as hidden, both corners on the head's eye point.</li>
 * </ul>
 * From these the stand-in gives the points MediaPipe would: the face mesh's 478 points (nose tip
 * 1; forehead 10, chin 152, right and left cheek 234 and 454: the head points (0, ∓R, 0) and
 * (∓R, 0, 0) turned; right eye corners 33 (outer) and 133, lids 159 and 145; left eye 362, 263
 * (outer), lids 386 and 374; irises 468 (right) and 473 (left), each with four rim points
 * 469-472 and 474-477 at the pupil's radius; every other point on five concentric copies of the
 * face ellipse, the outer one being the ellipse itself, at the sphere's depth), and the face
 * detector's six keypoints (right eye, left eye, nose tip, mouth, right ear, left ear; the mouth
 * and ears are the head points (0, 0.5 R, on the sphere) and (∓R, 0, 0) turned).
 * "Right" and "left" are the subject's, as in an image that is not mirrored. Faces at least 90
 * px wide read back within a degree or two, also after JPEG: head yaw up to about 70 degrees
 * (then the nose mark meets the face's edge), gaze up to about 25 degrees across and 15 up or
 * down (then the pupil meets the eye's rim).
 */
public final class FaceImages {
    public static final int FACE_COLOR = 0xFFFF3CFF;
    public static final int NOSE_COLOR = 0xFFFFE600;
    public static final int EYE_COLOR = 0xFFFFFFFF;
    public static final int PUPIL_COLOR = 0xFF000000;
    public static final int LANDMARK_COUNT = 478;

    private static final float FACE_HEIGHT = 1.3F;
    private static final float EYE_X = 0.38F;
    private static final float EYE_Y = -0.3F;
    private static final float EYE_HALF_WIDTH = 0.2F;
    private static final float EYE_HALF_HEIGHT = 0.1F;
    private static final float NOSE_RADIUS = 0.08F;
    private static final float PUPIL_RADIUS = 0.25F;
    private static final float EYEBALL = 0.8F;
    private static final int[] RIGHT_EYE = {33, 133, 159, 145, 468};
    private static final int[] LEFT_EYE = {263, 362, 386, 374, 473};

    private FaceImages() {
    }

    /** One face found in an image. Coordinates are pixels of that image. */
    public static final class Face {
        public final float left;
        public final float top;
        public final float right;
        public final float bottom;
        public final float confidence;
        /** Head yaw and pitch in degrees, as read from the nose mark. */
        public final float yaw;
        public final float pitch;
        /** x, y, z of each of the 478 mesh points. */
        public final float[] landmarks;
        /** x, y of the detector's six keypoints. */
        public final float[] keypoints;

        Face(float left, float top, float right, float bottom, float confidence, float yaw, float pitch,
                float[] landmarks, float[] keypoints) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.confidence = confidence;
            this.yaw = yaw;
            this.pitch = pitch;
            this.landmarks = landmarks;
            this.keypoints = keypoints;
        }
    }

    /**
     * Draws one synthetic face into the bitmap (which must be mutable): centre (cx, cy), width
     * 2 R; angles in degrees, signs as in the class comment.
     */
    public static void draw(Bitmap bitmap, float cx, float cy, float width, float headYaw, float headPitch,
            float gazeYaw, float gazePitch, boolean eyesOpen) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        float r = width / 2.0F;
        double yaw = Math.toRadians(headYaw);
        double pitch = Math.toRadians(headPitch);
        paint.setColor(FACE_COLOR);
        canvas.drawOval(new RectF(cx - r, cy - FACE_HEIGHT * r, cx + r, cy + FACE_HEIGHT * r), paint);
        float eyeZ = (float) -Math.sqrt(1.0 - EYE_X * EYE_X - EYE_Y * EYE_Y);
        for (int side = -1; side <= 1; side += 2) {
            float[] eye = turn(side * EYE_X * r, EYE_Y * r, eyeZ * r, yaw, pitch);
            float ex = cx + eye[0];
            float ey = cy + eye[1];
            float hw = (float) (EYE_HALF_WIDTH * r * Math.cos(yaw));
            float hh = (float) (EYE_HALF_HEIGHT * r * Math.cos(pitch));
            // An eye turned more than about 70 degrees away, or not wholly on the face, is hidden.
            float[] ellipse = {cx, cy, r, FACE_HEIGHT * r};
            if (eye[2] > -0.3F * r || !inside(ellipse, ex - hw, ey) || !inside(ellipse, ex + hw, ey)
                    || !inside(ellipse, ex, ey - hh) || !inside(ellipse, ex, ey + hh)) {
                continue;
            }
            if (eyesOpen) {
                RectF oval = new RectF(ex - hw, ey - hh, ex + hw, ey + hh);
                paint.setColor(EYE_COLOR);
                canvas.drawOval(oval, paint);
                Path clip = new Path();
                clip.addOval(oval, Path.Direction.CW);
                canvas.save();
                canvas.clipPath(clip);
                paint.setColor(PUPIL_COLOR);
                canvas.drawCircle(ex + EYEBALL * hw * (float) Math.sin(Math.toRadians(gazeYaw)),
                        ey - EYEBALL * hw * (float) Math.sin(Math.toRadians(gazePitch)), PUPIL_RADIUS * hw, paint);
                canvas.restore();
            } else {
                float half = Math.max(2.0F, 0.1F * hw) / 2.0F;
                paint.setColor(PUPIL_COLOR);
                canvas.drawRect(ex - hw, ey - half, ex + hw, ey + half, paint);
            }
        }
        float[] nose = turn(0.0F, 0.0F, -r, yaw, pitch);
        if (nose[2] < 0.0F) {
            paint.setColor(NOSE_COLOR);
            canvas.drawCircle(cx + nose[0], cy + nose[1], NOSE_RADIUS * r, paint);
        }
    }

    /** The faces in the bitmap, most confident first. */
    public static List<Face> find(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        return find(argb, width, height);
    }

    /** The faces in an image given as ARGB pixels, row by row; most confident first. */
    public static List<Face> find(int[] argb, int width, int height) {
        int size = width * height;
        byte[] kind = new byte[size];
        for (int i = 0; i < size; i++) {
            kind[i] = classify(argb[i]);
        }
        int[] label = new int[size];
        int[] queue = new int[size];
        int[] eyeLabel = new int[size];
        ArrayList<Face> faces = new ArrayList<>();
        int next = 1;
        for (int start = 0; start < size; start++) {
            if (kind[start] != FACE || label[start] != 0) {
                continue;
            }
            Region region = fill(kind, label, queue, width, height, start, FACE, next++, null);
            if (region.count >= 100) {
                faces.add(read(argb, kind, eyeLabel, queue, width, height, region));
            }
        }
        faces.sort((a, b) -> {
            int byConfidence = Float.compare(b.confidence, a.confidence);
            return byConfidence != 0 ? byConfidence
                    : Float.compare((b.right - b.left) * (b.bottom - b.top), (a.right - a.left) * (a.bottom - a.top));
        });
        return faces;
    }

    private static final byte OTHER = 0;
    private static final byte FACE = 1;
    private static final byte NOSE = 2;
    private static final byte EYE = 3;

    private static byte classify(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        if (r > 150 && b > 150 && g * 2 < Math.min(r, b)) {
            return FACE;
        }
        if (r > 150 && g > 150 && b * 2 < Math.min(r, g)) {
            return NOSE;
        }
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        if (max - min < 70 || luminance(color) < 70) {
            return EYE;
        }
        return OTHER;
    }

    private static int luminance(int color) {
        return (((color >> 16) & 0xFF) * 299 + ((color >> 8) & 0xFF) * 587 + (color & 0xFF) * 114) / 1000;
    }

    /** A 4-connected region of pixels of one kind. */
    private static final class Region {
        int mark;
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = -1;
        int maxY = -1;
        int count;
        double sumX;
        double sumY;

        float centroidX() {
            return (float) (sumX / count) + 0.5F;
        }

        float centroidY() {
            return (float) (sumY / count) + 0.5F;
        }
    }

    /**
     * Labels with mark the 4-connected region of pixels of one kind that holds start, keeping to
     * the ellipse e = {cx, cy, rx, ry} when one is given.
     */
    private static Region fill(byte[] kind, int[] label, int[] queue, int width, int height, int start, byte want,
            int mark, float[] e) {
        Region region = new Region();
        region.mark = mark;
        int head = 0;
        int tail = 0;
        queue[tail++] = start;
        label[start] = mark;
        while (head < tail) {
            int p = queue[head++];
            int x = p % width;
            int y = p / width;
            region.minX = Math.min(region.minX, x);
            region.maxX = Math.max(region.maxX, x);
            region.minY = Math.min(region.minY, y);
            region.maxY = Math.max(region.maxY, y);
            region.count++;
            region.sumX += x;
            region.sumY += y;
            for (int d = 0; d < 4; d++) {
                int nx = x + (d == 0 ? 1 : d == 1 ? -1 : 0);
                int ny = y + (d == 2 ? 1 : d == 3 ? -1 : 0);
                if (nx < 0 || ny < 0 || nx >= width || ny >= height) {
                    continue;
                }
                int q = ny * width + nx;
                if (label[q] != 0 || kind[q] != want || (e != null && !inside(e, nx, ny))) {
                    continue;
                }
                label[q] = mark;
                queue[tail++] = q;
            }
        }
        return region;
    }

    private static boolean inside(float[] e, int x, int y) {
        return inside(e, x + 0.5F, y + 0.5F);
    }

    private static boolean inside(float[] e, float x, float y) {
        float dx = (x - e[0]) / e[2];
        float dy = (y - e[1]) / e[3];
        return dx * dx + dy * dy < 1.0F;
    }

    /**
     * Reads one face from its face-coloured region; eyeLabel (all 0) and queue are find's, and
     * eyeLabel is all 0 again on return.
     */
    private static Face read(int[] argb, byte[] kind, int[] eyeLabel, int[] queue, int width, int height,
            Region face) {
        float left = face.minX;
        float top = face.minY;
        float right = face.maxX + 1;
        float bottom = face.maxY + 1;
        float cx = (left + right) / 2.0F;
        float cy = (top + bottom) / 2.0F;
        float rx = (right - left) / 2.0F;
        float ry = (bottom - top) / 2.0F;
        float r = rx;
        float[] ellipse = {cx, cy, rx, ry};
        boolean edge = face.minX == 0 || face.minY == 0 || face.maxX == width - 1 || face.maxY == height - 1;
        float confidence = (float) Math.min(1.0, face.count / (Math.PI * rx * ry)) * (edge ? 0.5F : 1.0F);

        // The nose mark, and the eye regions, inside the face's ellipse.
        long noseCount = 0;
        double noseX = 0.0;
        double noseY = 0.0;
        ArrayList<Region> eyes = new ArrayList<>();
        int mark = 1;
        for (int y = face.minY; y <= face.maxY; y++) {
            for (int x = face.minX; x <= face.maxX; x++) {
                if (!inside(ellipse, x, y)) {
                    continue;
                }
                int p = y * width + x;
                if (kind[p] == NOSE) {
                    noseCount++;
                    noseX += x + 0.5;
                    noseY += y + 0.5;
                } else if (kind[p] == EYE && eyeLabel[p] == 0) {
                    eyes.add(fill(kind, eyeLabel, queue, width, height, p, EYE, mark++, ellipse));
                }
            }
        }
        double pitch = 0.0;
        double yaw = 0.0;
        boolean nose = noseCount >= 3;
        if (nose) {
            pitch = Math.asin(clamp((cy - noseY / noseCount) / r));
            yaw = Math.asin(clamp((noseX / noseCount - cx) / (r * Math.cos(pitch))));
        }

        // The two largest eye regions, told apart by where they sit.
        float minEye = Math.max(4.0F, r * r * 0.003F);
        eyes.removeIf(region -> region.count < minEye);
        eyes.sort((a, b) -> Integer.compare(b.count, a.count));
        while (eyes.size() > 2) {
            eyes.remove(eyes.size() - 1);
        }
        float eyeZ = (float) -Math.sqrt(1.0 - EYE_X * EYE_X - EYE_Y * EYE_Y);
        float[] modelRight = turn(-EYE_X * r, EYE_Y * r, eyeZ * r, yaw, pitch);
        float[] modelLeft = turn(EYE_X * r, EYE_Y * r, eyeZ * r, yaw, pitch);
        Region rightEye = null;
        Region leftEye = null;
        if (eyes.size() == 2) {
            boolean firstIsRight = eyes.get(0).centroidX() < eyes.get(1).centroidX();
            rightEye = eyes.get(firstIsRight ? 0 : 1);
            leftEye = eyes.get(firstIsRight ? 1 : 0);
        } else if (eyes.size() == 1) {
            float ex = eyes.get(0).centroidX() - cx;
            if (Math.abs(ex - modelRight[0]) <= Math.abs(ex - modelLeft[0])) {
                rightEye = eyes.get(0);
            } else {
                leftEye = eyes.get(0);
            }
        }

        float[] mesh = new float[LANDMARK_COUNT * 3];
        boolean[] placed = new boolean[LANDMARK_COUNT];
        float[] eyeCenters = new float[4];
        for (int side = 0; side < 2; side++) {
            Region region = side == 0 ? rightEye : leftEye;
            int[] index = side == 0 ? RIGHT_EYE : LEFT_EYE;
            float ex;
            float ey;
            float hw = 0.0F;
            float hh = 0.0F;
            float ix;
            float iy;
            float pupil = 0.0F;
            if (region != null) {
                ex = region.centroidX();
                ey = region.centroidY();
                hw = (region.maxX + 1 - region.minX) / 2.0F;
                float[] iris = pupil(argb, eyeLabel, width, region);
                hh = iris[3];
                if (iris[2] > 0.0F) {
                    ix = iris[0];
                    iy = iris[1];
                    pupil = iris[2];
                } else {
                    ix = ex;
                    iy = ey;
                }
            } else {
                // A hidden eye: both corners on the head's eye point, so it has no width.
                float[] model = side == 0 ? modelRight : modelLeft;
                ex = cx + model[0];
                ey = cy + model[1];
                ix = ex;
                iy = ey;
            }
            eyeCenters[side * 2] = ex;
            eyeCenters[side * 2 + 1] = ey;
            // index[0] is the outer corner: image left for the right eye, image right for the left.
            float outer = side == 0 ? -hw : hw;
            put(mesh, placed, index[0], ex + outer, ey, depth(ex + outer - cx, ey - cy, r));
            put(mesh, placed, index[1], ex - outer, ey, depth(ex - outer - cx, ey - cy, r));
            put(mesh, placed, index[2], ex, ey - hh, depth(ex - cx, ey - hh - cy, r));
            put(mesh, placed, index[3], ex, ey + hh, depth(ex - cx, ey + hh - cy, r));
            float iz = depth(ix - cx, iy - cy, r);
            put(mesh, placed, index[4], ix, iy, iz);
            put(mesh, placed, index[4] + 1, ix + pupil, iy, iz);
            put(mesh, placed, index[4] + 2, ix, iy - pupil, iz);
            put(mesh, placed, index[4] + 3, ix - pupil, iy, iz);
            put(mesh, placed, index[4] + 4, ix, iy + pupil, iz);
        }
        // The eye regions keep to the face's ellipse, so within its box.
        for (int y = face.minY; y <= face.maxY; y++) {
            Arrays.fill(eyeLabel, y * width + face.minX, y * width + face.maxX + 1, 0);
        }
        float[] front = turn(0.0F, 0.0F, -r, yaw, pitch);
        float noseTipX = nose ? (float) (noseX / noseCount) : cx + front[0];
        float noseTipY = nose ? (float) (noseY / noseCount) : cy + front[1];
        put(mesh, placed, 1, noseTipX, noseTipY, front[2]);
        float[] forehead = turn(0.0F, -r, 0.0F, yaw, pitch);
        float[] chin = turn(0.0F, r, 0.0F, yaw, pitch);
        float[] rightCheek = turn(-r, 0.0F, 0.0F, yaw, pitch);
        float[] leftCheek = turn(r, 0.0F, 0.0F, yaw, pitch);
        put(mesh, placed, 10, cx + forehead[0], cy + forehead[1], forehead[2]);
        put(mesh, placed, 152, cx + chin[0], cy + chin[1], chin[2]);
        put(mesh, placed, 234, cx + rightCheek[0], cy + rightCheek[1], rightCheek[2]);
        put(mesh, placed, 454, cx + leftCheek[0], cy + leftCheek[1], leftCheek[2]);

        // The rest: five rings, copies of the face ellipse scaled 1, 0.8, ..., 0.2.
        int free = 0;
        for (int i = 0; i < LANDMARK_COUNT; i++) {
            if (placed[i]) {
                continue;
            }
            int ring = free % 5;
            int step = free / 5;
            free++;
            float scale = 1.0F - 0.2F * ring;
            double angle = step * (2.0 * Math.PI / 96.0);
            float x = cx + scale * rx * (float) Math.cos(angle);
            float y = cy + scale * ry * (float) Math.sin(angle);
            put(mesh, placed, i, x, y, -r * (float) Math.sqrt(Math.max(0.0, 1.0 - scale * scale)));
        }

        float mouthZ = (float) -Math.sqrt(1.0 - 0.25);
        float[] mouth = turn(0.0F, 0.5F * r, mouthZ * r, yaw, pitch);
        float[] keypoints = {
            eyeCenters[0], eyeCenters[1],
            eyeCenters[2], eyeCenters[3],
            noseTipX, noseTipY,
            cx + mouth[0], cy + mouth[1],
            cx + rightCheek[0], cy + rightCheek[1],
            cx + leftCheek[0], cy + leftCheek[1],
        };
        return new Face(left, top, right, bottom, confidence, (float) Math.toDegrees(yaw),
                (float) Math.toDegrees(pitch), mesh, keypoints);
    }

    /**
     * An eye region's pupil centroid x, y and radius (radius 0 when it has no pupil pixels or no
     * white ones), and half the height of its white pixels (0 when it has none: a closed eye).
     */
    private static float[] pupil(int[] argb, int[] eyeLabel, int width, Region region) {
        long count = 0;
        double sumX = 0.0;
        double sumY = 0.0;
        int whiteTop = Integer.MAX_VALUE;
        int whiteBottom = -1;
        for (int y = region.minY; y <= region.maxY; y++) {
            for (int x = region.minX; x <= region.maxX; x++) {
                int p = y * width + x;
                if (eyeLabel[p] != region.mark) {
                    continue;
                }
                if (luminance(argb[p]) < 128) {
                    count++;
                    sumX += x + 0.5;
                    sumY += y + 0.5;
                } else {
                    whiteTop = Math.min(whiteTop, y);
                    whiteBottom = Math.max(whiteBottom, y);
                }
            }
        }
        float halfHeight = whiteBottom < 0 ? 0.0F : (whiteBottom + 1 - whiteTop) / 2.0F;
        if (count == 0 || whiteBottom < 0) {
            return new float[] {0.0F, 0.0F, 0.0F, halfHeight};
        }
        return new float[] {(float) (sumX / count), (float) (sumY / count), (float) Math.sqrt(count / Math.PI), halfHeight};
    }

    private static void put(float[] mesh, boolean[] placed, int index, float x, float y, float z) {
        mesh[index * 3] = x;
        mesh[index * 3 + 1] = y;
        mesh[index * 3 + 2] = z;
        placed[index] = true;
    }

    /** Depth of a point on the head's sphere, given its offset from the head's centre. */
    private static float depth(float dx, float dy, float r) {
        return -(float) Math.sqrt(Math.max(0.0, r * r - dx * dx - dy * dy));
    }

    /** A head point (x, y, z from the head's centre) turned by pitch, then yaw (radians). */
    private static float[] turn(float x, float y, float z, double yaw, double pitch) {
        double cp = Math.cos(pitch);
        double sp = Math.sin(pitch);
        double y1 = y * cp + z * sp;
        double z1 = -y * sp + z * cp;
        double cyaw = Math.cos(yaw);
        double syaw = Math.sin(yaw);
        double x2 = x * cyaw - z1 * syaw;
        double z2 = x * syaw + z1 * cyaw;
        return new float[] {(float) x2, (float) y1, (float) z2};
    }

    private static double clamp(double value) {
        return Math.max(-1.0, Math.min(1.0, value));
    }
}

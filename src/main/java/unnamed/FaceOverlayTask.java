/*
 * Implements one Function1 whose behaviour is picked by the kind byte fixed at construction, with
 * the four state slots and the argument cast to different types for each kind. Kind 0 starts a
 * pipeline stage for an active session and links the new connection into the pipeline, a callback
 * holder and the session. Kind 1 draws a frame with a box, rays and a numbered label for each
 * classified face. Kinds 2 and 3 check a monitor's value and stop it by clearing its flag and
 * invoking its record callback. The default kind decodes a stored frame and may overlay held
 * detections on it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;

import io.github.galtetor.rwr.detection.WatcherService;
import io.github.galtetor.rwr.ui.DebugActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * A single class serves several callbacks chosen by kind. stateA to stateD hold different types
 * in each case, so every constructor must pass the types its case casts to.
 */
public final class FaceOverlayTask
        implements Function1 {
    /**
     * Set once by the constructor; it decides which branch of invoke runs, and so which types
     * stateA to stateD and the invoke argument must have.
     */
    public final byte kind;
    public final Object stateA;
    public final Object stateB;
    public final Object stateC;
    public final Object stateD;

    /**
     * The argument type depends on kind: an Event for 0, a DrawScope for 1, a Monitor for 2 and 3,
     * and an Integer sample index otherwise. A mismatched type fails with a ClassCastException at
     * the cast.
     */
    @Override
    public Object invoke(Object obj) {
        // Running face counter, used only by the drawing case.
        int index = 0;
        Unit unit = Unit.INSTANCE;

        // Case 0 starts a session stage, case 1 draws the overlay, and cases 2 and 3 watch a
        // monitor. Any other kind, such as 4, decodes a frame.
        switch (kind) {
            case 0: {
                SessionState session = (SessionState) stateA;
                Pipeline pipeline = (Pipeline) stateB;
                Target target = (Target) stateC;
                Options options = (Options) stateD;
                Event event = (Event) obj;

                if (session.isActive()) {
                    Anchor anchor = session.config;
                    Point start = session.start;
                    Point end = session.end;

                    // The holder goes into the callback while still empty and gets the connection
                    // only after begin returns, so the callback reaches the connection through the
                    // holder once it is set.
                    ObjectRef holder = new ObjectRef();
                    Callback callback = new Callback(anchor, start, holder, (byte) 14);

                    Stage stage = pipeline.stage;
                    // begin runs before the Connection is made, and the connection is then stored
                    // in three places: the pipeline handle, the callback's holder and the
                    // session's job.
                    stage.begin(target, options, callback, end);
                    Connection connection = new Connection(pipeline, stage);
                    pipeline.handle.set(connection);
                    holder.element = connection;
                    session.job = connection;
                }
                // The same Result is returned whether or not the session was active.
                return new Result((byte) 1);
            }
            case 1: {
                DetectionResult result = (DetectionResult) stateA;
                ImageBitmap image = (ImageBitmap) stateB;
                Paint textPaint = (Paint) stateC;
                Paint labelBackground = (Paint) stateD;
                DrawScope scope = (DrawScope) obj;

                // Scale from frame pixels to canvas pixels, taken from the canvas width stored as
                // float bits in the high 32 bits of getSize(). For a 1080 px wide canvas and a 540
                // px wide frame the ratio is 2.0, and every box and ray coordinate below, vertical
                // ones included, is multiplied by this width-based ratio.
                float ratio = Float.intBitsToFloat((int) (scope.getSize() >> 32)) / result.frame.getWidth();
                // The destination size packs the canvas width and height truncated to ints,
                // integer width in the high 32 bits and integer height in the low 32, so the image
                // is stretched over the whole canvas.
                DrawScope.drawImage$default(scope, image, 0L,
                        (long) (int) Float.intBitsToFloat((int) (scope.getSize() >> 32)) << 32
                        | (int) Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) & 0xffffffffL, 0.0F,
                        null, 0, 998);

                // Stroke width and text size are converted to pixels by the scope before any
                // drawing, so the box, ray and label sizes below are all in pixels.
                float strokeWidth = scope.toPx(2.0F);
                textPaint.setTextSize(scope.toPx(11.0F));

                ArrayList faces = result.faces;
                int size = faces.size();
                int position = 0;
                while (position < size) {
                    Object element = faces.get(position);
                    position++;
                    int number = index + 1;
                    // index counts from 0, and labels use number = index + 1, so the first face is
                    // labelled "1".
                    if (index < 0) {
                        // Guard for the counter wrapping past Integer.MAX_VALUE into a negative
                        // value; the call throws, so the throw null after it is not reached.
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ClassifiedFace face = (ClassifiedFace) element;
                    BoundingBox box = face.box;
                    FaceVerdict verdict = face.verdict;

                    long color = DebugActivity.colorFor(verdict);
                    int left = box.left;
                    int top = box.top;
                    // Points and sizes are packed as two floats, x or width in the high 32 bits
                    // and y or height in the low 32. With ratio 2.0, a box at left 10 and top 20
                    // gives topLeft (20, 40).
                    long topLeft = (long) Float.floatToRawIntBits(left * ratio) << 32
                            | Float.floatToRawIntBits(top * ratio) & 0xffffffffL;
                    float width = box.width() * ratio;
                    // Height is computed as bottom minus top while width comes from box.width();
                    // both are scaled by the same ratio.
                    float height = (box.bottom - top) * ratio;
                    long boxSize = (long) Float.floatToRawIntBits(width) << 32
                            | Float.floatToRawIntBits(height) & 0xffffffffL;

                    // ONLOOKER boxes get a 1.6 times thicker stroke: with strokeWidth at 6 px such
                    // a box is drawn at 9.6 px.
                    float boxStroke = verdict == FaceVerdict.ONLOOKER ? 1.6F * strokeWidth : strokeWidth;

                    PathEffect pathEffect;
                    // NO_FACE and TOO_SMALL boxes are outlined with a dash pattern of 8 on and 6
                    // off; every other verdict gets a solid line.
                    if (verdict != FaceVerdict.NO_FACE && verdict != FaceVerdict.TOO_SMALL) {
                        pathEffect = null;
                    } else {
                        float[] intervals = {8.0F, 6.0F};
                        DashPathEffect dashEffect = new DashPathEffect(intervals, 0.0F);
                        pathEffect = new PathEffect(dashEffect);
                    }
                    DrawScope.drawRect$default(scope, color, topLeft, boxSize,
                            new LineStyle(boxStroke, 0.0F, 0, 0, pathEffect, 14), 104);

                    for (Ray ray : (List<Ray>) box.rays) {
                        // The faded colour is the verdict colour at 45% alpha; it is rebuilt for
                        // each ray though it does not depend on the ray.
                        long fadedColor = Colors.withAlpha(color, 0.45F);
                        float startX = ray.startX;
                        float endY = ray.endY;
                        float endX = ray.endX;
                        float scaledStartY = ray.startY * ratio;
                        long start = (long) Float.floatToRawIntBits(startX * ratio) << 32
                                | Float.floatToRawIntBits(scaledStartY) & 0xffffffffL;
                        float scaledEndX = endX * ratio;
                        float scaledEndY = endY * ratio;
                        // Each ray is drawn twice: first faded at three times the stroke,
                        // then in full colour at the normal stroke on top. Swapping the order
                        // would hide the thin line.
                        scope.drawLine(fadedColor, start,
                                (long) Float.floatToRawIntBits(scaledEndX) << 32
                                        | Float.floatToRawIntBits(scaledEndY) & 0xffffffffL,
                                3.0F * strokeWidth);
                        // lineStart and the packed end rebuild the same points as start and the
                        // first line's end, so both lines cover exactly the same segment.
                        long startXBits = Float.floatToRawIntBits(ray.startX * ratio);
                        long lineStart = Float.floatToRawIntBits(scaledStartY) & 0xffffffffL | startXBits << 32;
                        long endXBits = Float.floatToRawIntBits(scaledEndX);
                        scope.drawLine(color, lineStart,
                                Float.floatToRawIntBits(scaledEndY) & 0xffffffffL | endXBits << 32, strokeWidth);
                    }

                    // The label joins the 1-based face number and the verdict's label with a
                    // space, so the second face reads "2", a space, then its verdict label.
                    String label = number + " " + verdict.label;
                    // The paint colour is set for each face so the label text matches its box;
                    // textPaint is shared across faces and keeps the last face's colour after the
                    // loop.
                    textPaint.setColor(Colors.toArgb(color));
                    float labelWidth = textPaint.measureText(label);

                    // The baseline sits 4 px above the box top but is clamped so the label stays
                    // on the canvas: with a text size of 33 px, minY is 35, so a box whose top is
                    // at 10 px gets its baseline at 35 instead of 6.
                    float textY = Float.intBitsToFloat((int) (topLeft & 0xffffffffL)) - 4.0F;
                    float minY = textPaint.getTextSize() + 2.0F;
                    if (textY < minY) {
                        textY = minY;
                    }
                    // Labels are drawn on the platform Canvas behind the draw scope, since
                    // textPaint and labelBackground are android.graphics.Paint objects.
                    Canvas canvas = CanvasUtils.toCanvas(scope.getDrawContext().canvas());
                    int leftBits = (int) (topLeft >> 32);

                    // The background runs from one text size above the baseline to 4 px below it
                    // and is labelWidth + 8 wide, so text started at left + 4 has 4 px of padding
                    // on each side.
                    canvas.drawRect(
                            Float.intBitsToFloat(leftBits),
                            textY - textPaint.getTextSize(),
                            Float.intBitsToFloat(leftBits) + labelWidth + 8.0F,
                            textY + 4.0F,
                            labelBackground
                    );

                    canvas.drawText(label, Float.intBitsToFloat(leftBits) + 4.0F, textY, textPaint);
                    index = number;
                }
                return unit;
            }
            case 2: {
                Smoother smootherA = (Smoother) stateA;
                Filter filterB = (Filter) stateB;
                Smoother smootherC = (Smoother) stateC;
                Logger loggerD = (Logger) stateD;
                Monitor monitor = (Monitor) obj;

                // raw is the change of the monitor value since the value smootherA kept from the
                // previous call; filtered is that change passed through filterB.
                float raw = ((Number) monitor.valueState.getValue()).floatValue() - smootherA.lastValue;
                float filtered = filterB.apply(raw);
                // Both smoothers are updated before the check below, so the next call measures
                // from this call's value even when the monitor is stopped now.
                smootherA.lastValue = ((Number) monitor.valueState.getValue()).floatValue();
                smootherC.lastValue = ((Number) monitor.source.provider.get(monitor.key)).floatValue();

                // The monitor is stopped when filtering moves the change by more than 0.5: a raw
                // change of 2.0 filtered to 1.2 differs by 0.8 and stops it, while 1.7 differs by
                // 0.3 and does not.
                if (Math.abs(raw - filtered) > 0.5F) {
                    monitor.flagState.setValue(Boolean.FALSE);
                    monitor.callbackRecord.invoke();
                }

                loggerD.getClass();
                return unit;
            }

            case 3: {
                Smoother smoother = (Smoother) stateA;
                Solver solver = (Solver) stateB;
                Limits limits = (Limits) stateC;
                Stopper stopper = (Stopper) stateD;
                Monitor monitor = (Monitor) obj;

                MutableState valueState = monitor.valueState;
                Function0 record = monitor.callbackRecord;
                MutableState flagState = monitor.flagState;

                // delta is the change since the value held in smoother; it is added to lastValue
                // only when the solver check below does not stop the monitor.
                float delta = ((Number) valueState.getValue()).floatValue() - smoother.lastValue;
                if (!FloatMath.isInvalid(delta)) {
                    // When FloatMath.isInvalid reports false for delta minus the solver's result,
                    // the monitor is stopped and the method returns at once, leaving lastValue
                    // unchanged and never asking the stopper.
                    if (!FloatMath.isInvalid(delta - solver.resolve(limits, delta))) {
                        flagState.setValue(Boolean.FALSE);
                        record.invoke();
                        return unit;
                    }
                    smoother.lastValue += delta;
                }

                // Reached when delta was invalid or the solver check did not stop the monitor; the
                // stopper then judges the current lastValue, and a true result stops the monitor
                // the same way.
                if ((Boolean) stopper.invoke(smoother.lastValue)) {
                    flagState.setValue(Boolean.FALSE);
                    record.invoke();
                }
                return unit;
            }

            default: {
                ArrayList samples = (ArrayList) stateA;
                HashMap detectionsByGroup = (HashMap) stateB;
                ObjectRef detectionsHolder = (ObjectRef) stateC;
                LongRef timestampHolder = (LongRef) stateD;
                int sampleIndex = (Integer) obj;

                // The argument indexes the samples list directly, so it must lie within its
                // bounds.
                FrameSample sample = (FrameSample) samples.get(sampleIndex);
                int groupId = sample.key;
                long timestamp = sample.timestamp;

                // The group id is boxed to Integer for the map lookup. A found list replaces the
                // held detections and timestamp; a sample with no entry reuses the last ones held,
                // so detectionsHolder must already hold a list before the first call.
                List detections = (List) detectionsByGroup.get(groupId);
                if (detections != null) {
                    detectionsHolder.element = detections;
                    // The age check at the end compares each frame's timestamp with this stored
                    // one: with detections stored at 1000, a frame at 1650 is 650 apart and gets
                    // the overlay, while one at 1800 is 800 apart and does not.
                    timestampHolder.element = timestamp;
                }

                byte[] data = sample.imageBytes;
                // decodeByteArray returns null for bytes it cannot decode, and the task then
                // returns null instead of a bitmap.
                Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
                Bitmap bitmap;
                if (decoded == null) {
                    bitmap = null;
                } else {
                    int rotation = sample.rotationDegrees;
                    Matrix matrix = new Matrix();
                    // The bitmap is rotated by the sample's rotationDegrees first and flipped left
                    // to right after that; createBitmap with filter set to true smooths the
                    // transformed pixels.
                    matrix.postRotate(rotation);
                    matrix.postScale(-1.0F, 1.0F);
                    bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix,
                            true);
                }
                // Overlays are only drawn when the detections are recent enough for this frame.
                return bitmap != null
                        ? !((Collection) detectionsHolder.element).isEmpty() && timestamp - timestampHolder.element < 700L
                                ? WatcherService.drawOverlay(bitmap, (List) detectionsHolder.element)
                                : bitmap
                        : null;
            }
        }
    }

    /**
     * General constructor: the caller must pass the state objects in the order and with the types
     * the chosen kind's branch casts to.
     */
    public FaceOverlayTask(Object stateA, Object stateB, Object stateC, Object stateD, byte kind) {
        this.kind = kind;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
    }

    /**
     * Builds the drawing task of kind 1, putting labelBackground into stateD, where case 1 reads
     * it.
     */
    public FaceOverlayTask(DetectionResult result, ImageBitmap image, Paint textPaint, DebugActivity activity, Paint labelBackground) {
        this.kind = (byte) 1;
        this.stateA = result;
        this.stateB = image;
        this.stateC = textPaint;
        this.stateD = labelBackground;
    }

    /**
     * Kind 4 falls to the default branch.
     */
    public FaceOverlayTask(ArrayList stateA, HashMap stateB, ObjectRef stateC, LongRef stateD, WatcherService service) {
        kind = 4;
        // stateC and stateD are the holders that carry the latest detections and their timestamp
        // from one call to the next, and the caller shares them with this task.
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
    }
}

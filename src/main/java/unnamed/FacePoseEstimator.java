/*
 * Estimates head orientation and eye gaze for one detected face. estimate crops a square around
 * the face box at 1.6 times its larger side and scales it onto a reused 256x256 bitmap. It runs a
 * single-face MediaPipe landmarker in image mode on that bitmap and maps the landmarks back to
 * full-image pixels. Results whose landmark bounds overlap the input box by less than 0.3 are
 * dropped. Head yaw and pitch come from a face normal, and per-eye gaze comes from the iris
 * position between the eye corners and lids. The bitmap and canvas are shared across calls, so
 * calls must not overlap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.mediapipe.framework.image.BitmapImageBuilder;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarker;

import io.github.galtetor.rwr.detection.WatcherService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.internal.ProgressionUtilKt;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;

public final class FacePoseEstimator implements AutoCloseable {
   public final FaceLandmarker faceLandmarker;
   /**
    * Every crop is drawn into this bitmap, and the 256 scale in estimate depends on its size.
    */
   public final Bitmap bitmap;
   public final Canvas canvas;
   public final Paint paint;

   public FacePoseEstimator(WatcherService context) {
      // Loads the face_landmarker.task asset and returns at most one face, with detection and
      // presence thresholds of 0.3.
      this.faceLandmarker = FaceLandmarker.createFromOptions(
         context,
         FaceLandmarker.FaceLandmarkerOptions.builder()
            .setBaseOptions(BaseOptions.builder().setModelAssetPath("face_landmarker.task").build())
            .setRunningMode(RunningMode.IMAGE)
            .setNumFaces(1)
            .setMinFaceDetectionConfidence(0.3F)
            .setMinFacePresenceConfidence(0.3F)
            .build()
      );
      this.bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
      this.canvas = new Canvas(this.bitmap);
      // With FILTER_BITMAP_FLAG the scaled crop is filtered rather than
      // nearest-sampled.
      this.paint = new Paint(Paint.FILTER_BITMAP_FLAG);
   }

   // Crops the face region into a 256x256 bitmap, runs the landmarker on it and derives head and gaze angles.
   public final FaceAlignmentResult estimate(Bitmap fullImage, BoundingBox faceBox) {
      int width = faceBox.right - faceBox.left;
      int height = faceBox.bottom - faceBox.top;
      // Example: a 100x80 box gives cropSize 160. A box whose larger side is 4 px or less gives
      // under 8 and is rejected, and so is an inverted box.
      int cropSize = (int)(Math.max(width, height) * 1.6F);
      if (cropSize < 8) {
         return null;
      } else {
         // Centres the crop on the box: box (100,100)-(200,180) has centre (150,140), and with
         // crop 160 that gives cropLeft 70 and cropTop 60.
         int cropLeft = (faceBox.left + faceBox.right) / 2 - cropSize / 2;
         int cropTop = (faceBox.top + faceBox.bottom) / 2 - cropSize / 2;
         Canvas canvas = this.canvas;
         // Clearing first keeps parts of the crop that fall outside the image black instead of
         // showing the previous call's pixels.
         canvas.drawColor(Color.BLACK);
         // One factor serves both axes because crop and bitmap are square, e.g. 256/160 = 1.6.
         float scaleX = 256.0F / cropSize;
         // Clips the crop to the image bounds; the rect is empty when the crop lies wholly
         // outside.
         Rect srcRect = new Rect(
            Math.max(0, cropLeft),
            Math.max(0, cropTop),
            Math.min(fullImage.getWidth(), cropLeft + cropSize),
            Math.min(fullImage.getHeight(), cropTop + cropSize)
         );
         if (srcRect.isEmpty()) {
            return null;
         } else {
            // The destination is shifted by how much was clipped: cropLeft -20 at scale 1.6 puts
            // the image at x = 32, leaving a black band on the left.
            canvas.drawBitmap(
               fullImage,
               srcRect,
               new Rect(
                  (int)((srcRect.left - cropLeft) * scaleX),
                  (int)((srcRect.top - cropTop) * scaleX),
                  (int)((srcRect.right - cropLeft) * scaleX),
                  (int)((srcRect.bottom - cropTop) * scaleX)
               ),
               this.paint
            );
            MPImage image = new BitmapImageBuilder(this.bitmap).build();
            List<List<NormalizedLandmark>> landmarks = this.faceLandmarker.detect(image).faceLandmarks();
            // An empty detection list makes first throw NoSuchElementException out of estimate.
            List<NormalizedLandmark> face = CollectionsKt.first(landmarks);
            // MediaPipe's face mesh with iris points has 478 landmarks, and the fixed indices used
            // below need all of them.
            if (face != null && face.size() >= 478) {
               float[] xyz = new float[face.size() * 3];
               int index = 0;

               // Landmarks are mapped back into the coordinates of the full image.
               for (NormalizedLandmark landmark : face) {
                  int n = index++;
                  if (n < 0) {
                     CollectionsKt.throwIndexOverflow();
                     throw null;
                  }
                  // Normalized crop coordinates times cropSize plus the crop origin give
                  // full-image pixels, e.g. x 0.5 with crop 160 at 70 gives 150. z is only scaled,
                  // so it shares pixel units.
                  xyz[n * 3] = landmark.x() * cropSize + cropLeft;
                  xyz[n * 3 + 1] = landmark.y() * cropSize + cropTop;
                  xyz[n * 3 + 2] = landmark.z() * cropSize;
               }

               // last is the start of the final triple: 478 landmarks give length 1434 and last
               // 1431, so the loop visits x and y of every landmark.
               int last = ProgressionUtilKt.getProgressionLastElement(0, xyz.length - 1, 3);
               float minX = Float.MAX_VALUE;
               float minY = Float.MAX_VALUE;
               float maxX = -Float.MAX_VALUE;
               float maxY = -Float.MAX_VALUE;
               if (last >= 0) {
                  int head = 0;

                  while (true) {
                     minX = Math.min(minX, xyz[head]);
                     maxX = Math.max(maxX, xyz[head]);
                     minY = Math.min(minY, xyz[head + 1]);
                     maxY = Math.max(maxY, xyz[head + 1]);
                     if (head == last) {
                        break;
                     }

                     head += 3;
                  }
               }

               // The landmark bounds must overlap the input box by at least 0.3 as BoxOverlap
               // measures it. The negated comparison also rejects a NaN overlap.
               if (!(BoxOverlap.overlap(faceBox, new BoundingBox((int)minX, (int)minY, (int)maxX, (int)maxY, 0.0F, 0.0F)) >= 0.3F)) {
                  return null;
               } else {
                  List<int[]> eyePairs = FaceLandmarkUtils.eyeIndices;
                  if (xyz.length < 478 * 3) {
                     return null;
                  } else {
                     float[] horizontalAxis = FaceLandmarkUtils.subtractLandmarks(454, 234, xyz);
                     float[] verticalAxis = FaceLandmarkUtils.subtractLandmarks(10, 152, xyz);
                     // Face normal as the cross product of the horizontal and vertical axes.
                     float normalX = horizontalAxis[1] * verticalAxis[2] - horizontalAxis[2] * verticalAxis[1];
                     float normalY = horizontalAxis[2] * verticalAxis[0] - verticalAxis[2] * horizontalAxis[0];
                     float normalZ = horizontalAxis[0] * verticalAxis[1] - horizontalAxis[1] * verticalAxis[0];
                     float length = (float)Math.sqrt(normalZ * normalZ + (normalY * normalY + normalX * normalX));
                     Pair rotation;
                     // A zero-length normal from degenerate axes yields angles 0,0 instead of
                     // dividing by zero.
                     if (length == 0.0F) {
                        rotation = new Pair(0.0F, 0.0F);
                     } else {
                        float normZ = normalZ / length;
                        double normX = normalX / length;
                        // Yaw is the normal's heading in the x-z plane against -z, so (0,0,-1)
                        // gives 0 and (1,0,-1)/√2 gives 45°. Pitch is the elevation of -y over the
                        // horizontal length.
                        float yawDegrees = (float)Math.toDegrees((float)Math.atan2(normX, -normZ));
                        float pitchDegrees = (float)Math.toDegrees((float)Math.atan2(-(normalY / length), (float)Math.hypot(normX, normZ)));
                        rotation = new Pair(yawDegrees, pitchDegrees);
                     }

                     float forwardYaw = ((Number)rotation.getFirst()).floatValue();
                     float forwardPitch = ((Number)rotation.getSecond()).floatValue();
                     ArrayList<Float> eyeYaws = new ArrayList<>(2);
                     ArrayList<Float> eyePitches = new ArrayList<>(2);
                     ArrayList<Float> eyeDistances = new ArrayList<>(2);
                     ArrayList<Float> eyeOpenings = new ArrayList<>(2);
                     ArrayList<Pair> eyeIris = new ArrayList<>(2);

                     // Each entry supplies four landmark indices: entries 0 and 1 are the eye
                     // corners, and entries 2 and 3 are the lid points used for vertical position
                     // and opening.
                     for (int[] pair : eyePairs) {
                        Pair cornerA = FaceLandmarkUtils.getLandmarkPoint(xyz, pair[0]);
                        float cornerAx = ((Number)cornerA.getFirst()).floatValue();
                        float cornerAy = ((Number)cornerA.getSecond()).floatValue();
                        Pair cornerB = FaceLandmarkUtils.getLandmarkPoint(xyz, pair[1]);
                        float cornerBx = ((Number)cornerB.getFirst()).floatValue();
                        float cornerBy = ((Number)cornerB.getSecond()).floatValue();
                        // Orders the corners so that A has the larger x. The eye vector then
                        // points along +x for both eyes, keeping the angle signs alike.
                        if (!(cornerAx > cornerBx)) {
                           float swapY = cornerBy;
                           cornerBy = cornerAy;
                           cornerAy = swapY;
                           float swapX = cornerBx;
                           cornerBx = cornerAx;
                           cornerAx = swapX;
                        }

                        float eyeVecX = cornerAx - cornerBx;
                        float eyeVecY = cornerAy - cornerBy;
                        float eyeLength = (float)Math.hypot(eyeVecX, eyeVecY);
                        // Skips an eye whose corners coincide, so fewer than two entries may be
                        // collected. The five lists stay index-aligned because they are filled
                        // together.
                        if (!(eyeLength < 1.0E-6F)) {
                           float eyeNormX = eyeVecX / eyeLength;
                           float eyeNormY = eyeVecY / eyeLength;
                           float eyeCenterX = (cornerBx + cornerAx) / 2.0F;
                           float eyeCenterY = (cornerBy + cornerAy) / 2.0F;
                           int[] irisIndexArray = FaceLandmarkUtils.irisIndices;
                           ArrayList<Pair> irisLandmarks = new ArrayList<>(irisIndexArray.length);
                           int count = irisIndexArray.length;

                           // The whole iris index list is gathered for each eye, and the point
                           // nearest this eye's centre is kept.
                           for (int k = 0; k < count; k++) {
                              int irisIndex = irisIndexArray[k];
                              irisLandmarks.add(FaceLandmarkUtils.getLandmarkPoint(xyz, irisIndex));
                           }

                           Iterator<Pair> it = irisLandmarks.iterator();
                           if (!it.hasNext()) {
                              KotlinThrows.throwNoSuchElement();
                              return null;
                           }

                           // The iris point closest to the eye center is used.
                           Pair closestIris = it.next();
                           if (it.hasNext()) {
                              float closestDist = (float)Math.hypot(
                                 ((Number)closestIris.getFirst()).floatValue() - eyeCenterX,
                                 ((Number)closestIris.getSecond()).floatValue() - eyeCenterY
                              );

                              Pair currentCandidate;
                              do {
                                 currentCandidate = it.next();
                                 float currentDist = (float)Math.hypot(
                                    ((Number)currentCandidate.getFirst()).floatValue() - eyeCenterX,
                                    ((Number)currentCandidate.getSecond()).floatValue() - eyeCenterY
                                 );
                                 // The strict comparison keeps the earlier point on ties.
                                 if (Float.compare(closestDist, currentDist) > 0) {
                                    closestIris = currentCandidate;
                                    closestDist = currentDist;
                                 }
                              } while (it.hasNext());
                           }

                           Pair upperLid = FaceLandmarkUtils.getLandmarkPoint(xyz, pair[2]);
                           float upperLidX = ((Number)upperLid.getFirst()).floatValue();
                           float upperLidY = ((Number)upperLid.getSecond()).floatValue();
                           Pair lowerLid = FaceLandmarkUtils.getLandmarkPoint(xyz, pair[3]);
                           float lowerLidX = ((Number)lowerLid.getFirst()).floatValue();
                           float lowerLidY = ((Number)lowerLid.getSecond()).floatValue();
                           float halfEyeLength = eyeLength / 2.0F;
                           float irisX = ((Number)closestIris.getFirst()).floatValue();
                           float irisY = ((Number)closestIris.getSecond()).floatValue();
                           float localX = irisX - eyeCenterX;
                           float localY = irisY - eyeCenterY;
                           // normalizedX projects the iris offset onto the eye axis in half-width
                           // units, giving -1 and +1 at the corners. normalizedY is the
                           // perpendicular offset from the lid midpoint in the same units.
                           float normalizedX = (localX * eyeNormX + localY * eyeNormY) / halfEyeLength;
                           float normalizedY = ((irisX - (upperLidX + lowerLidX) / 2.0F) * -eyeNormY
                              + (irisY - (upperLidY + lowerLidY) / 2.0F) * eyeNormX) / halfEyeLength;
                           // Gain 1.25 with a clamp keeps asin defined: 0.4 becomes 0.5, which
                           // gives 30°, and anything beyond 0.8 saturates at 90°. Pitch is negated
                           // because image y grows downward.
                           float yaw = (float)Math.toDegrees(Math.asin(RangesKt.coerceIn(normalizedX * 1.25F, -1.0F, 1.0F)));
                           float pitch = -((float)Math.toDegrees(Math.asin(RangesKt.coerceIn(normalizedY * 1.25F, -1.0F, 1.0F))));
                           eyeYaws.add(yaw);
                           eyePitches.add(pitch);
                           eyeDistances.add(eyeLength);
                           float lidGap = (float)Math.hypot(upperLidX - lowerLidX, upperLidY - lowerLidY);
                           // The lid gap over eye width is scale-free, e.g. a 6 px gap over a 30
                           // px width gives 0.2.
                           eyeOpenings.add(lidGap / eyeLength);
                           eyeIris.add(closestIris);
                        }
                     }

                     // With no usable eye there is no gaze value, so the face is dropped.
                     if (eyeDistances.isEmpty()) {
                        return null;
                     } else {
                        float totalEyeDistance = 0.0F;

                        for (float v : eyeDistances) {
                           totalEyeDistance += v;
                        }

                        // Eye angles are averaged, weighted by the eye width.
                        IntProgressionIterator yawIndices = (IntProgressionIterator)CollectionsKt.getIndices(eyeYaws).iterator();
                        double yawSum = 0.0;

                        while (yawIndices.hasNext()) {
                           int k = yawIndices.nextInt();
                           yawSum += eyeDistances.get(k) * eyeYaws.get(k);
                        }

                        // Example: widths 30 and 20 with yaws 10° and -5° give (300 - 100) / 50 =
                        // 4°, so the wider eye counts more.
                        float yaw = (float)yawSum / totalEyeDistance;
                        IntProgressionIterator pitchIndices = (IntProgressionIterator)CollectionsKt.getIndices(eyePitches).iterator();
                        double pitchSum = 0.0;

                        while (pitchIndices.hasNext()) {
                           int k = pitchIndices.nextInt();
                           pitchSum += eyeDistances.get(k) * eyePitches.get(k);
                        }

                        float averagePitch = (float)pitchSum / totalEyeDistance;
                        Iterator<Float> ratioIterator = eyeOpenings.iterator();
                        if (!ratioIterator.hasNext()) {
                           KotlinThrows.throwNoSuchElement();
                           return null;
                        } else {
                           // The boolean passed on is true when the larger of the eyes' opening
                           // ratios reaches 0.1, so one closed eye alone does not make it false.
                           float maxOpening = ratioIterator.next();

                           while (ratioIterator.hasNext()) {
                              maxOpening = Math.max(maxOpening, ratioIterator.next());
                           }

                           // The iris points passed on are in full-image pixels, one per eye that
                           // was kept.
                           return new FaceAlignmentResult(forwardYaw, forwardPitch, yaw, averagePitch, maxOpening >= 0.1F, eyeIris);
                        }
                     }
                  }
               }
            } else {
               return null;
            }
         }
      }
   }

   @Override
   public void close() {
      this.faceLandmarker.close();
   }
}

/*
 * Drives a value along a damped spring toward a target. Position and velocity at a play time both
 * come from one packed long from SpringModel.updateValues, with velocity float bits high and
 * position float bits low. Duration is solved separately from the closed-form motion. Each call
 * writes finalPosition on the shared model, so concurrent calls on one instance overwrite each
 * other.
 */
package unnamed;

public final class SpringAnimation implements MotionSpec {
   public final float velocityThreshold;
   public final SpringModel spring;

   public SpringAnimation(float dampingRatio, float stiffness, float velocityThreshold) {
      this.velocityThreshold = velocityThreshold;
      SpringModel model = new SpringModel();
      model.finalPosition = 1.0F;
      // These defaults are set first and then replaced by the arguments below.
      model.naturalFreq = Math.sqrt(50.0);
      model.dampingRatio = 1.0F;
      // A negative ratio only logs a warning; the value is still stored.
      if (dampingRatio < 0.0F) {
         Warnings.warn("Damping ratio must be non-negative");
      }

      model.dampingRatio = dampingRatio;
      double naturalFreq = model.naturalFreq;
      if ((float)(naturalFreq * naturalFreq) <= 0.0F) {
         Warnings.warn("Spring stiffness constant must be positive.");
      }

      // The natural frequency is the square root of stiffness, e.g. 400 gives 20, and
      // getDurationNanos squares it back.
      model.naturalFreq = Math.sqrt(stiffness);
      this.spring = model;
   }

   @Override
   public float getValue(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
      // Play time is truncated to whole milliseconds, e.g. 16,999,999 ns becomes 16 ms.
      long playTimeMillis = playTimeNanos / 1000000L;
      SpringModel model = this.spring;
      model.finalPosition = targetValue;
      return Float.intBitsToFloat((int)(model.updateValues(initialValue, initialVelocity, playTimeMillis) & 0xffffffffL));
   }

   // Estimates when the spring settles within the threshold, using Newton iterations on the closed-form motion.
   @Override
   public long getDurationNanos(float initialValue, float targetValue, float initialVelocity) {
      SpringModel model = this.spring;
      double naturalFreq = model.naturalFreq;
      float stiffness = (float)(naturalFreq * naturalFreq);
      float dampingRatio = model.dampingRatio;
      float threshold = this.velocityThreshold;
      // Scaling by the threshold turns settling into |x(t)| <= 1. For example, start 0, target 100
      // and threshold 0.01 give displacement -10000.
      float displacement = (initialValue - targetValue) / threshold;
      float velocity = initialVelocity / threshold;
      long millis;
      // An undamped spring never settles, so a large fixed millisecond count is used. Multiplied
      // by 1e6 below, it lands just under Long.MAX_VALUE.
      if (dampingRatio == 0.0F) {
         millis = 9223372036854L;
      } else {
         double k = stiffness;
         double damping = dampingRatio;
         double v0 = velocity;
         double p0 = displacement;
         // For x'' + b x' + k x = 0 with b = 2ζ√k, the roots are (-b ± √disc)/2. A negative
         // discriminant gives real part -b/2 and imaginary part √|disc|/2.
         double b = Math.sqrt(k) * (damping * 2.0);
         double discriminant = b * b - k * 4.0;
         double realRoot;
         if (discriminant < 0.0) {
            realRoot = 0.0;
         } else {
            realRoot = Math.sqrt(discriminant);
         }

         double imaginaryRoot = discriminant < 0.0 ? Math.sqrt(Math.abs(discriminant)) : 0.0;
         double negB = -b;
         double r1 = (negB + realRoot) * 0.5;
         double r1Imaginary = imaginaryRoot * 0.5;
         double r2 = (negB - realRoot) * 0.5;
         // A spring already at rest on the target takes zero time.
         if (p0 == 0.0 && v0 == 0.0) {
            millis = 0L;
         } else {
            // Mirrors a negative start so later formulas can assume p0 > 0, flipping the velocity
            // with it.
            if (p0 < 0.0) {
               v0 = -v0;
            }

            double p0Abs = Math.abs(p0);
            double overdampedSign = 1.0;
            double criticalSign = -1.0;
            double lastStep = Double.MAX_VALUE;
            double t;
            // Overdamped: x(t) = c1·e^{r1 t} + c2·e^{r2 t}, with c1 + c2 = p0 and c1·r1 + c2·r2 =
            // v0. Each first guess is when one term alone reaches 1.
            if (damping > 1.0) {
               double rootDiff = r1 - r2;
               double c2 = (r1 * p0Abs - v0) / rootDiff;
               double c1 = p0Abs - c2;
               t = Math.log(Math.abs(1.0 / c1)) / r1;
               double t2 = Math.log(Math.abs(1.0 / c2)) / r2;
               // This bit test is a finiteness check. It keeps the larger finite estimate, or uses
               // t2 when t is infinite or NaN.
               if ((Double.doubleToRawLongBits(t) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                  if ((Double.doubleToRawLongBits(t2) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                     t = Math.max(t, t2);
                  }
               } else {
                  t = t2;
               }

               double c1r1 = c1 * r1;
               // This is when x' = 0, the turning point of the motion.
               double tInflection = Math.log(c1r1 / (-c2 * r2)) / (r2 - r1);
               if (!Double.isNaN(tInflection) && !(tInflection <= 0.0)) {
                  if (tInflection > 0.0) {
                     double inflectionTerm = Math.exp(r1 * tInflection) * c1;
                     // If the swing past the target stays above -1, Newton solves x = 1 instead,
                     // starting at 0 when c2 > 0 and c1 < 0. Otherwise it solves x = -1, starting
                     // where x'' = 0.
                     if (-(Math.exp(tInflection * r2) * c2 + inflectionTerm) < 1.0) {
                        t = c2 > 0.0 && c1 < 0.0 ? 0.0 : t;
                        overdampedSign = -1.0;
                     } else {
                        t = Math.log(-(c2 * r2 * r2) / (c1r1 * r1)) / rootDiff;
                     }
                  } else {
                     t = Math.log(-(c2 * r2 * r2) / (c1r1 * r1)) / rootDiff;
                  }
               } else {
                  // With no positive turning point the motion is monotone, so Newton solves x = 1.
                  overdampedSign = -1.0;
               }

               double slopeTerm = Math.exp(r1 * t) * c1r1;
               double c2r2 = c2 * r2;
               // Newton is skipped when the slope is already near zero, which would make the
               // division blow up.
               if (!(Math.abs(Math.exp(r2 * t) * c2r2 + slopeTerm) < 0.0001)) {
                  int iterations = 0;
                  // Newton's method runs on x(t) + sign, stopping once a step is under 0.001 s or
                  // after 100 iterations.
                  while (lastStep > 0.001 && iterations < 100) {
                     iterations++;
                     double exponent1 = r1 * t;
                     double term1 = Math.exp(exponent1) * c1;
                     double exponent2 = r2 * t;
                     double value = Math.exp(exponent2) * c2 + term1 + overdampedSign;
                     double derivativeTerm = Math.exp(exponent1) * c1r1;
                     double next = t - value / (Math.exp(exponent2) * c2r2 + derivativeTerm);
                     lastStep = Math.abs(t - next);
                     t = next;
                  }
               }
            } else if (damping < 1.0) {
               // Underdamped: the envelope √(c2² + p0²)·e^{r1 t} reaching 1 gives t. With ζ 0.5, k
               // 100 and p0 10000 at rest, r1 = -5 and the amplitude is about 11547, so t ≈ 1.87
               // s.
               double c2 = (v0 - r1 * p0Abs) / r1Imaginary;
               t = Math.log(1.0 / Math.sqrt(c2 * c2 + p0Abs * p0Abs)) / r1;
            } else {
               // Critically damped: x(t) = (p0 + c2·t)·e^{r1 t}.
               double r1p0 = r1 * p0Abs;
               double c2 = v0 - r1p0;
               t = Math.log(Math.abs(1.0 / p0Abs)) / r1;
               double log;
               double logInverse = log = Math.log(Math.abs(1.0 / c2));
               // Six fixed-point steps of L = ln(1/|c2|) - ln|L/r1| approximate r1·t for
               // |c2|·t·e^{r1 t} = 1.
               for (int i = 0; i < 6; i++) {
                  log = logInverse - Math.log(Math.abs(log / r1));
               }

               double t2 = log / r1;
               if ((Double.doubleToRawLongBits(t) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                  if ((Double.doubleToRawLongBits(t2) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                     t = Math.max(t, t2);
                  }
               } else {
                  t = t2;
               }

               // This is when x' = 0. If the motion there dips to -1 or below, the target becomes
               // x = -1, starting from where x'' = 0.
               double tInflection = -(r1p0 + c2) / (r1 * c2);
               double exponent = r1 * tInflection;
               double term1 = Math.exp(exponent) * p0Abs;
               double inflectionValue = Math.exp(exponent) * (c2 * tInflection) + term1;
               if (!Double.isNaN(tInflection) && !(tInflection <= 0.0)) {
                  if (tInflection > 0.0 && -inflectionValue < 1.0) {
                     t = c2 < 0.0 && p0Abs > 0.0 ? 0.0 : t;
                  } else {
                     t = -(2.0 / r1) - p0Abs / c2;
                     criticalSign = 1.0;
                  }
               }

               int iterations = 0;
               while (lastStep > 0.001 && iterations < 100) {
                  iterations++;
                  double exponentT = r1 * t;
                  double next = t - (Math.exp(exponentT) * (c2 * t + p0Abs) + criticalSign)
                     / (Math.exp(exponentT) * ((exponentT + 1.0) * c2 + r1p0));
                  lastStep = Math.abs(t - next);
                  t = next;
               }
            }

            // Seconds are truncated to whole milliseconds, then converted to nanoseconds on
            // return.
            millis = (long)(t * 1000.0);
         }
      }

      return millis * 1000000L;
   }

   @Override
   public float getStartVelocity(float initialValue, float targetValue, float initialVelocity) {
      return 0.0F;
   }

   @Override
   public float getVelocityAtTime(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
      long playTimeMillis = playTimeNanos / 1000000L;
      SpringModel model = this.spring;
      model.finalPosition = targetValue;
      return Float.intBitsToFloat((int)(model.updateValues(initialValue, initialVelocity, playTimeMillis) >> 32));
   }

   public SpringAnimation(float dampingRatio, float stiffness) {
      // The default threshold 0.01 counts the spring as settled within 0.01 of the target.
      this(dampingRatio, stiffness, 0.01F);
   }
}

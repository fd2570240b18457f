/*
 * Holds two fixed landmark index sets and helpers that read a flat landmark array, either
 * subtracting one landmark's coordinates from another's or taking one landmark's x and y as a
 * pair.
 */
package unnamed;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public abstract class FaceLandmarkUtils {
    public static final int[] irisIndices = new int[]{468, 473};
    /**
     * Two groups of four indices, each group an int array inside the list.
     */
    public static final List eyeIndices = CollectionsKt.listOf(new int[][]{{33, 133, 159, 145}, {362, 263, 386, 374}});

    // Landmarks are stored as consecutive x, y, z triples.
    public static float[] subtractLandmarks(int iA, int iB, float[] lm) {
        return new float[]{lm[iA * 3] - lm[iB * 3], lm[iA * 3 + 1] - lm[iB * 3 + 1], lm[iA * 3 + 2] - lm[iB * 3 + 2]};
    }

    public static Pair getLandmarkPoint(float[] lm, int i) {
        // Index i reads offsets 3i and 3i+1, so the z value is dropped.
        return new Pair(lm[i * 3], lm[i * 3 + 1]);
    }
}

package unnamed;

import android.os.Build;

import kotlin.collections.CollectionsKt;

public final class ApiLevelInfo implements ApiLevelSource {
    public final ApiLevel apiLevel;

    public ApiLevelInfo() {
        ApiLevel level;
        // Devices on API 34 or newer use API_34, and all older ones fall back to LEGACY.
        if (Build.VERSION.SDK_INT >= 34) {
            level = ApiLevels.API_34;
        } else {
            level = AlignmentConstants.LEGACY;
        }

        this.apiLevel = level;
        CollectionsKt.listOf(new Integer[]{1, 2, 4, 8, 16, 32, 64, 128});
    }
}

// Stand-in: Compose's updateChangedFlags, the flags a restart lambda passes when it calls its composable again.
package unnamed;

public final class ChangedFlags {
    private ChangedFlags() {
    }

    /**
     * The flags for a replay. The stand-in compares every argument on each pass (skipping is never
     * taken), so the change bits a caller recorded stay valid as they are, and the force bit the
     * restart lambda sets is kept.
     */
    public static int update(int flags) {
        return flags;
    }
}

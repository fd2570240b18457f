package unnamed;

/** Text helpers of the clip alert. */
public final class ClipAlertText {
    private ClipAlertText() {
    }

    /**
     * The clip alert's updated text: the alert's own text, then the "clip ready" label and the
     * outcome, e.g. "12:04 · recording clip · clip ready: Clip saved to Pictures/RWR".
     */
    public static String format(String alertText, String ready, String outcome) {
        return alertText + " · " + ready + ": " + outcome;
    }
}

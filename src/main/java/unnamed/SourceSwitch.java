package unnamed;

/** The case numbers of DebugActivity's when over DetectionSource: 1 server, 2 phone. */
public final class SourceSwitch {
    public static final int[] $SwitchMap$unnamed$DetectionSource = new int[DetectionSource.values().length];

    static {
        $SwitchMap$unnamed$DetectionSource[DetectionSource.SERVER.ordinal()] = 1;
        $SwitchMap$unnamed$DetectionSource[DetectionSource.PHONE.ordinal()] = 2;
    }

    private SourceSwitch() {
    }
}

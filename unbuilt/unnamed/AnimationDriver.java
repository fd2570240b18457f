/*
 * Holds animated width, height, offset and limit values, a visibility state and a gesture tracker,
 * and hands all motion to a MotionController built from this instance. Running a block under a
 * priority, checking whether motion can stop and scaling a value are forwarded to that controller,
 * while the visible and enabled flags are derived states computed by two FlagProvider instances.
 */
package unnamed;

public final class AnimationDriver implements AnimationSource {
    public final AnimFloat width;
    public float scale;
    public final AnimFloat height;
    public final AnimFloat offset;
    public final MutableState visibleState;
    public final GestureTracker gesture;
    public final AnimFloat limitState;
    public final LazyFlag visibleLazy;
    public final LazyFlag enabledLazy;
    public final MotionController motion;

    /**
     * Shared configuration built once when the class loads, from a writer and a reader.
     */
    public static final AnimationConfig DEFAULT_CONFIG;

    static {
        ConfigWriter writer = new ConfigWriter((byte) 14);
        ConfigReader reader = new ConfigReader((byte) 2);
        DEFAULT_CONFIG = new AnimationConfig(writer, reader, (byte) 10);
    }

    public AnimationDriver(int initialWidth) {
        this.width = new AnimFloat(initialWidth);
        this.height = new AnimFloat(0);
        this.offset = new AnimFloat(0);
        this.visibleState = SnapshotStates.mutableStateOf(Boolean.FALSE);

        this.gesture = new GestureTracker();
        this.limitState = new AnimFloat(Integer.MAX_VALUE);
        // MotionInit receives this while the constructor is still running, so only the fields
        // assigned above are set when it reads them; the derived flags below are created after the
        // controller exists.
        MotionInit init = new MotionInit(this, (byte) 13);
        this.motion = new MotionController(init);
        this.visibleLazy = DerivedStates.derivedStateOf(new FlagProvider(this, (byte) 0));
        this.enabledLazy = DerivedStates.derivedStateOf(new FlagProvider(this, (byte) 1));
    }

    @Override
    public final Object runWithPriority(MutatePriority priority, MutatorBlock block,
                                        Continuation continuation) {
        Object coroutine = this.motion.run(priority, block, continuation);
        // A suspended run hands back the suspension marker unchanged so the caller suspends; any
        // finished result is replaced by Unit.
        return coroutine == CoroutineIntrinsics.COROUTINE_SUSPENDED ? coroutine : Unit.INSTANCE;
    }

    @Override
    public final boolean canStop() {
        // Stopping is reported as possible only while the controller is idle.
        return motion.isIdle();
    }

    @Override
    public final boolean isEnabled() {
        return (Boolean) enabledLazy.getValue();
    }

    @Override
    public final boolean isVisible() {
        return (Boolean) visibleLazy.getValue();
    }

    @Override
    public final float scaleValue(float value) {
        return motion.scale(value);
    }
}

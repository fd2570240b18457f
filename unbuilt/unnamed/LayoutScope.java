package unnamed;

/**
 * Gives the layout direction both as an enum and as a right-to-left flag.
 */
public interface LayoutScope extends FilterSpec {
    boolean isRtl();

    LayoutDirection getLayoutDirection();
}

/*
 * Density scope that also exposes the layout direction and whether it is right to left.
 */
package unnamed;

public interface LayoutScope extends Density {
    boolean isRtl();

    LayoutDirection getLayoutDirection();
}

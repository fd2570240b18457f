/*
 * Declares three setup stages in order: Initial, then Main, then Final.
 */
package unnamed;

public enum SetupStage {
    Initial,
    Main,
    Final;

    private SetupStage() {}
}

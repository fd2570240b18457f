// Stand-in: the session a library lambda (FaceOverlayTask kind 0, never built by the app) starts a stage for.
package unnamed;

public final class SessionState {
    public boolean active;
    public Anchor config;
    public Point start;
    public Point end;
    public Connection job;

    public boolean isActive() {
        return active;
    }
}

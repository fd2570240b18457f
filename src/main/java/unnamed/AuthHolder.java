package unnamed;

/**
 * The pending sign-in: the handler for its redirect and the screen to reopen afterwards. Read and
 * written under lock.
 */
public final class AuthHolder {
    public static final Object lock = new Object();
    public static RedirectHandler handler;
    public static Class<?> redirectTarget;

    private AuthHolder() {
    }
}

/*
 * Fetches a session from the provider under a fixed key on resume and closes it on stop. Start
 * does nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SessionHolder implements LifecycleListener {
    public Session session;
    public final Function1 provider;

    public SessionHolder(Function1 valueProvider) {
        this.provider = valueProvider;
    }

    @Override
    public final void onResume() {
        // A new session is fetched on every resume.
        this.session = (Session) this.provider.get(SessionKeys.SESSION_KEY);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
        // Clearing the field after close means a second stop without a resume in between finds
        // null and does nothing.
        Session session = this.session;
        if (session != null) {
            session.close();
        }
        this.session = null;
    }
}

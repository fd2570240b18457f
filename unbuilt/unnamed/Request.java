/*
 * Pairs a bounds source with a continuation holder and renders both as a debug string.
 */
package unnamed;

public final class Request {
    public final BoundsSource bounds;
    public final ContextHolder continuation;

    public Request(BoundsSource bounds, ContextHolder continuation) {
        this.bounds = bounds;
        this.continuation = continuation;
    }

    @Override
    public final String toString() {
        final ContextHolder continuation = this.continuation;

        // The name comes from the NameElement in the continuation's context when one is present;
        // without it the bracketed part is left out.
        NameElement element = (NameElement) continuation.context.get(NameElement.KEY);
        String name;
        if (element != null) {
            name = element.name;
        } else {
            name = null;
        }

        final int hash = hashCode();
        RadixChecks.checkRadix(16);
        String hex = Integer.toString(hash, 16);
        // A hash of 255 and the name "load" give "Request@ff[load](currentBounds()=..."; the
        // bounds are read at the moment toString runs.
        return "Request@" + hex + (name != null ? StringConcat.concat("[", name, "](") : "(") + "currentBounds()="
                + this.bounds.current() + ", continuation=" + continuation + ")";
    }

}

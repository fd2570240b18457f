/*
 * Abstract base that adds nothing to LoaderContract; concrete subclasses supply its behavior.
 */
package unnamed;

public abstract class AbstractLoader implements LoaderContract {}

// Stand-in: Compose's State, a value that composables read and that recomposes its readers when it changes.
package unnamed;

public interface StateHolder {
    Object getValue();
}

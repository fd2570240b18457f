/*
 * Single-method function mapping an Object, named display, to a MappedResult.
 */
package unnamed;

public interface ResultMapper {
    MappedResult apply(Object display);
}

// Stand-in: Compose's ColumnScope, the receiver a column-like container hands its content lambda.
package unnamed;

public final class StackScope {
    public static final StackScope INSTANCE = new StackScope();

    private StackScope() {
    }
}

// Stand-in: Compose Material's LocalTypography, the composition local of the TypeScale.
package unnamed;

public final class TypographyLocal {
    public static final LocalKey typographyKey = new LocalKey(TypeScale::standard, (byte) 1);

    private TypographyLocal() {
    }
}

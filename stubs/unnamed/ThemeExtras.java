// Stand-in: the extra theme value ThemeComposables provides through its extrasKey local; no member is read.
package unnamed;

public final class ThemeExtras {
}

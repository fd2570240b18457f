// Stand-in: the item scope Compose's lazy lists hand each item's content.
package unnamed;

public final class ContentHolder {
}

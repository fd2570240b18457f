package unnamed;

/**
 * The type of WatcherService.overlayHelper, a field that nothing sets or reads (the pop-up is
 * AlertPresenter's); it has no members.
 */
public final class OverlayHelper {
}

package unnamed;

/**
 * WatcherService's companion object (WatcherService.Companion). Its members are WatcherService's
 * plain statics, so it has none of its own; ClipExportTask reads it as a class-init leftover.
 */
public final class WatcherCompanion {
}

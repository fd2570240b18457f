/*
 * Copies the selected text to the system clipboard, at most once per instance. A collapsed
 * selection or a MaskingTransformation leaves nothing to copy, and a missing clipboard skips the
 * copy.
 */
package unnamed

class ClipboardCopyCoroutine(
    private val st: SelectionManager,
    private val cancelSelection: Boolean
) {
    private var started: Boolean = false
    suspend fun run() {
        if (started) return
        this.started = true
        var full: StyledText? = null
        st.also {
            if (TextRanges.isCollapsed(it.currentValue().selection)) {
                full = null
            } else if (it.transformation is MaskingTransformation) {
                full = null
            } else {
                full = TextValues.selectedText(it.currentValue())
                if (cancelSelection) {
                    // Collapsing the range at the selection's end drops the selection but leaves
                    // the caret after the copied text, and the handles are hidden with it.
                    val end: Int = TextRanges.end(it.currentValue().selection)
                    it.onValueChange.handle(SelectionManager.createValue(it.currentValue().text, Ranges.of(end, end)))
                    it.setHandleState(HandleState.None)
                }
            }
        }
        val clipboard: Clipboard? = st.clipboard
        if (full != null && clipboard != null) {
            val entry: ClipEntry = ClipEntries.toClipEntry(full!!)
            (clipboard as AndroidClipboard).owner.systemClipboard().setPrimaryClip(entry.clipData)
        }
    }
}

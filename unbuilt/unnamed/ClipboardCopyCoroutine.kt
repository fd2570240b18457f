package unnamed

class ClipboardCopyCoroutine(
    private val selectionManager: SelectionManager,
    private val cancelSelection: Boolean
) {
    private var started: Boolean = false
    suspend fun run() {
        if (started) return
        this.started = true
        var selectedText: StyledText? = null
        selectionManager.also {
            // Nothing is copied for a collapsed selection or masked text.
            if (TextRanges.isCollapsed(it.currentValue().selection)) {
                selectedText = null
            } else if (it.transformation is MaskingTransformation) {
                selectedText = null
            } else {
                selectedText = TextValues.selectedText(it.currentValue())
                // With the flag set, the selection collapses to its end and the handles hide.
                if (cancelSelection) {
                    val end: Int = TextRanges.end(it.currentValue().selection)
                    it.onValueChange.handle(SelectionManager.createValue(it.currentValue().text, Ranges.of(end, end)))
                    it.setHandleState(HandleState.None)
                }
            }
        }
        val clipboard: Clipboard? = selectionManager.clipboard
        // Without a clipboard, the selected text is dropped.
        if (selectedText != null && clipboard != null) {
            val entry: ClipEntry = ClipEntries.toClipEntry(selectedText!!)
            (clipboard as AndroidClipboard).owner.systemClipboard().setPrimaryClip(entry.clipData)
        }
    }
}

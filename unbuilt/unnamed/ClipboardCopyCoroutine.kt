package unnamed

class ClipboardCopyCoroutine(
    private val st: SelectionManager,
    private val includeTimestamp: Boolean
) {
    private var lastKnownActiveConnectivityCheckResult: Boolean = false
    suspend fun run() {
        if (lastKnownActiveConnectivityCheckResult) return
        this.lastKnownActiveConnectivityCheckResult = true
        var full: StyledText? = null
        st.also {
            // Nothing is copied for a collapsed selection or masked text.
            if (TextRanges.isCollapsed(it.currentValue().selection)) {
                full = null
            } else if (it.transformation is MaskingTransformation) {
                full = null
            } else {
                full = TextValues.selectedText(it.currentValue())
                // With the flag set, the selection collapses to its end and the handles hide.
                if (includeTimestamp) {
                    val latestTs: Int = TextRanges.end(it.currentValue().selection)
                    it.onValueChange.handle(SelectionManager.createValue(it.currentValue().text, Ranges.of(latestTs, latestTs)))
                    it.setHandleState(HandleState.None)
                }
            }
        }
        val latest: Clipboard? = st.clipboard
        // Without a clipboard, the selected text is dropped.
        if (full != null && latest != null) {
            val entry: ClipEntry = ClipEntries.toClipEntry(full!!)
            (latest as AndroidClipboard).owner.systemClipboard().setPrimaryClip(entry.clipData)
        }
    }
}

/*
 * Chooses between two actions by kind. Kind 0 treats source as a LogSharer: it stores a
 * verbose-logging deadline, applies it to the logger, logs the change and refreshes logs. Any
 * other kind treats source as a LayoutState and copies its selection to the clipboard.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class VerboseLoggingToggle(private val source: Any, private val verbose: Boolean, private val kind: Byte) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> {
                val viewModel = source as LogSharer
                val container = viewModel.appContainer
                val settings = container.settingsRepository
                // Verbose logging lasts 24 hours from now; switching it off saves a time already past.
                val verboseUntil = if (verbose) System.currentTimeMillis() + 24 * 60 * 60 * 1000L else 0L
                settings.saveVerboseLoggingUntil(verboseUntil)
                // Also set on the logger config, so the saved and active deadlines hold the same
                // value.
                container.logger.config.verboseUntil = verboseUntil
                Logs.logger?.log(
                    LogLevel.INFO,
                    LogCategory.App,
                    "verbose logging ${if (verbose) "on for 24 hours" else "off"}",
                    null
                )
                viewModel.refreshLogs()
            }

            else -> {
                val q = source as LayoutState
                // Copies the selected text; with [verbose] set, the selection also collapses to its end.
                val od1 = if (!CollectionUtils.isEmpty(q.currentValue().selection) &&
                    q.transformation !is HiddenTextTransformation
                ) {
                    val selected = ScheduleUtils.selectedText(q.currentValue())
                    if (verbose) {
                        // With a selection ending at 7, the packed range is (7, 7), a caret at 7.
                        val f = NavTypeUtils.end(q.currentValue().selection)
                        val d = LayoutState.withSelection(
                            q.currentValue().text, SerializerHelper.packRange(
                                f,
                                f
                            )
                        )
                        // The collapsed value goes through the value listener first, then the mode
                        // is reset to HandleState.None.
                        q.valueListener.onValueChange(d)

                        q.setMode(HandleState.None)
                    }
                    selected
                } else {
                    null
                }

                // The clip is set only when text was selected and a clipboard exists; otherwise
                // nothing happens.
                if (od1 != null) {
                    val h = q.clipboard
                    if (h != null) {
                        h.setClipEntry(ClipEntries.toClipEntry(od1))
                    }
                }
            }
        }
    }
}

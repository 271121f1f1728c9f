/*
 * Reloads sources, publishes them into the manager's state and stores them as JSON under
 * "sources"; separately, waits for a text field controller, applies any pending edit on the
 * editor's dispatcher, then marks it initialized.
 */
package unnamed

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString

class SourceListSyncer(private val manager: SourceManager) {
    suspend operator fun invoke() {
        // Reload the sources, publish them and store them as JSON
        val sources = manager.repository.loadSources()

        // update reapplies the copy to the latest state, so concurrent changes to other fields
        // survive.
        manager.state.update {
            it.copy(sources = sources)
        }

        val encoded = SourceRepository.json.encodeToString(sources)
        manager.settings.put(SettingEntry("sources", encoded))
    }
}

class PendingEditRestorer(private val controller: TextFieldController) {
    suspend operator fun invoke() {
        controller.awaitReady()

        val pending = controller.pendingEdit()
        if (pending != null) {
            val (text, range) = pending
            val editor = controller.editor
            if (editor != null) {
                // Nothing to apply for an empty text or a collapsed range
                if (text.isNotEmpty() && !range.collapsed) {
                    withContext(editor.dispatcher) {
                        editor.runEdit { editor.replace(range, text) }
                    }
                }
            }
        }

        // Set even when no edit or editor exists, so initialization always completes after
        // awaitReady.
        controller.initialized = true
    }
}

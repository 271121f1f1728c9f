package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import biz.elvavo.kpodder.R

/**
 * The settings pieces drawn by ContentLambda and ComposeLambdaBody kinds. StringUtils.downloadSettings
 * and storageSettings and CommonUiKt.textField hand on to these once those two files build.
 */
object SettingsSections {
    /** The download settings (ContentLambda kind 7), and the way to the pending downloads. */
    @JvmStatic
    fun downloadSettings(state: EmptyStateData, viewModel: CleanupViewModel, onManage: f81, composer: p91) {
        val rows = ContentLambda(7.toByte()).apply {
            first = state.settings
            second = viewModel
            // Nothing else follows the switch here: the download triggers follow the saved setting (Launcher).
            third = f81 { ff4.a }
            fourth = state
        }
        settingsSection(R.string.settings_downloads_title, hk.j0(-1094306271, rows, composer), composer)
        pendingDownloads(onManage, composer)
    }

    /** The cleanup settings (ComposeLambdaBody index 11). */
    @JvmStatic
    fun storageSettings(state: EmptyStateData, viewModel: CleanupViewModel, composer: p91) {
        val rows = ComposeLambdaBody(11.toByte()).apply {
            capturedFirst = state.settings
            capturedSecond = viewModel
        }
        settingsSection(R.string.settings_cleanup_title, hk.j0(1203378406, rows, composer), composer)
    }

    /**
     * A text field in the app's style: the text on the surface colour, the placeholder while it is
     * empty (ContentLambda kind 0 draws both).
     */
    @JvmStatic
    fun textField(value: String, onChange: h81, modifier: we2, placeholder: String?, style: k84, keyboardOptions: ht1, keyboardActions: nu2,
                  composer: p91, changed: Int, defaults: Int) = composer.emit {
        val colors = r84.b(Composer(currentComposer))
        val decoration = ContentLambda(0.toByte()).apply {
            first = value
            second = placeholder
            third = style
            fourth = colors
        }
        BasicTextField(
            value, { onChange(it) },
            modifier.modifier.fillMaxWidth(),
            textStyle = style.style.copy(color = Color(colors.e.toULong())),
            keyboardOptions = keyboardOptions.options,
            keyboardActions = keyboardActions.actions,
            singleLine = true,
            decorationBox = { inner ->
                decoration.h(v81 { c, changed -> (inner as (Any?, Any?) -> Any?)((c as p91).delegate, changed) }, Composer(currentComposer), 0)
            },
        )
    }
}

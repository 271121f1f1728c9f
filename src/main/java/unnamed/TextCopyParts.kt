package unnamed

import android.content.ClipData
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue

/** A password field's transformation: its selection is never copied. */
typealias HiddenTextTransformation = PasswordVisualTransformation

/** Which selection handles a text field shows (foundation's HandleState). */
enum class HandleState { None, Selection, Cursor }

/** Where a text field's new value goes (its onValueChange). */
fun interface ValueListener {
    fun onValueChange(value: TextFieldValue)
}

object ClipEntries {
    @JvmStatic fun toClipEntry(text: AnnotatedString) = ClipEntry(ClipData.newPlainText("plain text", text))
}

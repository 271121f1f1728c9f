package unnamed

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewModelScope
import biz.elvavo.kpodder.KpodderApp
import androidx.compose.ui.res.stringResource
import biz.elvavo.kpodder.R
import kotlinx.coroutines.launch

/** The settings page's sections (ContentLambda kind 6 calls them through StringUtils). */
object SettingsSections {
    /** The page's way back, and the message it has to show. */
    @JvmStatic
    fun generalSettings(state: EmptyStateData, onBack: Lambda0, composer: p91) {
        backButton(composer.value { stringResource(R.string.common_back) }, onBack, composer, 0)
        if (state.message != null) infoText(state.message, false, composer)
    }

    /** The download settings (ContentLambda kind 7), and the way to the pending downloads. */
    @JvmStatic
    fun downloadSettings(state: EmptyStateData, viewModel: CleanupViewModel, onManage: Lambda0, composer: p91) {
        val rows = ContentLambda(7.toByte()).apply {
            first = state.settings
            second = viewModel
            // Nothing else follows the switch here: the download triggers follow the saved setting (Launcher).
            third = Lambda0 { Unit }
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

    /** The app's name and version, verbose logging for a day, and sharing the log. */
    @JvmStatic
    fun aboutSettings(composer: p91) {
        val about = composer.value {
            val context = LocalContext.current
            "${stringResource(R.string.app_name)} ${context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()}".trim()
        }
        infoText(about, true, composer)
        composer.emit {
            val app = LocalContext.current.applicationContext as KpodderApp
            val logs = viewModel { LogSharer(app, app.container) }
            val screen by logs.shareFlow.collectAsState()
            SettingsRows.switchRow(stringResource(R.string.settings_log_verbose), screen.settings.verboseUntil > System.currentTimeMillis(), null,
                Lambda1 { on -> logs.viewModelScope.launch { VerboseLoggingToggle(logs, on as Boolean, 0).invoke(this) } }, Composer(currentComposer))
            val share = rememberLauncherForActivityResult(StartActivityForResult()) { logs.onShareComplete(it.resultCode == Activity.RESULT_OK) }
            TextButton(onClick = { logs.viewModelScope.launch { share.launch(logs.createShareIntent()) } }) {
                Text(stringResource(R.string.settings_log_share))
            }
        }
    }
}

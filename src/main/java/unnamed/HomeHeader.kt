package unnamed

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.res.stringResource
import biz.elvavo.kpodder.R

/** A value provided to a composition local (ComposeContentLambda's). */
class v64(@JvmField val value: ProvidedValue<*>)

/** The home screen's state under the settings panel: whether the library is being refreshed. */
class HomeState(@JvmField val refreshing: Boolean)

object FlowUtils {
    /** The home screen's settings panel (ContentLambda kind 4): refreshing the library, while no refresh runs. */
    @JvmStatic
    fun settingsPanel(changed: Int, routes: RouteBuilder, composer: p91, settings: SettingsState, home: HomeState, viewModel: HomeViewModel) =
        composer.emit {
            TextButton(onClick = { viewModel.refresh() }, enabled = !home.refreshing) { Text(stringResource(R.string.home_refresh)) }
        }
}

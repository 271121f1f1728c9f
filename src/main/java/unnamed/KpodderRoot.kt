package unnamed

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import biz.elvavo.kpodder.KpodderApp
import biz.elvavo.kpodder.MainActivity

/** The navigation routes. */
const val HOME = "home"

/** Sets the activity's content to the root below. */
fun setRootContent(activity: MainActivity) = activity.setContent { KpodderRoot(activity) }

/**
 * The app's root: the theme around the navigation host. Each "open" target the activity receives
 * is kept in MainViewModel and brings the home screen back to the top, where it selects the
 * section.
 */
@Composable
fun KpodderRoot(activity: MainActivity) {
    val main = activity.viewModelStore.value as MainViewModel
    val navigator = rememberNavController()
    LaunchedEffect(activity) {
        activity.intentEvents.collect { target ->
            main.openTarget.value = target as OpenTarget
            navigator.popBackStack(HOME, inclusive = false)
        }
    }
    KpodderTheme {
        NavHost(navigator, startDestination = HOME) {
            composable(HOME) {
                val container = (activity.application as KpodderApp).container
                val target by main.openTarget.collectAsState()
                val home = viewModel { homeViewModel(container.syncRepository, createSavedStateHandle(), HomeNavigator(navigator)) }
                HomeScreen(home, FeedLimitStore(container.downloadRepository, container.settingsRepository.settings), target)
            }
        }
    }
}

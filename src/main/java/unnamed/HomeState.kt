package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** Where the home screen saves what the user chose: save(value, key) sets the key in the saved state. */
class TabStore(@JvmField val handle: SavedStateHandle) {
    fun save(value: Any?, key: String) = handle.set(key, value)
}

/** The saved home tab as a flow (the first one until one is saved). */
class TabSource(handle: SavedStateHandle, scope: CoroutineScope) {
    @JvmField val tab: StateFlow<Any?> = handle.getStateFlow("tab", HomeTab.NewVideos.key)
        .map { key -> HomeTab.entries.first { it.key == key } }
        .stateIn(scope, SharingStarted.Eagerly, HomeTab.NewVideos)
}

/** Where the home screen goes: a feed's page and an episode's. */
class HomeNavigator(private val navigator: NavController) {
    fun openFeed(feedId: String) = navigator.navigate("feed/$feedId")
    fun openEpisode(episodeId: String) = navigator.navigate("episode/$episodeId")
}

/** The home screen's view model over the repository, its saved state and the navigator. */
fun homeViewModel(repository: SyncRepository, handle: SavedStateHandle, navigator: HomeNavigator) = HomeViewModel().apply {
    this.repository = repository
    this.navigator = navigator
    tabStore = TabStore(handle)
    tabs = TabSource(handle, viewModelScope)
    uiState = StateHolder(tabs.tab)
    @Suppress("UNCHECKED_CAST")
    refreshState = StateHolder(repository.downloadStatus as StateFlow<Any?>)
    @Suppress("UNCHECKED_CAST")
    isRefreshing = StateHolder(repository.refreshingState as StateFlow<Any?>)
}

/** The home view model's coroutines; kind 2 refreshes the library from the server. */
class HomeViewModelTask(private val viewModel: HomeViewModel, continuation: kotlin.coroutines.Continuation<*>?, kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.repository.refresh()
}

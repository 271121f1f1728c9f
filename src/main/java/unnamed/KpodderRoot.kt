/*
 * Sets the activity's content to the app's root, a NavHost for home, feed, episode, settings,
 * downloads (ClearAction.route) and sources. Each route makes its view model with viewModel from
 * the app container, several through StateMachineContinuation kinds whose results are cast.
 * Targets from the activity's intents go into MainViewModel.openTarget and pop the stack back to
 * home, whose HomeScreen reads the target. Java content lambdas run through Content inside a
 * column. One back action, FeedActionProvider kind 5, is shared by the feed, episode, settings,
 * downloads and sources pages.
 */
package unnamed

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import biz.elvavo.kpodder.KpodderApp
import biz.elvavo.kpodder.MainActivity
import biz.elvavo.kpodder.R
import biz.elvavo.kpodder.api.ServerConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

/** The navigation routes. */
const val HOME = "home"
/**
 * HOME doubles as the start destination and the entry that intents pop back to; these route
 * strings must match the navigate calls.
 */
const val SETTINGS = "settings"
const val SOURCES = "sources"

/** Sets the activity's content to the root below. */
fun setRootContent(activity: MainActivity) = activity.setContent { KpodderRoot(activity) }

/** Runs a Java content lambda (ContentLambda, ComposeLambdaBody) in this column. */
@Composable
private fun ColumnScope.Content(content: Any) {
    // Lambda3 content runs through h. Anything else is cast to FeedLambdaType, and any other type
    // throws.
    if (content is Lambda3) content.h(ContentScope(this), Composer(currentComposer), 0)
    else (content as FeedLambdaType).invoke(ContentScope(this), Composer(currentComposer), 0)
}

/** A page's column, scrolled as a whole. */
@Composable
private fun Page(content: @Composable ColumnScope.() -> Unit) =
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp), content = content)

/**
 * The app's root: the theme around the navigation host. Each "open" target the activity receives
 * is kept in MainViewModel and brings the home screen back to the top, where it selects the
 * section.
 */
@Composable
fun KpodderRoot(activity: MainActivity) {
    // The activity's viewModelStore value is taken to be the MainViewModel, and the cast throws if
    // it is not.
    val main = activity.viewModelStore.value as MainViewModel
    val navigator = rememberNavController()
    val container = (activity.application as KpodderApp).container
    // Back pops the top page, or goes home when there is none (FeedActionProvider kind 5).
    val back = FeedActionProvider(5).also { it.host = Host(navigator) }
    // This collects for as long as the activity is the same object. Each target replaces
    // openTarget before the stack is popped, so home finds it when shown.
    LaunchedEffect(activity) {
        activity.intentEvents.collect { target ->
            main.openTarget.value = target as OpenTarget
            // inclusive = false keeps home and removes every page above it; on home itself nothing
            // is popped.
            navigator.popBackStack(HOME, inclusive = false)
        }
    }
    KpodderTheme {
        NavHost(navigator, startDestination = HOME) {
            composable(HOME) {
                val target by main.openTarget.collectAsState()
                // The view model is made once per home back-stack entry. Its SavedStateHandle
                // holds the tab that TabSource reads.
                val home = viewModel { homeViewModel(container.syncRepository, createSavedStateHandle(), HomeNavigator(navigator)) }
                val refreshing by home.repository.refreshingState.collectAsState()
                Column {
                    Column(Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 16.dp)) {
                        // Header content, ContentLambda kind 3: refresh, the header state with the
                        // live refreshing flag, then the downloads and settings routes.
                        Content(ContentLambda(3).apply {
                            first = Lambda0 { home.refresh() }
                            second = HeaderState(true, refreshing)
                            third = Lambda0 { navigator.navigate(ClearAction.route) }
                            fourth = Lambda0 { navigator.navigate(SETTINGS) }
                        })
                    }
                    HomeScreen(home, FeedLimitStore(container.downloadRepository, container.settingsRepository.settings), target)
                }
            }
            // The "{feedId}" placeholder fills the argument, which !! requires; kind 6 builds the
            // feed page's view model from the container and that id.
            composable("feed/{feedId}") { entry ->
                val feed = viewModel { StateMachineContinuation(6).also { it.captured1 = container; it.captured2 = entry.arguments!!.getString("feedId") }.invokeSuspend(this) as FeedPageViewModel }
                FeedPage(feed, episodeCallbacks(navigator, back))
            }
            composable("episode/{episodeId}") { entry ->
                // The route names no feed: the episode is found by its id alone.
                val key = EpisodeRouteArgs("", entry.arguments!!.getString("episodeId")!!)
                val player = viewModel { StateMachineContinuation(5).also { it.captured1 = container; it.captured2 = key }.invokeSuspend(this) as EpisodePageViewModel }
                // The episode page draws over the container's shared player.
                PlayerUiKt.drawPlayerScreen(player, container.player.player, episodeCallbacks(navigator, back), Composer(currentComposer), 0)
            }
            composable(SETTINGS) {
                // Each back-stack entry has its own store, so the settings and downloads routes
                // each hold a separate CleanupViewModel.
                val settings = viewModel { CleanupViewModel(container.settingsRepository, container.podcastStore, container.storageLocator) }
                // The total is the sum of sizeBytes over every download: files of 10 and 30 bytes
                // give 40. Until both flows emit, the value is null and the route draws nothing.
                val state = remember {
                    combine(container.settingsRepository.settings, container.downloadRepository.observeAll()) { current, files ->
                        EmptyStateData(current, DownloadInfo(kf3(files.sumOf { it.sizeBytes })), null)
                    }
                }.collectAsState(null).value ?: return@composable
                Page {
                    Content(ContentLambda(6).apply {
                        first = back
                        second = settings
                        third = le3.g(state)
                        fourth = SettingsNavigator { navigator.navigate(ClearAction.route) }
                    })
                    // Unit is the initial value, so ServerSettings appears only once firstView has
                    // emitted, even when it emits null.
                    val server = remember { container.settingsRepository.firstView }.collectAsState(Unit).value
                    if (server != Unit) ServerSettings(viewModel {
                        // The token model is built once, from the server config seen at that
                        // moment, wrapped in its own MutableStateFlow.
                        val factory = StateMachineContinuation(4)
                        factory.captured1 = SavedServer(ReadonlyState(MutableStateFlow(server as ServerConfig?)))
                        factory.captured2 = container
                        factory.invokeSuspend(this) as TokenViewModel
                    })
                    TextButton(onClick = { navigator.navigate(SOURCES) }) { Text(stringResource(R.string.sources_title)) }
                }
            }
            composable(ClearAction.route) {
                val settings = viewModel { CleanupViewModel(container.settingsRepository, container.podcastStore, container.storageLocator) }
                // The downloads page gets the log sharer, its own cleanup model and the back
                // action.
                Page { DownloadsPage(viewModel { LogSharer(activity.application, container) }, settings, back) }
            }
            composable(SOURCES) {
                val sources = viewModel { SourcesViewModel(container.syncRepository) }
                Page {
                    Content(ContentLambda(9).apply {
                        first = back
                        second = sources
                        // Reading both states here recomposes the sources page when the selection
                        // or the source list changes.
                        third = le3.g(sources.selected.collectAsState().value)
                        fourth = le3.g(sources.repository.state.collectAsState().value.sources)
                    })
                }
            }
        }
    }
}

/** The feed and episode pages' callbacks: an episode opens its page, close goes [back]. */
private fun episodeCallbacks(navigator: NavController, back: Lambda0) =
    EpisodeCallbacks(Lambda1 { navigator.navigate("episode/" + (it as FeedItem).id) }, back)

/**
 * The feed page: the back button, then the feed's title and description, its episodes (ContentLambda
 * kind 2) and the way to load more while the server has more; or, when the feed can't be loaded,
 * that message with a retry (ComposeLambdaBody index 2).
 */
@Composable
fun FeedPage(viewModel: EpisodeListViewModel, callbacks: EpisodeCallbacks) {
    // page is the feed page's current state; each new state recomposes the page.
    val page by viewModel.h.collectAsState()
    val locale = LocalConfiguration.current.locales[0]
    // Row options, with their date formatter, are rebuilt only when the locale changes.
    val options = remember(locale) { EpisodeRowOptions(DateFormatter(locale)) }
    Page {
        // FeedbackLambda kind 0 draws the back button, which runs onClose.
        FeedbackLambda(0).apply { stateHolder = le3.g(callbacks.onClose) }.j(Composer(currentComposer), 0)
        // Read through the page's state, so that a new state (a retry, then its page) recomposes this choice.
        if (page.loading || !viewModel.unavailable) {
            // The episodes show while loading or while the feed is available. The error branch
            // shows only when loading has ended and unavailable is set.
            page.feed?.title?.let { Text(it) }
            // A blank description becomes null, so no empty text is drawn.
            page.feed?.description?.ifBlank { null }?.let { Text(it) }
            Content(ContentLambda(2).apply {
                first = EpisodeGroup(page.episodes)
                second = options
                third = callbacks
                fourth = viewModel
            })
            // More episodes load only while the page says the server has more.
            if (page.hasMore) TextButton(onClick = { viewModel.loadMore() }) { Text(stringResource(R.string.feed_more)) }
        } else {
            val colors = r84.b(Composer(currentComposer))
            Content(ComposeLambdaBody(2).apply {
                // The retry calls reload and hands back 0L.
                capturedFirst = object : Clock {
                    override fun invoke(): Long = 0L.also { viewModel.reload() }
                }
                capturedSecond = colors
            })
        }
    }
}

/**
 * The server the app syncs with: its address, the token (ContentLambda kind 8), testing them and
 * saving them, and what the last test found.
 */
@Composable
private fun ServerSettings(viewModel: TokenViewModel) {
    val form by viewModel.e.collectAsState()
    // The label also serves as the field's content description.
    val address = stringResource(R.string.settings_server_address)
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.settings_server_title), style = MaterialTheme.typography.titleSmall)
        textField(form.address, Lambda1 { viewModel.onAddress(it as String) }, we2(Modifier.semantics { contentDescription = address }), address,
            k84(MaterialTheme.typography.bodyLarge), ht1(5, 6, 0), KeyboardActions(), Composer(currentComposer), 0, 0)
        // ContentLambda kind 8 draws the token field with its label, hint, the model and the
        // current form.
        Content(ContentLambda(8).apply {
            first = stringResource(R.string.settings_server_token)
            second = stringResource(R.string.settings_server_tokenHint)
            third = viewModel
            fourth = le3.g(form)
        })
        Row {
            TextButton(onClick = { viewModel.test() }) { Text(stringResource(R.string.settings_server_test)) }
            TextButton(onClick = { viewModel.save() }) { Text(stringResource(R.string.settings_server_save)) }
        }
        // works stays null until a test has run, so nothing shows before the first test.
        when (form.works) {
            true -> Text(stringResource(R.string.settings_server_works))
            // The failure's name fills the message, or an empty string when there is no failure.
            false -> Text(stringResource(R.string.settings_server_failed, form.failure?.name.orEmpty()))
            null -> {}
        }
    }
}

/*
 * Builds the home screen's rows, per-feed limits and layout. feedRows counts each feed's new video
 * and audio episodes onto its summary. FeedLimitStore merges per-feed rules, the settings' default
 * and per-feed download counts into one flow, and writes one rule at a time. HomeScreen collects
 * the repository's flows and remembers its click actions once per view model. It maps an open
 * target to a tab through the view model, and scrolls to the section of the tab that
 * viewModel.tabs.tab holds.
 */
@file:OptIn(ExperimentalFoundationApi::class)
@file:Suppress("UNCHECKED_CAST")

package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import biz.elvavo.kpodder.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/** The feeds list's rows: each feed's summary with its new episodes counted, the newest one's date, and whether all is seen. */
fun EpisodeStateBuilder.feedRows(): List<FeedSummary> {
    // Video and audio items are merged, then grouped by feedId, so a feed with no new item has no
    // key here.
    val fresh = (itemsByType(ItemType.Video) + itemsByType(ItemType.Audio)).map { it as FeedItem }.groupBy { it.feedId }
    return feedSummaries().map { summary ->
        (summary as FeedSummary).apply {
            // For a feed absent from fresh, orEmpty gives a count of 0 and a null date, since
            // maxOrNull of nothing is null. For items published at 100 and 250 the count is 2 and
            // the date 250. An item with no publishedSec is counted but plays no part in the date.
            val new = fresh[id].orEmpty()
            newCount = new.size
            newestUnseenDate = new.mapNotNull { it.publishedSec }.maxOrNull()
            // allSeen comes from the summary's own unplayedCount, independent of newCount.
            allSeen = unplayedCount == 0
        }
    }
}

/** The episodes-per-show limits: the feeds' own counts, the settings' default and the downloads per feed; set changes one. */
class FeedLimitStore(private val podcastDao: DownloadRepository, settings: Flow<CleanupSettings>) {
    /**
     * combine emits only once all three flows have emitted, then again on any change. associate
     * keeps the last rule for a repeated feedId. Downloads are counted by blogname: three files
     * named "A" give A to 3.
     */
    val limits: Flow<FeedLimits> = combine(podcastDao.observeFeedRules(), settings, podcastDao.observeAll()) { rules, current, files ->
        FeedLimits(rules.associate { it.feedId to it.count }, current.episodesPerShow, files.groupingBy { it.blogname }.eachCount())
    }

    /**
     * A null limit is handed on to saveFeedRule as it is.
     */
    suspend fun set(feedId: String, limit: Int?) = podcastDao.saveFeedRule(feedId, limit)
}

/**
 * The home screen: the episodes to continue, the new videos and the new audio, then the feeds
 * with search and order. The section the user chose (or the notification's [target] chose) is
 * brought into view.
 */
@Composable
fun HomeScreen(viewModel: HomeViewModel, limits: FeedLimitStore, target: OpenTarget?) {
    val repository = viewModel.repository
    // Each list starts empty until its flow emits; the values are cast to List<*> where they are
    // drawn.
    val continuing by (repository.continueListening as Flow<Any?>).collectAsState(emptyList<Any>())
    val videos by (repository.newVideo as Flow<Any?>).collectAsState(emptyList<Any>())
    val audio by (repository.newAudio as Flow<Any?>).collectAsState(emptyList<Any>())
    val feeds by (repository.feeds as Flow<Any?>).collectAsState(emptyList<Any>())
    // Until all three sources behind limits have emitted, no rules or counts are known, and the
    // last per-show option stands as the default.
    val feedLimits by limits.limits.collectAsState(FeedLimits(emptyMap(), CleanupSettings.perShowOptions.last(), emptyMap()))
    val tab by viewModel.tabs.tab.collectAsState()
    // rememberSaveable keeps the search text and order across recreation of the screen.
    var query by rememberSaveable { mutableStateOf("") }
    var order by rememberSaveable { mutableStateOf(FeedsOrder.Newest) }
    val scope = rememberCoroutineScope()
    val locale = LocalConfiguration.current.locales[0]
    // The formatter is rebuilt only when the first locale changes.
    val formatter = remember(locale) { DateFormatter(locale) }
    // These lambdas are kept for as long as viewModel stays the same object, with the scope,
    // repository and limits seen when it was first composed.
    val actions = remember(viewModel) {
        ListActions(
            onHeaderAction = Lambda0 { viewModel.refresh() },
            openEpisode = { viewModel.navigator.openEpisode(it.id) },
            openFeed = { viewModel.navigator.openFeed(it) },
            markSeen = { scope.launch { repository.updateEpisode(it) } },
            markAllSeen = { scope.launch { repository.markAllSeen(it) } },
            setLimit = { feedId, limit -> scope.launch { limits.set(feedId, limit) } },
        )
    }
    // There is one requester per HomeTab entry, so getValue finds every tab. Remembering them
    // attaches the same requester on every recomposition.
    val sections = remember { HomeTab.entries.associateWith { BringIntoViewRequester() } }
    // This reruns whenever target changes. A null target or any other target selects nothing.
    LaunchedEffect(target) {
        when (target) {
            OpenTarget.NewVideos -> viewModel.selectTab(HomeTab.NewVideos)
            OpenTarget.NewAudio -> viewModel.selectTab(HomeTab.NewAudio)
            else -> {}
        }
    }
    // The new audio is loaded once the home screen, which shows it, is shown.
    LaunchedEffect(repository) { repository.loadAudio() }
    // A new tab cancels the previous scroll and brings the requester of that tab's section into
    // view.
    LaunchedEffect(tab) { sections.getValue(tab as HomeTab).bringIntoView() }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        FeedComposables.ContinueSection(continuing as List<*>, actions, Composer(currentComposer), 0)
        // Each pair maps a tab to its title and empty-list strings. NewVideos draws videos, and
        // the other tab draws audio.
        for ((section, titles) in listOf(HomeTab.NewVideos to (R.string.home_newVideos_title to R.string.home_newVideos_empty),
            HomeTab.NewAudio to (R.string.home_newAudio_title to R.string.home_newAudio_empty))) {
            Spacer(Modifier.height(24.dp))
            // The requester wraps the whole section, so bringIntoView scrolls the outer
            // verticalScroll to it.
            Column(Modifier.bringIntoViewRequester(sections.getValue(section))) {
                FeedComposables.FeedSectionWithTitle(titles.first, titles.second, (if (section == HomeTab.NewVideos) videos else audio) as List<*>,
                    formatter, actions, Composer(currentComposer), 0)
            }
        }
        Spacer(Modifier.height(24.dp))
        // The order toggles between the first two entries: ordinal 0 goes to 1, and 1 goes to (1 +
        // 1) % 2 = 0.
        val nextOrder = remember { object : ValueProvider { override fun a(): Any = run { order = FeedsOrder.entries[(order.ordinal + 1) % 2] } } }
        // The cast to String throws for any other value.
        val onQuery = remember { object : QueryRunner { override fun b(text: Any?): Any = run { query = text as String } } }
        FeedComposables.FeedsScreen(feeds as List<*>, feedLimits, order, nextOrder, query, onQuery, formatter, locale, actions, Composer(currentComposer), 0)
    }
}

package unnamed

import java.util.LinkedHashMap

/**
 * Fetches item windows for several feeds and stores the merged results.
 *
 * [fetchAll] runs one fetch per feed. A [FetchException] is caught per feed, so one
 * bad feed does not abort the whole batch; the results are then written in a single
 * bulk call via [DownloadRepository.storeFeeds].
 *
 * [fetchWindow] fetches either a fixed window with one request, or, when -1 is
 * requested, every page of 100 items until the source reports no further page.
 */
class WindowBatchLoader {
    lateinit var fetcher: PodcastApiClient
    lateinit var store: DownloadRepository

    /** Runs [fetchWindow] for every entry in [feedsToFetch], collects the result lists into one `Map<String, List<String>>`, and writes them in one bulk call. */
    suspend fun fetchAll(feedsToFetch: LinkedHashMap<String, Int>): Map<String, List<String>> =
        buildMap<String, List<String>> {
            for ((feedId, numItems) in feedsToFetch) {
                // A failed feed is left out of the map, not stored as an empty list.
                val result = try { feedId to fetchWindow(feedId, numItems) } catch (e: FetchException) {
                    Logs.logger?.log(LogLevel.WARN, LogCategory.Download, "window of $feedId not fetched: ${e.message}", null)
                    continue
                }
                // Each list is later stored as one comma-joined string; storeFeeds still runs when
                // every feed failed and the map is empty.
                put(result.first, result.second)
            }
        }.also { merged ->
            store.storeFeeds(merged.map { ShowWindow(it.key, it.value.joinToString(",") { item -> item }) })
        }

    /**
     * Fetches the items of [feedId].
     *
     * When [numItems] is -1, pages of 100 items are requested in a loop; each further
     * request continues from the cursor of the previous page, and the loop ends once a
     * page reports no more items or no cursor. The first call passes a `null` cursor.
     *
     * Otherwise a single request with `limit=numItems` is made and its items are returned directly.
     */
    suspend fun fetchWindow(
        feedId: String, numItems: Int,
    ): List<String> {
        when {
            // Any value other than -1, including 0, makes exactly one request with no cursor.
            numItems != -1 -> {
                return fetcher.getFeedEpisodes(feedId, null, numItems).items.map { it.id }
            }

            else -> {
                val result = mutableListOf<String>()
                var cursor: String? = null
                // At least one request is sent, and each page's items are added before the stop
                // check. Pages reporting hasMore true, true, false give 3 requests and up to 300
                // items.
                do {
                    val page = fetcher.getFeedEpisodes(feedId, cursor, 100)
                    result.addAll(page.items.map { it.id })
                    cursor = page.nextCursor
                } while (page.hasMore && cursor != null)
                return result
            }
        }
    }
}

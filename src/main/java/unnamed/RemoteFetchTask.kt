/*
 * Suspending task for the repository's API: kind 0 fetches the feed for key, and any other kind
 * calls getFeedEpisodes with key, a null cursor and 50.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class RemoteFetchTask(private val repository: SyncRepository, private val key: String, private val kind: Byte) :
    suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind.toInt()) {
            0 -> {
                repository.api.getFeed(key)
            }

            else -> {
                repository.api.getFeedEpisodes(key, null, 50)
            }
        }
    }
}

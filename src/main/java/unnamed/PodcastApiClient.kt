/*
 * Wraps a JSON HTTP API for feeds, episodes, sources and watch state. Each public call builds a
 * path and query parameters, goes through get or post to resolveServer and then sendRequest, and
 * casts the raw result to a String body. That body is decoded with the shared lenient Json. Any
 * decoding failure is logged through logMalformed and rethrown as an ApiException with status 502.
 * The server, device id and clock are functions that are read on every call, so changes to them
 * apply to the next request without rebuilding the client.
 */
package unnamed

import biz.elvavo.kpodder.api.ServerConfig
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

/**
 * The server resolver may return null, which resolveServer turns into an error. The clock returns
 * milliseconds and is compared against the network send and receive times in logTiming.
 */
class PodcastApiClient(
    val serverResolver: suspend () -> ServerConfig?,
    @JvmField val httpClient: OkHttpClient,
    val deviceId: suspend () -> String,
    @JvmField val clock: () -> Long,
) {
    /**
     * The counter is atomic because requests run concurrently on the IO pool and may read and
     * change it from several threads.
     */
    @JvmField val inFlightCount = AtomicInteger(0)

    suspend fun getFeeds(): List<Feed> {
        // The cast to String throws if the fetch yields null or a non-string value, and that
        // exception is not turned into an ApiException.
        val body = get("/v2/feeds", arrayOf(QueryParam("summary", "false"))) as String
        return try {
            json.decodeFromString(ItemList.serializer(Feed.serializer()), body).items
        } catch (e: IllegalArgumentException) {
            logMalformed(e)
            // Status 502 marks a reply that arrived but could not be used, as opposed to a status
            // code sent by the server.
            throw ApiException(
                message = "malformed response",
                statusCode = 502,
            )
        }
    }

    suspend fun getFeed(feedId: String): FeedDetail {
        val obj = get("/v2/feeds/" + feedId, emptyArray()) as String
        val envelope = try {
            json.decodeFromString(JsonElement.serializer(), obj)
        } catch (e: IllegalArgumentException) {
            logMalformed(e)
            throw ApiException(
                message = "malformed response",
                statusCode = 502,
            )
        }
        // The body is parsed once and the same tree is decoded twice: the feed fields and the
        // description sit side by side at the top level. ignoreUnknownKeys lets each serializer take
        // only its own fields.
        val feed = try {
            json.decodeFromJsonElement(Feed.serializer(), envelope)
        } catch (e: IllegalArgumentException) {
            logMalformed(e)
            throw ApiException(
                message = "malformed response",
                statusCode = 502,
            )
        }
        return FeedDetail(
            feed,
            try {
                // The description is read from the same top-level object as the feed fields.
                json.decodeFromJsonElement(FeedDescription.serializer(), envelope).description
            } catch (e: IllegalArgumentException) {
                logMalformed(e)
                throw ApiException(
                    message = "malformed response",
                    statusCode = 502,
                )
            },
        )
    }

    suspend fun getFeedEpisodes(feedId: String, cursor: String?, limit: Int): PageResult {
        // The cursor is passed to QueryParam as it stands, so a null cursor reaches QueryParam as
        // null.
        val body = get(
            "/v2/feeds/" + feedId + "/episodes",
            arrayOf(
                QueryParam("limit", limit.toString()),
                QueryParam("cursor", cursor),
                QueryParam("summary", "false"),
            ),
        ) as String
        return try {
            json.decodeFromString(PageResult.serializer(), body)
        } catch (e: IllegalArgumentException) {
            logMalformed(e)
            throw ApiException(
                message = "malformed response",
                statusCode = 502,
            )
        }
    }

    // The feed page asks for 50 episodes at a time.
    suspend fun getFeedPage(feedId: String, cursor: String?): PageResult = getFeedEpisodes(feedId, cursor, 50)

    /**
     * The episode fields and the parent feed's id and title share one top-level object. The body
     * is therefore parsed once and then decoded into two types.
     */
    suspend fun getEpisode(episodeId: String): EpisodeDetail {
        val obj = get("/v2/episodes/" + episodeId, emptyArray()) as String
        val envelope = try {
            json.decodeFromString(JsonElement.serializer(), obj)
        } catch (e: IllegalArgumentException) {
            logMalformed(e)
            throw ApiException(
                message = "malformed response",
                statusCode = 502,
            )
        }
        val parent = try {
            json.decodeFromJsonElement(EpisodeParent.serializer(), envelope)
        } catch (e: IllegalArgumentException) {
            logMalformed(e)
            throw ApiException(
                message = "malformed response",
                statusCode = 502,
            )
        }
        val episode = try {
            json.decodeFromJsonElement(DownloadItem.serializer(), envelope)
        } catch (e: IllegalArgumentException) {
            logMalformed(e)
            throw ApiException(
                message = "malformed response",
                statusCode = 502,
            )
        }
        return EpisodeDetail(
            episode = episode,
            feedId = parent.feedId,
            feedTitle = parent.title,
        )
    }

    /**
     * Kotlin has no checked exceptions. The annotation declares ApiException to Java callers, and
     * only this method carries it.
     */
    @Throws(ApiException::class)
    suspend fun getEpisodesByIds(ids: ArrayList<String>): List<DownloadItem> {
        val body = get(
            "/v2/episodes",
            arrayOf(
                QueryParam("ids", ids.joinToString(",")),
                QueryParam("summary", "false"),
            ),
        ) as String
        return try {
            // The reply uses the paged shape, but only its items are returned and any paging data
            // is dropped.
            json.decodeFromString(PageResult.serializer(), body).items
        } catch (e: IllegalArgumentException) {
            logMalformed(e)
            throw ApiException(
                message = "malformed response",
                statusCode = 502,
            )
        }
    }

    /**
     * A mediaType of Video maps to "video" and any other non-null kind maps to "audio". A null
     * mediaType leaves the parameter null.
     */
    suspend fun getLatestEpisodes(mediaType: MediaKind?, unwatchedOnly: Boolean, since: Long?, limit: Int): PageResult {
        val string: String?
        if (mediaType != null) {
            if (mediaType == MediaKind.Video) {
                string = "video"
            } else {
                string = "audio"
            }
        } else {
            string = null
        }
        // Each parameter's value is null when its option is off. For example, unwatchedOnly false
        // gives a null filter, and since 1234 gives "1234".
        val body = get(
            "/v2/episodes",
            arrayOf(
                QueryParam("view", "latest"),
                QueryParam("media", string),
                QueryParam(
                    "filter",
                    if (unwatchedOnly) {
                        "unwatched"
                    } else {
                        null
                    },
                ),
                QueryParam("since",
                    if (since != null) {
                        since.toString()
                    } else {
                        null
                    },
                ),
                QueryParam("limit", limit.toString()),
                QueryParam("summary", "false"),
            ),
        ) as String
        return try {
            json.decodeFromString(PageResult.serializer(), body)
        } catch (e: IllegalArgumentException) {
            logMalformed(e)
            throw ApiException(
                message = "malformed response",
                statusCode = 502,
            )
        }
    }

    suspend fun getInProgressEpisodes(limit: Int): PageResult {
        // This is the same episodes endpoint, selected by the view parameter, with no filtering by
        // media, state or time.
        val body = get(
            "/v2/episodes",
            arrayOf(
                QueryParam("view", "in_progress"),
                QueryParam("limit", limit.toString()),
                QueryParam("summary", "false"),
            ),
        ) as String
        return try {
            json.decodeFromString(PageResult.serializer(), body)
        } catch (e: IllegalArgumentException) {
            logMalformed(e)
            throw ApiException(
                message = "malformed response",
                statusCode = 502,
            )
        }
    }

    suspend fun getSources(): List<Source> {
        val body = get("/v2/sources", emptyArray()) as String
        return try {
            json.decodeFromString(ItemList.serializer(Source.serializer()), body).items
        } catch (e: IllegalArgumentException) {
            logMalformed(e)
            throw ApiException(
                message = "malformed response",
                statusCode = 502,
            )
        }
    }

    suspend fun markWatched(feedId: String, allExcept: Boolean, upTo: Double): MarkWatchedResult {
        val body = MarkWatchedRequest(allExcept, upTo)
        // post receives the HTTP method as a string, so the same helper serves this POST and the
        // PUT in putState.
        val responseBody = post("POST", "/v2/feeds/" + feedId + "/mark-watched", json.encodeToString(MarkWatchedRequest.serializer(), body)) as String
        return try {
            json.decodeFromString(MarkWatchedResult.serializer(), responseBody)
        } catch (e: IllegalArgumentException) {
            logMalformed(e)
            throw ApiException(
                message = "malformed response",
                statusCode = 502,
            )
        }
    }

    // Marks every episode of the feed published up to upTo as watched.
    suspend fun markAllSeen(feedId: String, upTo: Double): MarkWatchedResult = markWatched(feedId, false, upTo)

    suspend fun putState(ops: List<Any>): StateUpdateResult {
        // The request object is created empty and its items are assigned afterwards. The ops are
        // typed as Any, so whether they can be encoded depends on StatePutRequest's serializer.
        val body = StatePutRequest().also { it.items = ops }
        val responseBody = post("PUT", "/v2/state", json.encodeToString(StatePutRequest.Companion.serializer(), body)) as String
        return try {
            json.decodeFromString(StateUpdateResult.serializer(), responseBody)
        } catch (e: IllegalArgumentException) {
            logMalformed(e)
            throw ApiException(
                message = "malformed response",
                statusCode = 502,
            )
        }
    }

    suspend fun markFeedSynced(feedId: String) {
        // The request sends an empty body and ignores the response, so only a failure from the
        // request itself reaches the caller.
        post("POST", "/v2/feeds/" + feedId + "/refresh", "")
    }

    /**
     * GET requests never carry a body. The array is turned into a list view for sendRequest.
     */
    suspend fun get(path: String, queryParameters: Array<QueryParam>): Any? {
        val server = resolveServer()
        return sendRequest(server, "GET", path, queryParameters.asList(), null)
    }

    /**
     * Writes never carry query parameters, so all of their data goes in the body.
     */
    suspend fun post(method: String, path: String, body: String): Any? {
        val server = resolveServer()
        return sendRequest(server, method, path, emptyList(), body)
    }

    /**
     * error throws an IllegalStateException rather than an ApiException, so callers that catch
     * only ApiException do not catch a missing server.
     */
    suspend fun resolveServer(): ServerConfig =
        serverResolver()
            ?: error("no server configured")

    suspend fun sendRequest(server: ServerConfig, method: String, path: String, queryParameters: List<QueryParam>, body: String?): Any? {
        // The device id is resolved before switching to Dispatchers.IO, so only the request
        // and its timing run on the IO pool.
        val device = deviceId()
        // withContext suspends the caller until the FetchCoroutine block finishes on the IO
        // dispatcher. Its result is returned unchanged to get and post.
        @Suppress("UNCHECKED_CAST")
        return withContext(Dispatchers.IO, FetchCoroutine(this, server, device, method, path, queryParameters, body, null) as suspend CoroutineScope.() -> Any?)
    }

    // Issues a plain feed listing to test the server; returns the failure kind, or null on success.
    suspend fun testConnection(server: ServerConfig): Enum<*>? {
        // The server is passed in directly instead of through resolveServer, so a config can be
        // tested before it is saved. The response body is discarded.
        try {
            sendRequest(server, "GET", "/v2/feeds", emptyList(), null)
        } catch (e: RequestFailure) {
            // Only RequestFailure is mapped to a category, and any other exception reaches the
            // caller.
            return Http.categoryOf(e)
        }
        return null
    }

    /**
     * Each phase is the difference between two timestamps. For example, start 1000, sent 1040,
     * received 1240 and clock 1300 give connect 40ms, server 200ms and body 60ms.
     */
    fun logTiming(label: String, startMillis: Long, timing: HttpResponse, inFlightAtStart: Int) {
        // Without a network response there are no send and receive times, so nothing is logged.
        val network = timing.networkResponse ?: return
        val string = "[" + label + "] phases: connect " +
                (network.sentAtMillis - startMillis) + "ms, server " +
                (network.receivedAtMillis - network.sentAtMillis) + "ms, body " +
                (clock() - network.receivedAtMillis) + "ms, " +
                inFlightAtStart + " others in flight"
        // When no logger is set, this call does nothing.
        LoggerHolder.logger?.log(
            level = LogLevel.DEBUG,
            tag = LogTag.Api,
            message = string,
        )
    }


    /**
     * The message is cut to 200 characters to keep log lines short. A null message appears as the
     * text null.
     */
    private fun logMalformed(e: IllegalArgumentException) {
        LoggerHolder.logger?.log(
            level = LogLevel.WARN,
            tag = LogTag.Api,
            message = "malformed response: " + e.message?.take(200),
        )
    }


    companion object {
        /**
         * The value is built once in the companion and shared by every client instance.
         */
        @JvmField val mediaType: MediaType = "application/json".toMediaType()
        /**
         * ignoreUnknownKeys lets a serializer skip fields it does not declare. The paired decodes
         * in getFeed and getEpisode depend on this, and so does any field the server adds later.
         */
        @JvmField val json: Json = Json { ignoreUnknownKeys = true }
    }
}

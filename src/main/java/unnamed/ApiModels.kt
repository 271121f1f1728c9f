package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/** A feed's or an episode's media, as the server names it. */
@Serializable
enum class MediaKind {
    @SerialName("audio") Audio,
    @SerialName("video") Video,
}

/** Whether the server could read a feed the last time it tried. */
@Serializable
enum class FetchState {
    @SerialName("ok") Ok,
    @SerialName("error") Error,
}

/** One feed of `GET /v2/feeds`; Java reads its fields. */
@Serializable
data class Feed(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val url: String? = null,
    @JvmField val imagePath: String? = null,
    @JvmField val imageUrl: String? = null,
    @JvmField val description: String? = null,
    @JvmField val episodeCount: Int = 0,
    @JvmField val listenedCount: Int = 0,
    @JvmField val activeCount: Int = 0,
    @JvmField val lastPublished: Double? = null,
    @JvmField val lastChecked: Double? = null,
    @JvmField val subtitle: String? = null,
    @SerialName("media") @JvmField val mediaType: MediaKind = MediaKind.Audio,
    @JvmField val state: FetchState = FetchState.Ok,
    @JvmField val statusText: String? = null,
)

/** Playback progress of an episode, the episode's `state` on the wire; Java builds it field by field. */
@Serializable
data class ProgressRecord(
    @SerialName("positionS") @JvmField var position: Long = 0L,
    @SerialName("durationS") @JvmField var duration: Long? = null,
    @SerialName("watched") @JvmField var completed: Boolean = false,
    @JvmField var updatedAt: Double = 0.0,
)

/** An episode as the server sends it (the wire names of ApiEpisode), kept in sections, pages and caches. */
@Serializable
data class DownloadItem(
    @SerialName("episodeId") @JvmField val id: String,
    @JvmField val feedId: String,
    @JvmField val title: String = "",
    @JvmField val mediaUrl: String = "",
    @JvmField val imageUrl: String? = null,
    @JvmField val imagePath: String? = null,
    @SerialName("summary") @JvmField val description: String? = null,
    @SerialName("publishedAt") @JvmField val publishedSec: Double? = null,
    @SerialName("durationS") @JvmField val duration: Long? = null,
    @SerialName("media") @JvmField val mediaType: MediaKind = MediaKind.Audio,
    @JvmField val guid: String? = null,
    @SerialName("state") @JvmField val progress: ProgressRecord? = null,
    @JvmField val feedTitle: String? = null,
)

/** The image object of ApiEpisode. */
@Serializable
data class ApiImage(@JvmField val value: String)

/** A list answer: `{"items":[…]}`. */
@Serializable
data class ItemList<T>(val items: List<T>) {
    /** An empty list to fill, as the screens' list builder keeps its entries. */
    constructor() : this(ArrayList())

    fun clear() = (items as MutableList<T>).clear()

    fun isEmpty() = items.isEmpty()

    operator fun iterator() = items.iterator()
}

/** One page of episodes; [nextCursor] asks for the next one while [hasMore]. */
@Serializable
data class PageResult(val items: List<DownloadItem>, val nextCursor: String? = null, val hasMore: Boolean = false)

/** The top-level description beside the feed's own fields in `GET /v2/feeds/{id}`. */
@Serializable
data class FeedDescription(val description: String? = null)

typealias FeedDetail = ApiFeedDetail

/** The feed fields beside the episode's own in `GET /v2/episodes/{id}`. */
@Serializable
data class EpisodeParent(val feedId: String, @SerialName("feedTitle") val title: String? = null)

data class EpisodeDetail(val episode: DownloadItem, val feedId: String, val feedTitle: String?)

/** A source the server reads feeds from. */
@Serializable
data class Source(val id: String, val name: String? = null, val url: String? = null, val kind: String? = null)

@Serializable
data class MarkWatchedRequest(val allExcept: Boolean, val upTo: Double)

@Serializable
data class MarkWatchedResult(val updated: Int = 0)

/** One entry of `PUT /v2/state`. */
@Serializable
data class EpisodePayload(val episodeId: String, val positionS: Long, val durationS: Long?, val watched: Boolean, val updatedAt: Double)

@Serializable
enum class UploadStatus {
    @SerialName("applied") Applied,
    @SerialName("stale") Stale,
}

/** The answer to `PUT /v2/state`: the server's database id and, per entry, the state it keeps. */
@Serializable
data class StateUpdateResult(
    val databaseId: String,
    val results: List<@Serializable(with = ApiResultSerializer::class) ApiResult> = emptyList(),
)

typealias UploadResponse = StateUpdateResult

/** An error answer: `{"error":{"message":…}}`. */
@Serializable
data class ErrorResponse(@JvmField val error: Detail) {
    @Serializable
    data class Detail(@JvmField val message: String? = null)
}

/** A query parameter; one with a null value is left out of the URL. */
class QueryParam(@JvmField val first: String, @JvmField val second: String?)

/** The serializer factories the Java models' child serializers name, by kind. */
open class SerializerFactory(val kind: Byte) : () -> KSerializer<*> {
    override fun invoke(): KSerializer<*> = when (kind.toInt()) {
        // ApiEpisode's media
        15 -> MediaKind.serializer()
        // StatePutRequest's items (kind 18)
        else -> ListSerializer(EpisodePayload.serializer())
    }
}

class SerializerLambda(kind: Byte) : SerializerFactory(kind)

class ApiEpisodeCompanion {
    fun serializer(): KSerializer<ApiEpisode> = FieldSerializer(ApiEpisode::class.java, ApiEpisode.`$childSerializers`)
}

class StateOutCompanion {
    fun serializer(): KSerializer<StateOut> = FieldSerializer(StateOut::class.java)
}

class StatePutRequestCompanion {
    fun serializer(): KSerializer<StatePutRequest> = FieldSerializer(StatePutRequest::class.java, StatePutRequest.childSerializers)
}

object ApiResultSerializer : FieldSerializer<ApiResult>(ApiResult::class.java)

/*
 * Bridges several unrelated roles (media session updates, MPEG pack timestamp search, HTTP source
 * setup, text span tagging, bandwidth estimator setup, future callbacks, UI position dispatch,
 * serializer caching, system service lookup and image request options) through one class that
 * holds just two generic slots. Each constructor fills target and cache with the objects one role
 * needs, and each method casts those slots to the types it expects, so a method only works on an
 * instance built for its role. The kind byte picks between branches in lookup and toString.
 * Several methods memoize a value back into cache or into the object they were given, so repeated
 * calls reuse earlier work.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Paint
import android.media.MediaDescription
import android.media.MediaMetadata
import android.media.Rating
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.os.RemoteException
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.autofill.AutofillManager
import biz.elvavo.kpodder.KpodderApp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job

/**
 * Implements many callback interfaces at once. Which of them is usable on a given instance depends
 * on what the constructor stored in target and cache.
 */
class MediaBridge : ResultSpanCallback, FutureCallbackListener, ByteSourceFactory, ErrorListener,
    InstantParseResult, SerializerLookupCache, EntryProvider, TimestampSearcher {

    /**
     * Fixed at construction. lookup branches on 6 and toString on 24; every other value falls
     * through to their default branches.
     */
    @JvmField val kind: Byte
    /**
     * Primary collaborator; its runtime type depends on the role, for example a Context,
     * SessionHolder, SpanBuffer, TimeAdjuster, NodeVector, HashMap, function or String.
     */
    @JvmField var target: Any? = null
    /**
     * Secondary slot: either a second collaborator or a lazily filled value such as the clipboard
     * manager, autofill manager, reusable sort array or last parsed item, which methods overwrite.
     */
    @JvmField var cache: Any? = null

    /**
     * Sets up the role used by buildEstimator: target becomes the application context and cache a
     * map that buildEstimator copies into initialBitrates.
     */
    constructor(app: KpodderApp) {
        kind = 9
        target = app.applicationContext

        // Eight entries go in: key 0 gets 1000000 and the seven other keys get the sentinel value
        // used elsewhere in this class to mean unset.
        val map = HashMap<Int, Long>(8)
        cache = map
        map[0] = 1000000L
        map[2] = -9223372036854775807L
        map[3] = -9223372036854775807L
        map[4] = -9223372036854775807L
        map[5] = -9223372036854775807L
        map[10] = -9223372036854775807L
        map[9] = -9223372036854775807L
        map[7] = -9223372036854775807L
    }

    /**
     * Stores the three values exactly as given, with no checks; callers must pass types that match
     * the methods they will call.
     */
    constructor(target: Any?, cache: Any?, kind: Byte) {
        this.kind = kind
        this.target = target
        this.cache = cache
    }

    /**
     * Type 16 prepares applyOptions with an empty registration map and OptionSet.EMPTY as the
     * current options. Any other type gets a ValueNode(19) target and leaves cache null.
     */
    constructor(type: Byte) {
        kind = type
        when (type.toInt()) {
            16 -> {
                target = HashMap<Any?, Any?>()
                cache = OptionSet.EMPTY
            }
            else -> target = ValueNode(19.toByte())
        }
    }

    /**
     * Only kind is assigned; target and cache stay null.
     */
    constructor(type: Byte, flag: Boolean) {
        kind = type
    }

    /**
     * Locks the holder first and then the callback, and always in that order. Any handler left
     * from an earlier registration has all its pending callbacks and messages dropped, so only the
     * new CallbackHandler on the given looper delivers messages from then on.
     */
    fun setCallback(callback: SessionCallback, handler: Handler) {
        val holder = target as SessionHolder
        synchronized(holder.lock) {
            holder.callback = callback
            holder.session.setCallback(callback.platformCallback, handler)
            synchronized(callback.lock) {
                // A weak reference, so the callback does not keep the holder reachable by itself.
                callback.sessionRef = WeakReference(holder)
                val previous = callback.handler
                if (previous != null) {
                    previous.removeCallbacksAndMessages(null)
                }
                callback.handler = CallbackHandler(callback, handler.looper, 4.toByte())
            }
        }
    }

    /**
     * Converts the metadata bundle to a platform MediaMetadata only once. The result is stored on
     * the metadata object, so later calls with the same object skip the conversion.
     */
    fun setMetadata(metadata: TrackMetadata) {
        val holder = target as SessionHolder
        holder.metadata = metadata
        val session = holder.session
        val bundle = metadata.bundle
        var platformMetadata = metadata.platformMetadata
        if (platformMetadata == null) {
            val builder = MediaMetadata.Builder()
            try {
                for (key in bundle.keySet()) {
                    // Keys missing from KEY_TYPES map to -1 and fall to the else branch. There the
                    // runtime value decides: null or CharSequence is put as text, Long as a long,
                    // and any other type is dropped.
                    val type = (TrackMetadata.KEY_TYPES.get(key) as Int?) ?: -1
                    when (type) {
                        0 -> builder.putLong(key, bundle.getLong(key))
                        1 -> builder.putText(key, bundle.getCharSequence(key))
                        2 -> builder.putBitmap(key, bundle.getParcelable<Parcelable>(key) as Bitmap?)
                        3 -> builder.putRating(key, bundle.getParcelable<Parcelable>(key) as Rating?)
                        else -> {
                            val value = bundle.get(key)
                            if (value == null || value is CharSequence) {
                                builder.putText(key, value as CharSequence?)
                            } else if (value is Long) {
                                builder.putLong(key, value)
                            }
                        }
                    }
                }
            } catch (e: RuntimeException) {
                Logs.warn("MediaMetadata", "Failed to convert MediaMetadataCompat to MediaMetadata", e)
            }
            platformMetadata = builder.build()
            metadata.platformMetadata = platformMetadata
        }
        session.setMetadata(platformMetadata)
    }

    /**
     * Stores the state, broadcasts it to every registered observer while holding the holder lock,
     * then builds or reuses the platform PlaybackState and hands it to the session.
     */
    fun setPlaybackState(state: PlaybackSnapshot) {
        val holder = target as SessionHolder
        holder.playbackState = state
        synchronized(holder.lock) {
            // Walks indexes from count-1 down to 0; with 3 observers the order is 2, 1, 0. Both
            // exception types are caught per observer, so the loop always reaches finishBroadcast.
            var i = holder.callbacks.beginBroadcast() - 1
            while (i >= 0) {
                val broadcastItem = holder.callbacks.getBroadcastItem(i) as StateObserver
                try {
                    broadcastItem.onPlaybackStateChanged(state)
                } catch (e: RemoteException) {
                    Logs.error("MediaSessionCompat", "Dead object in setPlaybackState.", e)
                } catch (e: SecurityException) {
                    Logs.error("MediaSessionCompat", "Dead object in setPlaybackState.", e)
                }
                i--
            }
            holder.callbacks.finishBroadcast()
        }
        val session = holder.session
        var platformState = state.platformState
        if (platformState == null) {
            val builder = PlaybackState.Builder()
            builder.setState(state.state, state.position, state.speed, state.updateTime)
            builder.setBufferedPosition(state.bufferedPosition)
            builder.setActions(state.actions)
            builder.setErrorMessage(state.errorMessage)
            // Each custom action is rebuilt from its action, name, icon and extras. Only non-null
            // results are added.
            for (customAction in state.customActions as List<SnapshotAction>) {
                val actionBuilder = PlaybackState.CustomAction.Builder(customAction.action, customAction.name, customAction.icon)
                actionBuilder.setExtras(customAction.extras)
                val action = actionBuilder.build()
                if (action != null) {
                    builder.addCustomAction(action)
                }
            }
            builder.setActiveQueueItemId(state.activeQueueItemId)
            builder.setExtras(state.extras)
            platformState = builder.build()
            state.platformState = platformState
        }
        session.setPlaybackState(platformState)
    }

    /**
     * Checks that ids are unique, then stores the queue and converts each entry, caching each
     * converted QueueItem on its entry for later calls.
     */
    fun setQueue(queue: ArrayList<*>?) {
        if (queue != null) {
            val seen = HashSet<Long>()
            for (index in 0 until queue.size) {
                val id = (queue[index] as QueueEntry).id
                // Duplicates are only logged, never rejected. For ids [5, 7, 5] one error is
                // logged for the second 5, and all three entries still reach the session.
                if (seen.contains(id)) {
                    Logs.error("MediaSessionCompat", "Found duplicate queue id: $id",
                        IllegalArgumentException("id of each queue item should be unique"))
                }
                seen.add(id)
            }
        }
        val holder = target as SessionHolder
        val session = holder.session
        holder.queue = queue
        // A null queue clears the session queue and skips conversion.
        if (queue == null) {
            session.setQueue(null)
            return
        }
        val items = ArrayList<MediaSession.QueueItem>(queue.size)
        for (index in 0 until queue.size) {
            val entry = queue[index] as QueueEntry
            var item = entry.platformItem
            if (item == null) {
                val description: MediaDescription = entry.description.toPlatformDescription()
                item = MediaSession.QueueItem(description, entry.id)
                entry.platformItem = item
            }
            items.add(item)
        }
        session.setQueue(items)
    }

    /**
     * Each record of type 1 is parsed, and cache is overwritten every time. Only the last type-1
     * record decides the result. For types [1, 0, 1], if the second type-1 record fails to parse,
     * cache ends up null even though the first one succeeded.
     */
    fun convertItems(list: ArrayList<*>) {
        for (i in 0 until list.size) {
            if ((list[i] as ItemRecord).type == 1) {
                val item = list[i] as ItemRecord
                var parsed: ParsedItem? = null
                try {
                    parsed = ParsedItem(item)
                } catch (e: ItemParseException) {
                }
                cache = parsed
            }
        }
    }

    /**
     * Returns the buffer that handleSpan created lazily, or null if no span was ever added.
     */
    override fun getResult(): Any? {
        return target as SpanBuffer?
    }

    /**
     * Peeks a window after the chunk position without consuming it and scans for pack headers.
     * Each readable SCR is converted to microseconds through the TimeAdjuster in target and
     * compared with the playback position. The scan stops at the first pack that is past the
     * target or close enough below it.
     */
    override fun searchForTimestamp(chunk: SeekInput, playbackPositionUs: Long): SearchResult {
        val startPosition: Long = chunk.position
        // Window size is the smaller of 20000 bytes and the bytes left. Position 100000 in a
        // 105000-byte chunk gives 5000; a larger remainder gives 20000.
        val sampleReadLimit = minOf(20000L, chunk.length() - startPosition).toInt()
        val pesBuffer: ScanBuffer = (cache as ScanBuffer)
        pesBuffer.reset(sampleReadLimit)
        chunk.peekFully(pesBuffer.data, 0, sampleReadLimit)

        // Find the last pack start code within the buffer, returning the corresponding seek point.
        var lastPacketPosition = -1
        var lastScrPosition = -1
        var lastScrValueUs = -9223372036854775807L
        while (pesBuffer.bytesLeft() >= 4) {
            // Slides one byte at a time until the four bytes at the current position read as 442,
            // the start word skipped below.
            if (PackBytes.peekInt(pesBuffer.position, pesBuffer.data) != 442) {
                pesBuffer.skipBytes(1)
                continue
            }
            pesBuffer.skipBytes(4) // pack_start_code
            val scrValue = PackHeaders.readScr(pesBuffer)
            // readScr returns the sentinel when no SCR can be read; such packs are skipped without
            // updating the last SCR.
            if (scrValue != -9223372036854775807L) {
                val scrTimeUs = (target as TimeAdjuster).adjust(scrValue)
                // The first SCR past the target ends the search. If no earlier SCR was seen in
                // this window, the result carries -1, that time and the window start. Otherwise it
                // carries 0 and the absolute position of the previous SCR.
                if (scrTimeUs > playbackPositionUs) {
                    if (lastScrValueUs == -9223372036854775807L) {
                        return SearchResult(
                            -1, scrTimeUs, startPosition)
                    } else {
                        return SearchResult(
                            0, -9223372036854775807L, startPosition + lastScrPosition)
                    }
                }
                // An SCR less than 100000 us below the target is accepted at once. With target
                // 5000000, an SCR of 4950000 returns here, while 4800000 keeps scanning.
                lastScrValueUs = scrTimeUs
                // This is a buffer offset just after the SCR. Results add startPosition to it to
                // get an absolute position.
                lastScrPosition = pesBuffer.position
                if (100000L + lastScrValueUs > playbackPositionUs) {
                    return SearchResult(
                        0, -9223372036854775807L, startPosition + lastScrPosition)
                }
            }

            // Skip the rest of the current pack, or jump to the limit when it is truncated.
            val limit = pesBuffer.limit
            // Any truncated field moves the position to the limit. That leaves fewer than 4 bytes,
            // which also ends the outer scan.
            run skipPack@{
                if (pesBuffer.bytesLeft() < 10) {
                    pesBuffer.setPosition(limit)
                    return@skipPack
                }
                // Skips 9 bytes of the pack header. The low 3 bits of the next byte give a
                // stuffing length from 0 to 7.
                pesBuffer.skipBytes(9)
                val stuffingLength = pesBuffer.readUnsignedByte() and 7
                if (pesBuffer.bytesLeft() < stuffingLength) {
                    pesBuffer.setPosition(limit)
                    return@skipPack
                }
                pesBuffer.skipBytes(stuffingLength)
                if (pesBuffer.bytesLeft() < 4) {
                    pesBuffer.setPosition(limit)
                    return@skipPack
                }
                // A following word of 443 marks an optional block with a 16-bit length, which is
                // skipped whole.
                if (PackBytes.peekInt(pesBuffer.position, pesBuffer.data) == 443) {
                    pesBuffer.skipBytes(4)
                    val headerLength = pesBuffer.readUnsignedShort()
                    if (pesBuffer.bytesLeft() < headerLength) {
                        pesBuffer.setPosition(limit)
                        return@skipPack
                    }
                    pesBuffer.skipBytes(headerLength)
                }
                // Skips consecutive packets whose word has 1 in its top 24 bits. It stops at a 442
                // or 441 word, or at any other word. Each packet's 16-bit length is skipped,
                // clamped to the limit.
                while (pesBuffer.bytesLeft() >= 4) {
                    val startCode = PackBytes.peekInt(pesBuffer.position, pesBuffer.data)
                    if (startCode == 442 || startCode == 441 || startCode ushr 8 != 1) {
                        break
                    }
                    pesBuffer.skipBytes(4)
                    if (pesBuffer.bytesLeft() < 2) {
                        pesBuffer.setPosition(limit)
                        break
                    }
                    val pesLength = pesBuffer.readUnsignedShort()
                    pesBuffer.setPosition(minOf(pesBuffer.limit, pesBuffer.position + pesLength))
                }
            }
            // Marks the end of the pack just skipped. The fallback result below points here.
            lastPacketPosition = pesBuffer.position
        }

        // Reached only when every SCR in the window was at least 100000 us below the target. The
        // result is -2 with the last SCR time and the end of the last pack. A window with no SCR
        // gives NO_RESULT.
        return if (lastScrValueUs != -9223372036854775807L) {
            SearchResult(-2, lastScrValueUs,
                startPosition + lastPacketPosition)
        } else {
            SearchResult.NO_RESULT
        }
    }

    /**
     * Each call returns a new HttpSource. cache supplies the user agent and the target ValueNode
     * supplies the default headers; connect and read timeouts are 8000 ms, and the request headers
     * start as a fresh node.
     */
    override fun createSource(): MediaByteSource {
        val encoding = cache as String
        val format = target as ValueNode
        val formatConfig = HttpSource(true)
        formatConfig.userAgent = encoding
        formatConfig.connectTimeoutMs = 8000
        formatConfig.readTimeoutMs = 8000
        formatConfig.defaultHeaders = format
        formatConfig.requestHeaders = ValueNode(19.toByte())
        return formatConfig
    }

    /**
     * Always returns true. When flag bit 4 is set, no span is added.
     */
    override fun handleSpan(
        sequence: CharSequence,
        i0: Int,
        i1: Int,
        k: GlyphMetadata
    ): Boolean {

        if ((k.flags and 4) > 0) {
            return true
        }

        // The buffer is created from the first sequence seen: an existing Spannable is used
        // directly, anything else is copied into a SpannableString. Later calls add their spans to
        // that same buffer even if they pass a different sequence.
        if (target as SpanBuffer? == null) {
            target = SpanBuffer(if (sequence is Spannable) sequence else SpannableString(
                sequence
            ))
        }

        // The span carries the glyph metadata with width -1 and ratio 1. It covers [i0, i1) and
        // does not grow when text is inserted at either edge.
        val bidiSpan = GlyphSpan()
        bidiSpan.fontMetrics = Paint.FontMetricsInt()
        bidiSpan.width = -1
        bidiSpan.ratio = 1f
        bidiSpan.metadata = k
        (target as SpanBuffer).setSpan(bidiSpan, i0, i1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return true
    }

    /**
     * The entries from target are fetched with a null id. When the owner in cache has a negative
     * selected index they are returned unchanged. Otherwise entries built for that index, using
     * contentId, come first in the combined list.
     */
    override fun getEntries(contentId: Int?): List<*> {
        val videoMediaSources: List<*> =
            (target as EntryProvider).getEntries(null)
        val mpdMediaPeriod: EntryOwner =
            cache as EntryOwner
        val adPeriodId: Int = mpdMediaPeriod.selectedIndex
        if (adPeriodId < 0) {
            return videoMediaSources
        }
        return EntryLists.build(mpdMediaPeriod, contentId, adPeriodId,
            mpdMediaPeriod.entryAt(mpdMediaPeriod.source, adPeriodId)) + videoMediaSources
    }

    override fun isEnabled(): Boolean {
        return (target as EntryProvider).isEnabled()
    }

    /**
     * Builds an estimator from target's Context and cache's map, which is copied into
     * initialBitrates. Without a Context it fixes network type 0 and a 1000000 estimate. With one,
     * it reads the monitor's current type and registers a change handler.
     */
    fun buildEstimator(): BandwidthEstimator {
        val applicationContext = target as Context?
        val featureOverrides = cache as HashMap<*, *>
        val estimator = BandwidthEstimator()
        estimator.appContext = applicationContext?.applicationContext
        estimator.initialBitrates = FrozenMap.copyOf(featureOverrides)
        val listeners = ListenerList()
        listeners.listeners = CopyOnWriteArrayList<Any?>()
        estimator.eventDispatcher = listeners
        val percentile = RollingPercentile(0.toByte())
        percentile.recycledSamples = arrayOfNulls<PercentileSample>(5)
        percentile.samples = ArrayList<Any?>()
        percentile.currentSortOrder = -1
        estimator.slidingPercentile = percentile
        estimator.clock = Clocks.DEFAULT
        estimator.resetOnNetworkTypeChange = true
        if (applicationContext != null) {
            val monitor = NetworkMonitor.getInstance(applicationContext)
            estimator.networkType = monitor.networkType()
            // The starting estimate comes from initialBitrateFor, keyed by the network type just
            // read.
            estimator.bitrateEstimate = estimator.initialBitrateFor(estimator.networkType)
            val handler = NetworkChangeHandler()
            handler.estimator = estimator
            val executor = SharedUtils.directExecutor()
            // Drop registrations whose listener has been collected before adding a new one.
            val registered = monitor.listeners
            for (entry in registered) {
                if (entry.listenerRef.get() == null) {
                    registered.remove(entry)
                }
            }
            val registration = NetworkListenerEntry()
            registration.monitor = monitor
            // The handler is held only weakly, so once it is collected the pruning loop above can
            // drop this registration.
            registration.listenerRef = WeakReference(handler)
            registration.executor = executor
            // Adding the registration and reading initialized happen under the same lock, so the
            // check matches the list this registration joined.
            val initialized = synchronized(monitor.lock) {
                monitor.listeners.add(registration)
                monitor.initialized
            }
            // If the monitor is not initialized yet, no task is queued. Otherwise a DispatchTask
            // carrying the registration runs on the direct executor.
            if (!initialized) {
                return estimator
            }
            val task = DispatchTask(28.toByte())
            task.payload = registration
            executor.execute(task)
        } else {
            estimator.networkType = 0
            estimator.bitrateEstimate = 1000000L
        }
        return estimator
    }

    /**
     * Replaces the snapshot with an empty one built from EMPTY parts and a false flag. The value
     * is stored before notifying, so listeners read the new snapshot.
     */
    override fun onFailure(throwable: Throwable) {
        (target as AtomicReference<Any?>).set(
            PlayerSnapshot(false, TrackInfo.EMPTY, CommandSet.EMPTY, MetadataInfo.EMPTY, MetadataInfo.EMPTY, Bundle.EMPTY)
        )
        (cache as ChangeNotifier).notifyChanged()
    }

    /**
     * Stores the received snapshot, then notifies, in the same order as onFailure.
     */
    override fun onSuccess(v: Any?) {
        (target as AtomicReference<Any?>).set(v as PlayerSnapshot)
        (cache as ChangeNotifier).notifyChanged()
    }

    /**
     * Sorts the queued nodes by depth order and copies them into a reusable array. It clears the
     * queue and dispatches from the last sorted node to the first, then stores the array back in
     * cache for the next call.
     */
    fun dispatch() {
        val dispatchQueue = target as NodeVector
        val comparator = DepthOrder.COMPARATOR

        // Sort the queued nodes.
        val unsortedList = dispatchQueue.content
        val unsortedSize = dispatchQueue.size
        Arrays.sort(unsortedList, 0, unsortedSize, comparator)
        var sortedArray: Array<UiNode?>? = cache as Array<UiNode?>?
        if (sortedArray == null || sortedArray.size < unsortedSize) {
            // The array is reused when large enough, otherwise reallocated with at least 16 slots.
            // For 5 nodes and no array, 16 slots are made; for 20 nodes and a 16-slot array, 20
            // slots are made.
            sortedArray = arrayOfNulls(maxOf(16, unsortedSize))
        }
        // cache stays null during dispatch, so a nested dispatch call allocates its own array
        // instead of overwriting this one.
        cache = null
        for (index in 0 until unsortedSize) {
            sortedArray[index] = dispatchQueue.content[index] as UiNode?
        }
        // Clearing before dispatch means nodes queued during dispatch wait for the next call.
        dispatchQueue.clear()

        // Dispatch the sorted nodes from last to first.
        for (index in unsortedSize - 1 downTo 0) {
            val node: UiNode = sortedArray[index]!!
            if (node.needsPositionDispatch) {
                dispatchNodes(node)
            }
            // Clearing each slot keeps the cached array from holding on to dispatched nodes.
            sortedArray[index] = null
        }
        cache = sortedArray
    }

    /**
     * Drops any scanned data by pointing the scratch buffer at the shared empty array.
     */
    override fun onSeekFinished() {
        val scratchBuffer = cache as ScanBuffer
        scratchBuffer.resetTo(ByteArrays.EMPTY.size, ByteArrays.EMPTY)
    }

    override fun onError(exception: LoadError) {
    }

    /**
     * Caches one Result per class and per list of type arguments. The function in target runs
     * inside runCatching, so a failure is cached as a failed Result and returned again without
     * retrying. Under contention getOrPut may run the factory more than once, but only one stored
     * result is kept.
     */
    fun lookup(
        thisRef: KeyType,
        range: ArrayList<*>
    ): Result<Serializer?> {
        when (kind.toInt()) {
            6 -> {
                val slot = (cache as ClassCacheValue).get(KeyTypes.toJavaClass(thisRef)) as SoftSlot
                // The entry sits behind a SoftReference, which the collector may clear. It is then
                // recreated, and rechecked under the slot lock so racing threads share one entry.
                var entry: Any? = slot.reference.get()
                if (entry == null) {
                    synchronized(slot) {
                        entry = slot.reference.get()
                        if (entry == null) {
                            val created = TypeCacheEntry()
                            slot.reference = SoftReference(created)
                            entry = created
                        }
                    }
                }
                val cacheEntry = entry as TypeCacheEntry

                // The key is a new list of TypeArg copies, while the function below receives the
                // original range.
                val input = range.map { TypeArg(it as TypeArg) }

                val result = (cacheEntry.entries as ConcurrentHashMap<List<TypeArg>, Result<Serializer?>>)
                    .getOrPut(input) {
                        runCatching {
                            val user = target as (KeyType, List<*>) -> Serializer?
                            user(thisRef, range)
                        }
                    }

                return result
            }

            else -> {
                // For every other kind, cache is a concurrent map from class to entry, with no
                // soft references.
                val map = cache as ConcurrentHashMap<Class<*>, TypeCacheEntry>

                val t = KeyTypes.toJavaClass(thisRef)
                val cacheEntry = map.getOrPut(t) { TypeCacheEntry() }

                val input = range.map { TypeArg(it as TypeArg) }

                val result = (cacheEntry.entries as ConcurrentHashMap<List<TypeArg>, Result<Serializer?>>)
                    .getOrPut(input) {
                        runCatching {
                            val mediator = target as (KeyType, List<*>) -> Serializer?
                            mediator(thisRef, range)
                        }
                    }

                return result
            }
        }
    }

    /**
     * Looks up the clipboard service on the first call and keeps it in cache for later calls.
     */
    fun clipboard(): ClipboardManager {
        var clipboardManager = cache as ClipboardManager?
        if (clipboardManager == null) {
            clipboardManager = (target as Context).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cache = clipboardManager
        }
        return clipboardManager
    }

    fun controllerInfo(): ControllerInfo {
        return ControllerInfo((target as SessionHolder).session.currentControllerInfo)
    }

    /**
     * Memoizes a non-null manager. When the lookup returns null, Failures.illegalState is called
     * and nothing is cached, so a later call looks it up again.
     */
    fun autofillManager(): AutofillManager? {
        var afm = cache as AutofillManager?
        if (afm == null) {
            afm = (target as Context).getSystemService(AutofillManager::class.java)
            if (afm != null) {
                cache = afm
            } else {
                Failures.illegalState("Could not locate AutofillManager from context")
            }
        }
        return afm
    }

    /**
     * Never returns. The message joins target's text with the input from cache, truncated by
     * TextUtil.truncate with a limit of 64 and shown in quotes.
     */
    override fun toInstant(): InstantValue {
        throw DateParseException(
            (target as String) + " when parsing an Instant from \"" +
            TextUtil.truncate((cache as String), 64) + '"')
    }

    /**
     * For kind 24 it prints target's name and the values of the node chain in braces. A name
     * "Opts" with values 3 and an int array [1, 2] gives "Opts{3, [1, 2]}".
     */
    override fun toString(): String {
        when (kind.toInt()) {
            24 -> {
            val result: StringBuilder = StringBuilder(32)
            val suffix = target as String
            result.append(suffix)
            result.append('{')

            var prefix: String = ""
            // The node in cache acts as a head: its own value is never printed, and the walk
            // starts at its next node.
            var header: ValueNode? = (cache as ValueNode).next as ValueNode?

            while (header != null) {
                val value = header.value
                result.append(prefix)
                if (value != null && value.javaClass.isArray) {
                    // Wrapping the value in a one-element array lets deepToString print any array
                    // type. The outer brackets are then cut off, so only the inner array's text
                    // remains.
                    val arrayString = Arrays.deepToString(arrayOf(value))
                    result.append(arrayString, 1, arrayString.length - 1)
                } else {
                    result.append(value)
                }
                header = header.next as ValueNode?
                prefix = ", "
            }
            result.append('}')
            return result.toString()
            }

            else -> {
            return super.toString()
            }
        }
    }

    fun notifyVisibility(
        time: View,
        valueOfLang: Int,
        anObject: Boolean
    ) {
        // Throws NullPointerException when autofillManager returns null.
        autofillManager()!!.notifyViewVisibilityChanged(time, valueOfLang, anObject)
    }

    /**
     * Accepts a new option set only when, for every null-key registration, the new and current
     * sets agree on the registered keys. A mismatch throws NullPointerException. A non-null key
     * reports through Diagnostics and returns without updating cache.
     */
    fun applyOptions(maxOutputImages: OptionSet) {
        // Iterates a copy, so the loop sees the map as it was when the call began.
        for ((key, value) in HashMap(target as HashMap<*, *>)) {
            if (key == null) {
                val capabilitiesRegistered = value as List<*>
                // Both sides are cut down to the registered keys first. Options outside that list
                // can change freely without causing a mismatch.
                val actualCapabilities = retainKeys(maxOutputImages, capabilitiesRegistered)
                val newCapabilities = retainKeys(cache as OptionSet, capabilitiesRegistered)
                if (actualCapabilities != newCapabilities) {
                    throw NullPointerException()
                }
                continue
            }
            Diagnostics.reportUnexpected()
            return
        }
        cache = maxOutputImages
    }

    /**
     * Clears cache, then snapshots and empties the pending set before failing anything. Requests
     * added while failing are therefore not part of this batch. Each request gets code 1 when
     * wasVisible is true and 3 otherwise.
     */
    fun failPending(e: Exception, wasVisible: Boolean) {
        cache = null

        val nodeSet = target as HashSet<PendingRequest>
        val nodes = FrozenList.copyOf(nodeSet)
        nodeSet.clear()

        val iterator = nodes.listIterator(0)
        while (iterator.hasNext()) {
            val node = iterator.next() as PendingRequest
            node.fail(e, if (wasVisible) 1 else 3)
        }
    }

    /**
     * Converts the error to an image using the request's context and a shared flag of 1 or 0. With
     * no image and useFallbackOnError set, it uses the host's fallback when one exists. The host
     * is updated even when the image stays null.
     */
    fun deliverError(value: LoadError?) {
        val request = target as LoadRequest
        val delegate = cache as ImageHost
        var result: LoadedImage? = if (value != null) {
            RequestHelpers.toImage(value, request.platformContext, if (delegate.allowShared) 1 else 0)
        } else {
            null
        }
        if (result == null && RequestHelpers.extraValue(request, FallbackOptions.useFallbackOnError) as Boolean) {
            val fallback = delegate.fallbackImage()
            if (fallback != null) {
                result = fallback
            }
        }
        delegate.update(ErrorState().apply { this.image = result })
    }

    /**
     * Falls back to ARGB_8888 when transformations exist and the config is not in
     * transformationSafe, or when HARDWARE is requested but not allowed. RGB565 stays allowed only
     * if requested, with no transformations and a config other than ALPHA_8.
     */
    fun buildOptions(
        context: LoadRequest,
        output: TargetSize
    ): LoadOptions {
        val configKey = ImageOptions.bitmapConfig
        var safeConfig = RequestHelpers.extraValue(context, configKey) as Bitmap.Config?
        val sizeKey = ImageOptions.allowRgb565
        val initialRequestedSize = RequestHelpers.extraValue(context, sizeKey) as Boolean
        val transformationsKey = TransformOptions.transformations

        val isTransformationsSupported =
            (RequestHelpers.extraValue(context, transformationsKey) as List<*>).isEmpty() ||
                BitmapConfigs.transformationSafe.contains(RequestHelpers.extraValue(context, configKey) as Bitmap.Config)

        val isHardwareBitmapSupported =
            if (RequestHelpers.extraValue(context, configKey) as Bitmap.Config? != Bitmap.Config.HARDWARE) true
            else isHardwareAllowed(context, RequestHelpers.extraValue(context, configKey) as Bitmap.Config)

        if (!isTransformationsSupported || !isHardwareBitmapSupported) {
            safeConfig = Bitmap.Config.ARGB_8888
        }

        val safeSize = initialRequestedSize &&
            (RequestHelpers.extraValue(context, transformationsKey) as List<*>).isEmpty() &&
            safeConfig != Bitmap.Config.ALPHA_8

        // Default extras are copied first and request extras are applied over them, so the request
        // wins when both set the same key.
        val merged = LinkedHashMap<Any?, Any?>(context.defaults.extras.values)
        merged.putAll(context.extras.values)
        val values = LinkedHashMap<Any?, Any?>(merged)
        // Writes only values that changed. For example, HARDWARE with allowHardware false stores
        // ARGB_8888, and a null config removes the key.
        if (safeConfig != RequestHelpers.extraValue(context, configKey) as Bitmap.Config?) {
            if (safeConfig != null) {
                values[configKey] = safeConfig
            } else {
                values.remove(configKey)
            }
        }
        if (safeSize != (RequestHelpers.extraValue(context, sizeKey) as Boolean)) {
            values[sizeKey] = safeSize
        }

        // All other request fields are copied unchanged; the fifth argument is always null.
        return LoadOptions(
            context.platformContext,
            output,
            context.scale,
            context.precision,
            null,
            context.fileStore,
            context.memoryPolicy,
            context.diskPolicy,
            context.networkPolicy,
            ExtraValues(values.toMap())
        )
    }

    companion object {
        @JvmStatic
        fun retainKeys(id: OptionSet, mediators: List<*>): OptionSet {
            val source = id.values
            // Keys are removed from a copy, so the loop over source.keys is not changed while it
            // runs.
            val newMediators = HashMap(source)
            val mediatorSet = HashSet(mediators)
            for (mediator in source.keys) {
                if (!mediatorSet.contains(mediator)) {
                    newMediators.remove(mediator)
                }
            }
            return OptionSet(
                Collections.unmodifiableMap(newMediators)
            )
        }

        /**
         * Recurses only through nodes that have observers; a node with none keeps its flag, and
         * its subtree is skipped. When the node is idle, placed, active and has no pending layout
         * or measure, the chain nodes with bit 0x100 are notified first. The flag is cleared, and
         * then each child is visited.
         */
        @JvmStatic
        fun dispatchNodes(node: UiNode) {
            if (node.observerCount > 0) {
                // Notify the position-aware nodes of this node's chain, walking through delegates.
                if (node.layout.state == NodeState.Idle && !node.isLayoutPending() && !node.isMeasurePending() &&
                    !node.isDeactivated && node.isPlaced()
                ) {
                    val head = node.chain.head
                    // The head's aggregate bits show whether any chain node carries bit 0x100; if
                    // none does, the walk is skipped entirely.
                    if ((head.aggregateKindSet and 0x100) != 0) {
                        var current: ChainNode? = head
                        while (current != null) {
                            if ((current.kindSet and 0x100) != 0) {
                                var visiting: ChainNode? = current
                                var stack: NodeVector? = null
                                while (visiting != null) {
                                    // A PositionAwareNode is notified with its coordinator for
                                    // kind 256. A delegating node with the bit has its delegates
                                    // examined instead.
                                    if (visiting is PositionAwareNode) {
                                        visiting.onPositioned(SharedUtils.requireCoordinator(
                                            visiting, 256))
                                    } else if ((visiting.kindSet and 0x100) != 0 && visiting is DelegatingChainNode) {
                                        var child = visiting.delegate
                                        var count = 0
                                        while (child != null) {
                                            if ((child.kindSet and 0x100) != 0) {
                                                count++
                                                if (count == 1) {
                                                    visiting = child
                                                } else {
                                                    if (stack == null) {
                                                        stack = NodeVector(arrayOfNulls<ChainNode>(16))
                                                    }
                                                    if (visiting != null) {
                                                        stack.add(visiting)
                                                        visiting = null
                                                    }
                                                    stack.add(child)
                                                }
                                            }
                                            child = child.child
                                        }
                                        // With one matching delegate, the loop continues on it
                                        // directly. Otherwise the next node comes from
                                        // SharedUtils.pop, and the loop ends when that gives null.
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    visiting = SharedUtils.pop(stack)
                                }
                            }
                            // Stops walking once no later chain node carries the bit.
                            if ((current.aggregateKindSet and 0x100) == 0) {
                                break
                            }
                            current = current.child
                        }
                    }
                }

                // Dispatch children
                node.needsPositionDispatch = false
                val children = node.childrenVector()
                val childNodes = children.content
                var i = 0
                val l = children.size
                while (i < l) {
                    dispatchNodes(childNodes[i] as UiNode)
                    i++
                }
            }
        }

        @JvmStatic
        fun findActivityHost(request: LoadRequest): HostLifecycle? {
            // Unwrap the context until it is a lifecycle host.
            var context = request.platformContext
            // Unwraps ContextWrapper base contexts until it reaches a LifecycleHost. Returns null
            // as soon as a context in the chain is not a wrapper.
            while (context !is LifecycleHost) {
                if (context !is ContextWrapper) {
                    return null
                }
                context = context.baseContext
            }
            return context.hostLifecycle()
        }

        @JvmStatic
        fun isHardwareAllowed(context: LoadRequest, requestedConfig: Bitmap.Config?): Boolean {
            // Only HARDWARE checks the allowHardware extra; every other config, including null, is
            // allowed.
            if (requestedConfig == Bitmap.Config.HARDWARE) {
                val allowed = RequestHelpers.extraValue(context, ImageOptions.allowHardware) as Boolean
                if (!allowed) {
                    return false
                }
            }
            return true
        }
    }

}

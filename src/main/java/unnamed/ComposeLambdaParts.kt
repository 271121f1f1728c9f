package unnamed

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.navigation.CollectionNavType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.WeakHashMap
import kotlinx.serialization.SerializationStrategy as RealSerializationStrategy

/** A Compose state, the one the screens hand on; a StateFlow reads as one too. */
open class StateHolder(@JvmField val state: State<Any?>) : fx3, State<Any?> by state {
    constructor(flow: kotlinx.coroutines.flow.StateFlow<Any?>) : this(object : State<Any?> {
        override val value get() = flow.value
    })
}

/** A mutable Compose state. */
class ValueState(private val mutable: MutableState<Any?>) : StateHolder(mutable), ri2 {
    override var value: Any?
        get() = mutable.value
        set(value) {
            mutable.value = value
        }

    override fun component1() = mutable.component1()
    override fun component2() = mutable.component2()
}

object StateHelpers {
    @JvmStatic fun mutableStateOf(value: Any?) = ValueState(androidx.compose.runtime.mutableStateOf(value))

    @JvmStatic
    fun rememberUpdated(value: Any?, composer: p91): ValueState = composer.value { remember { mutableStateOf(value) }.also { it.value = value } }
}

object StateFactory {
    @JvmStatic fun mutableStateOf(value: Any?) = StateHelpers.mutableStateOf(value)
    @JvmStatic fun create(value: Clock) = StateHolder(derivedStateOf { value.invoke() as Any? })
}

/** An offset packed into a long, x in the high half and y in the low one. */
class OffsetValue(@JvmField val packed: Long) {
    val offset get() = Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))

    companion object {
        @JvmStatic fun box(packed: Long) = OffsetValue(packed)
        fun of(offset: Offset) = OffsetValue((offset.x.toRawBits().toLong() shl 32) or (offset.y.toRawBits().toLong() and 0xffffffffL))
    }
}

/** The animation converter of offsets, and the distance below which an offset counts as arrived. */
class VectorConverter(@JvmField val converter: TwoWayConverter<Offset, AnimationVector2D>)

object OffsetDefaults {
    @JvmField val converter = VectorConverter(Offset.VectorConverter)
    @JvmField val threshold = OffsetValue.of(Offset(0.5f, 0.5f)).packed
}

/** What an animation shows now, as a state of packed offsets. */
class StateSource(private val state: State<Offset>) : State<Any?> {
    override val value: Any get() = OffsetValue.of(state.value)
}

/** Animatable over offsets: [state] is the animated value; follow moves it to each new value of a state. */
class AnimatedValue(start: OffsetValue, converter: VectorConverter, threshold: OffsetValue, defaults: Int) {
    private val animatable = Animatable(start.offset, converter.converter, threshold.offset)
    @JvmField val state = StateSource(animatable.asState())

    companion object {
        @JvmStatic
        suspend fun follow(animated: AnimatedValue, target: StateHolder) =
            snapshotFlow { (target.value as OffsetValue).offset }.collect { animated.animatable.animateTo(it) }
    }
}

/** pointerInput(key, handler). */
object PointerModifiers {
    @JvmStatic fun pointerInput(modifier: we2, key: Any?, handler: PointerInputEventHandler) = Modifier(modifier.modifier.pointerInput(key, handler))
}

/** Who reacts to a tap: the newest context's click. */
fun interface SettingsContext : Lambda0

/** Whether the home screen's settings panel shows. */
class SettingsState(@JvmField val visible: Boolean) {
    /** A job's completion handler's removal from its owner: the settings panel is no such owner. */
    fun b(@Suppress("UNUSED_PARAMETER") receiver: Any?): Unit = throw UnsupportedOperationException()
}

/**
 * Taps: each press is pending in [state] until it ends; a tap runs the newest context in [latest].
 * Kind 1 drags a selection handle through its [observer] instead.
 */
class PointerHandler() : PointerInputEventHandler {
    constructor(@Suppress("UNUSED_PARAMETER") kind: Byte) : this()

    @JvmField var observer: DragObserver? = null
    @JvmField var scope: CoroutineScope? = null
    @JvmField var state: ValueState? = null
    @JvmField var key: Any? = null
    @JvmField var latest: ValueState? = null

    override suspend fun PointerInputScope.invoke() = observer?.let { drag ->
        detectDragGestures({ drag.onStart(it.packedValue, null) }, drag::onRelease, drag::onCancel) { change, delta ->
            change.consume()
            drag.onDrag(delta.packedValue)
        }
    } ?: detectTapGestures(
        onPress = { offset ->
            state?.value = OffsetValue.of(offset)
            tryAwaitRelease()
            state?.value = null
        },
        onTap = { scope?.launch { (latest?.value as SettingsContext?)?.a() } },
    )
}

/** A lazy list's state; ListBuilder lists its entries (each a slot) and renders them in a LazyColumn with it. */
class ListState(@JvmField val state: LazyListState)

class ListBuilder {
    @JvmField var items = ItemList<Any?>()

    fun render(listState: ListState, composer: p91, changed: Int) = composer.emit {
        LazyColumn(state = listState.state) {
            for (entry in items.items) item { (entry as ItemSlot).renderSection(this, Composer(currentComposer), 0) }
        }
    }
}

/** The player as the progress report sees it: its scope and the repository the report goes to. */
class Player(@JvmField val scope: CoroutineScope, @JvmField val repository: SyncRepository)

/** Saves an episode's position (seconds) and whether it is done, as the player reports it. */
class ReportTask(
    private val player: Player, private val item: FeedItem, private val position: Long, private val duration: Long?,
    private val watched: Boolean, continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = player.repository.saveEpisodePosition(item.feedId, item.id, position, duration, watched)
}

/** What the player page shows: loading, a missing or offline episode, or playing. */
sealed class PlayerState : PlayerUiState

object LoadingState : PlayerState()
object MissingState : PlayerState()

class OfflineState(item: FeedItem?) : PendingPlayerUiState(item)
class PlayingState(item: FeedItem) : ReadyPlayerUiState(item)

/** The player page's state as the page reads it: an episode ready to play, or one known (or not) but pending. */
sealed interface PlayerUiState

abstract class ReadyPlayerUiState(@JvmField val item: FeedItem) : PlayerState(), EpisodeSelection
abstract class PendingPlayerUiState(@JvmField val item: FeedItem?) : PlayerState()

/** The player page's error card and the episode's details. */
object PlayerScreen {
    @JvmStatic
    fun errorMessage(titleRes: Int, hintRes: Int, composer: p91, changed: Int) =
        UiComponents.ListCard(at3.b(te2.b, 1f), slot {
            Column(androidx.compose.ui.Modifier.padding(16.dp)) {
                Text(androidx.compose.ui.res.stringResource(titleRes), style = MaterialTheme.typography.titleMedium)
                Text(androidx.compose.ui.res.stringResource(hintRes), style = MaterialTheme.typography.bodyMedium)
            }
        }, composer, changed)

    @JvmStatic
    fun itemDetails(item: FeedItem, composer: p91, changed: Int) = composer.emit {
        Column {
            Text(item.title.orEmpty(), style = MaterialTheme.typography.titleLarge)
            item.feedTitle?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
            item.description?.takeIf { it.isNotBlank() }?.let { Text(it, androidx.compose.ui.Modifier.padding(top = 8.dp)) }
        }
    }
}

/** The insets holders by view. */
object InsetsHolder {
    @JvmField val viewMap: WeakHashMap<Any, Any> = km4.w
}

/**
 * The typed-route builder's parts: the route's serializer, its path, and the query it appends. The
 * serializers SerializerHelper builds extend it without a real strategy and give their own descriptor.
 */
open class SerializationStrategy(@JvmField val strategy: RealSerializationStrategy<*>?) {
    fun descriptor() = Descriptor(strategy!!.descriptor)

    open fun getDescriptor(): SerialDescriptor? = DescriptorWrapper(strategy!!.descriptor)

    class Descriptor(private val descriptor: kotlinx.serialization.descriptors.SerialDescriptor) {
        fun isOptional(index: Int) = descriptor.isElementOptional(index)
    }
}

enum class ParamType { PATH, QUERY }

abstract class NavArgumentMarker<T>(nullable: Boolean) : CollectionNavType<T>(nullable), NavArgument

class NavBuilder(@JvmField val strategy: Any, @JvmField var path: Any?) {
    private val query = StringBuilder()

    fun appendQuery(name: String, value: String) {
        query.append(if (query.isEmpty()) '?' else '&').append(name).append('=').append(value)
    }

    fun build() = "$path$query"
}

/** A typeface for a font request: family, weight, style and synthesis. */
class FontFamily(@JvmField val family: androidx.compose.ui.text.font.FontFamily?)

class FontStyleValue(@JvmField val value: Int) {
    companion object {
        @JvmStatic fun box(value: Int) = FontStyleValue(value)
    }
}

class FontSynthesisValue(@JvmField val value: Int) {
    companion object {
        @JvmStatic fun box(value: Int) = FontSynthesisValue(value)
    }
}

class TextStyleRequest(
    @JvmField val fontFamily: FontFamily?, @JvmField val fontWeight: FontWeight?, @JvmField val fontStyle: FontStyleValue?,
    @JvmField val fontSynthesis: FontSynthesisValue?,
)

fun interface TextStyleResolver {
    fun resolve(family: FontFamily?, weight: FontWeight, style: FontStyleValue, synthesis: FontSynthesisValue): Any?
}

/** Draws its text in the typeface (kind 1). */
class FontSpan(@JvmField val kind: Byte) : MetricAffectingSpan() {
    @JvmField var typeface: Typeface? = null

    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}

/** The settings rows: a switch with its label and hint, a choice among options, and the divider between rows. */
object SettingsRows {
    @JvmStatic
    fun switchRow(label: String, checked: Boolean, hint: String?, onChange: Lambda1, composer: p91) = composer.emit {
        Row(androidx.compose.ui.Modifier.fillMaxWidth().padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(androidx.compose.ui.Modifier.weight(1f)) {
                Text(label, style = MaterialTheme.typography.bodyLarge)
                hint?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
            Switch(checked, { onChange.b(it) })
        }
    }

    @JvmStatic
    fun choiceRow(label: String, selected: Any?, options: List<*>, labelOf: Lambda1, onSelect: Lambda1, composer: p91) = composer.emit {
        var open by remember { mutableStateOf(false) }
        Row(androidx.compose.ui.Modifier.fillMaxWidth().padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(label, androidx.compose.ui.Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
            TextButton({ open = true }) { Text(labelOf.b(selected) as String) }
            DropdownMenu(open, { open = false }) {
                for (option in options) DropdownMenuItem({ Text(labelOf.b(option) as String) }, { open = false; onSelect.b(option) })
            }
        }
    }

    @JvmStatic fun divider(composer: p91) = composer.emit { HorizontalDivider() }
}

/** The feed page's retry button's label. */
object ButtonSizes {
    @JvmField val actionContent = u52.a
}

package unnamed

import kotlinx.coroutines.flow.StateFlow

/** Navigation's NavigatorState: the back stack, and pushing, popping and making its entries. */
abstract class NavState(@JvmField val backStack: Stack) {
    abstract fun push(entry: BackStackEntry)

    abstract fun pop(entry: BackStackEntry, saveState: Boolean)

    abstract fun createBackStackEntry(destination: Destination): BackStackEntry

    /** The back stack as a state flow of its entries. */
    class Stack(@JvmField val flow: StateFlow<List<BackStackEntry>>)
}

/** Navigation's NavBackStackEntry: an entry for its destination. */
open class BackStackEntry(@JvmField val destination: Destination)

/** Navigation's NavDestination. */
open class Destination

/** A destination of a navigator. */
class NavigatorDestination(@JvmField val navigator: Navigator) : Destination()

/** Navigation's Navigator.Extras. */
interface NavExtras

/** A sequence over a list, a mapping of it, and the filtering of that. */
class IterableSequence(list: List<*>) : Sequence<Any?> by list.asSequence()

class TransformingSequence(source: Sequence<Any?>, transform: (Any?) -> Any?) : Sequence<Any?> by source.map(transform)

/** A filtering sequence by kind: kind 2 keeps the values the predicate is false for. */
class FilteringSequence(@JvmField val kind: Byte) : Sequence<Any?> {
    @JvmField
    var source: Sequence<Any?>? = null
    @JvmField
    var predicate: PredicateFunction? = null

    override fun iterator(): Iterator<Any?> {
        val values = if (kind.toInt() == 2) source!!.filterNot(predicate!!) else source!!.filter(predicate!!)
        return FilteringIterator(values.iterator())
    }
}

class FilteringIterator(iterator: Iterator<Any?>) : Iterator<Any?> by iterator

/** Sequence predicates by kind: 18 tells a null value. */
class PredicateFunction(@JvmField val kind: Byte) : (Any?) -> Boolean {
    override fun invoke(value: Any?) = if (kind.toInt() == 18) value == null else throw UnsupportedOperationException()
}

/**
 * Sequence mappings by kind: 7 maps a back stack entry through its navigator, giving null when the
 * navigator drops its destination and a new entry when it replaces it.
 */
class MappingFunction(@JvmField val kind: Byte) : (Any?) -> Any? {
    @JvmField
    var owner: Navigator? = null

    override fun invoke(value: Any?): Any? {
        if (kind.toInt() != 7) throw UnsupportedOperationException()
        val entry = value as BackStackEntry
        val adapted = owner!!.adaptDestination(entry.destination) ?: return null
        return if (adapted == entry.destination) entry else owner!!.getState().createBackStackEntry(adapted)
    }
}

object SequenceOps {
    @JvmStatic
    fun map(source: Sequence<Any?>, transform: (Any?) -> Any?) = TransformingSequence(source, transform)
}

object MessageErrors {
    /** Kotlin's check failure with the message made of the four parts. */
    @JvmStatic
    fun fail(first: String, second: Any?, third: String, fourth: Any?): Nothing =
        throw IllegalStateException(first + second + third + fourth)
}

package unnamed

/** A flow as the Java fragments collect it: into a sink, with the caller's continuation. */
interface ValueStream {
    fun collect(sink: ValueSink, continuation: Continuation): Any?
}

/** A flow collector. */
interface ValueSink : ValueCollector

/** The collector of distinctUntilChanged by kind: kind 0 passes a value on unless it equals the one before. */
class ForwardingSink(@JvmField val kind: Byte) : ValueSink {
    @JvmField
    var holder: ResultHolder? = null
    @JvmField
    var downstream: ValueSink? = null

    override fun emit(value: Any?, continuation: SuspendContinuation): Any? {
        if (kind.toInt() != 0) throw UnsupportedOperationException()
        val holder = holder!!
        if (holder.value !== NullMarkers.NONE && holder.value == value) return Unit
        holder.value = value
        return downstream!!.emit(value, continuation)
    }
}

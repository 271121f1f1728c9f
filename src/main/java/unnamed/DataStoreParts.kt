package unnamed

/** DataStore's storage connection: reads the stored data, and runs a read under its file lock. */
interface LoaderSource {
    fun read(): Any?

    fun executor(): Executor

    interface Executor {
        fun call(block: SyncBlock): Any?
    }
}

/** A read under the file lock: the source and the block that gives the version. */
class SyncBlock(@JvmField val provider: LoaderSource, @JvmField val block: suspend (Boolean) -> Int)

/** DataStore's read lambdas by kind; kind 1 reads the stored data. */
class LoaderBlock(@JvmField val provider: LoaderSource, @JvmField val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = if (kind.toInt() == 1) provider.read() else throw UnsupportedOperationException()
}

/** DataStore's Data: the value with its hash code and version. */
class LoadResult(@JvmField val hash: Int, @JvmField val version: Int, @JvmField val value: Any?)

/** DataStore's cached state. */
sealed class StoreState(@JvmField val version: Int)

object Empty : StoreState(-1)

class Pending(version: Int) : StoreState(version)

class VersionedValue(version: Int, @JvmField val value: Any?) : StoreState(version)

class ValueTombstone(version: Int) : StoreState(version)

/** Collects the state flow into the collector. */
suspend fun <T> MapState<T>.writeTo(collector: ValueCollector): Unit = collect(collector)

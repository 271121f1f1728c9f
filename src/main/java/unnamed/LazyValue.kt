package unnamed

/**
 * A lazy value: the initializer runs on the first read, under a lock, and its result is kept.
 */
class LazyValue(value: Lazy<Any?>) : Lazy<Any?> by value {
    constructor(initializer: () -> Any?) : this(lazy(initializer))
}

package unnamed

/** Kotlin's Lazy under its short name: the value is made by the initializer on first use. */
class a34(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)

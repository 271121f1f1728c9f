package unnamed

import kotlin.reflect.KClass

/**
 * A Kotlin class reference, under its other name.
 */
class KotlinClassRef<T : Any>(type: KClass<T>) : ClassRef<T>(type)

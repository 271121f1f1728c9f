package unnamed

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * A Kotlin class reference. It also gives its Java class, which is what KClass.java reads.
 */
open class ClassRef<T : Any>(type: KClass<T>) : KClass<T> by type, ClassBasedDeclarationContainer {
    override val jClass: Class<*> = type.java
}

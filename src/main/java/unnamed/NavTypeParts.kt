package unnamed

import androidx.navigation.CollectionNavType
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KType

/** Kotlin's KType, and whether it is marked nullable. */
class KTypeRef(@JvmField val type: KType) {
    fun isMarkedNullable() = type.isMarkedNullable
}

/** navigation's EnumType, ParcelableType, SerializableType and the enum list types, for the class q (and r). */
class EnumNavType(@JvmField val q: Class<*>) : NavType(null)

class ParcelableNavType(@JvmField val nullable: Boolean) : NavType(null) {
    @JvmField
    var q: Class<*>? = null
}

class SerializableNavType(@JvmField val nullable: Boolean) : NavType(null) {
    @JvmField
    var q: Class<*>? = null
}

class EnumListNavType(@JvmField val nullable: Boolean) : NavType(null) {
    @JvmField
    var q: EnumNavType? = null
}

class EnumArrayNavType(@JvmField val nullable: Boolean) : NavType(null) {
    @JvmField
    var q: Class<*>? = null
    @JvmField
    var r: Class<*>? = null
}

/** The nav type that stands for a type navigation has none for. */
class UnknownNavType : NavType(null) {
    companion object {
        @JvmField
        val INSTANCE = UnknownNavType()
    }
}

/** navigation's RouteEncoder: the serializer k, the nav types l, the serializers module, the values n by name, the element o. */
class RouteEncoder : kd0() {
    @JvmField var k: ValueSerializer? = null
    @JvmField var l: Map<*, *>? = null
    @JvmField var serializersModule: Any? = null
    @JvmField var n: LinkedHashMap<*, *>? = null
    @JvmField var o = 0
}

/** navigation's RouteBuilder: the path (the serial name), the path arguments and the query. */
class RoutePatternBuilder(@JvmField val serializer: ValueSerializer) {
    @JvmField var path: Any? = serializer.serialDescriptor().serialName()
    @JvmField var pathArgs: Any? = ""
    @JvmField var query: Any? = ""
}

/**
 * Route-building lambdas by kind: kind 8 appends the argument's values k to the builder l, in the
 * path when it is required and not a collection, else in the query.
 */
class RouteArgumentAppender(@JvmField val kind: Byte) {
    @JvmField var k: Map<*, *>? = null
    @JvmField var l: RoutePatternBuilder? = null

    fun h(index: Int, name: String, type: NavType) {
        if (kind.toInt() != 8) throw UnsupportedOperationException()
        val builder = l!!
        val values = k!![name] as List<*>
        val query = type.type is CollectionNavType<*> || builder.serializer.serialDescriptor().descriptor.isElementOptional(index)
        if (!query) {
            require(values.size == 1) { "Expected one value for argument $name, found ${values.size}values instead." }
            builder.pathArgs = "${builder.pathArgs}/${values.first()}"
        } else {
            values.forEach { builder.query = "${builder.query}${if ((builder.query as String).isEmpty()) "?" else "&"}$name=$it" }
        }
    }
}

/** A nav type builder over its value. */
class NavTypeBuilder(@JvmField val value: Any?)

/** Builders by kind over the block b. */
class BlockBuilder(@JvmField val kind: Byte) {
    @JvmField
    var b: Lambda2? = null
}

/** A layer's visibility flags. */
class LayerVisibility {
    @JvmField var visible = false
    @JvmField var composedOnly = false
    @JvmField var transformed = false
}

/** Kotlin's sequence-builder iterator, as its own completion: m is the next step, done once it resumes. */
class SequenceBuilderIterator : Continuation<Any?> {
    @JvmField
    var m: Continuation<*>? = null
    @JvmField
    var done = false

    override val context = EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
        result.getOrThrow()
        done = true
    }
}

/** media3's TtmlStyle: its attributes, inherit taking those it lacks from an ancestor. */
class TtmlStyle {
    @JvmField
    val attributes = HashMap<String, Any?>()

    fun inherit(ancestor: TtmlStyle?): TtmlStyle {
        ancestor?.attributes?.forEach { (name, value) -> attributes.putIfAbsent(name, value) }
        return this
    }
}

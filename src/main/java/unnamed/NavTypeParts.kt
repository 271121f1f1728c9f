package unnamed

import androidx.navigation.CollectionNavType
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KType
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.modules.EmptySerializersModule

/** Kotlin's KType: a is the type itself, c whether it is marked nullable. */
class ts1(@JvmField val type: KType) {
    @JvmField
    val a: ts1 = this

    fun c() = type.isMarkedNullable
}

/** navigation's EnumType, ParcelableType, SerializableType and the enum list types, for the class q (and r). */
class fl2(@JvmField val q: Class<*>) : il2(null)

class gl2(@JvmField val nullable: Boolean) : il2(null) {
    @JvmField
    var q: Class<*>? = null
}

class hl2(@JvmField val nullable: Boolean) : il2(null) {
    @JvmField
    var q: Class<*>? = null
}

class to1(@JvmField val nullable: Boolean) : il2(null) {
    @JvmField
    var q: fl2? = null
}

class uo1(@JvmField val nullable: Boolean) : il2(null) {
    @JvmField
    var q: Class<*>? = null
    @JvmField
    var r: Class<*>? = null
}

/** The nav type that stands for a type navigation has none for. */
class le4 : il2(null) {
    companion object {
        @JvmField
        val r = le4()
    }
}

/** Kotlin's class of a Java class. */
object v93 {
    @JvmStatic
    fun a(type: Class<*>) = type.kotlin
}

/** kotlinx.serialization's empty serializers module, and StructureKind.CLASS. */
object mn3 {
    @JvmField
    val a = EmptySerializersModule()
}

object b04 {
    @JvmField
    val b: Any = StructureKind.CLASS
}

/** navigation's RouteEncoder: the serializer k, the nav types l, the module m, the values n by name, the element o. */
class se3 : kd0() {
    @JvmField var k: ValueSerializer? = null
    @JvmField var l: Map<*, *>? = null
    @JvmField var m: Any? = null
    @JvmField var n: LinkedHashMap<*, *>? = null
    @JvmField var o = 0
}

/** navigation's RouteBuilder: the path l (the serial name), the path arguments m and the query n. */
class hl(@JvmField val serializer: ValueSerializer) {
    @JvmField var l: Any? = serializer.serialDescriptor().serialName()
    @JvmField var m: Any? = ""
    @JvmField var n: Any? = ""
}

/**
 * Route-building lambdas by kind: kind 8 appends the argument's values k to the builder l, in the
 * path when it is required and not a collection, else in the query.
 */
class af1(@JvmField val kind: Byte) {
    @JvmField var k: Map<*, *>? = null
    @JvmField var l: hl? = null

    fun h(index: Int, name: String, type: il2) {
        if (kind.toInt() != 8) throw UnsupportedOperationException()
        val builder = l!!
        val values = k!![name] as List<*>
        val query = type.type is CollectionNavType<*> || builder.serializer.serialDescriptor().descriptor.isElementOptional(index)
        if (!query) {
            require(values.size == 1) { "Expected one value for argument $name, found ${values.size}values instead." }
            builder.m = "${builder.m}/${values.first()}"
        } else {
            values.forEach { builder.n = "${builder.n}${if ((builder.n as String).isEmpty()) "?" else "&"}$name=$it" }
        }
    }
}

/** A nav type builder over its value. */
class m14(@JvmField val value: Any?)

/** Builders by kind over the block b. */
class b00(@JvmField val kind: Byte) {
    @JvmField
    var b: v81? = null
}

/** A layer's visibility flags: visible c, composed-only d, transformed e. */
class pn0 {
    @JvmField var c = false
    @JvmField var d = false
    @JvmField var e = false
}

/** Kotlin's sequence-builder iterator, as its own completion: m is the next step, done once it resumes. */
class xm3 : Continuation<Any?> {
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

/** media3's TtmlStyle: its attributes, a taking those it lacks from an ancestor. */
class fd4 {
    @JvmField
    val attributes = HashMap<String, Any?>()

    fun a(ancestor: fd4?): fd4 {
        ancestor?.attributes?.forEach { (name, value) -> attributes.putIfAbsent(name, value) }
        return this
    }
}

package unnamed

import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * kotlinx.serialization's SerialDescriptor, over a real one: its serial name, kind and element count,
 * an element's name and descriptor, and whether it is inline or nullable.
 */
open class DescriptorWrapper(@JvmField val descriptor: kotlinx.serialization.descriptors.SerialDescriptor) : SerialDescriptor {
    fun serialName() = descriptor.serialName

    fun kind(): Any = descriptor.kind

    fun elementsCount() = descriptor.elementsCount

    fun elementName(index: Int) = descriptor.getElementName(index)

    fun isInline() = descriptor.isInline

    fun isNullable() = descriptor.isNullable

    fun elementDescriptor(index: Int) = DescriptorWrapper(descriptor.getElementDescriptor(index))

    override fun equals(other: Any?) = other is DescriptorWrapper && descriptor == other.descriptor

    override fun hashCode() = descriptor.hashCode()
}

/** A primitive kind's descriptor. */
class PrimitiveDescriptor(descriptor: kotlinx.serialization.descriptors.SerialDescriptor) : DescriptorWrapper(descriptor)

object SerialDescriptors {
    @JvmStatic
    fun create(kind: PrimitiveKind, serialName: String) = PrimitiveDescriptor(PrimitiveSerialDescriptor(serialName, kind))
}

/** kotlinx.serialization's PrimitiveKind.SHORT. */
object ShortKind {
    @JvmField
    val INSTANCE: PrimitiveKind = PrimitiveKind.SHORT
}

/** kotlinx.serialization's KSerializer, over the project's encoder and decoder wrappers and descriptor. */
interface ValueSerializer : KSerializer<Any?> {
    fun encode(encoder: kd0, value: Any?)

    fun decode(decoder: DecoderWrapper): Any?

    fun serialDescriptor(): DescriptorWrapper

    override val descriptor get() = serialDescriptor().descriptor

    override fun serialize(encoder: Encoder, value: Any?) = encode(kd0(encoder), value)

    override fun deserialize(decoder: Decoder) = decode(DecoderWrapper(decoder))
}

/** kotlinx.serialization's Decoder: it decodes an inline value's content, or a short. */
class DecoderWrapper(@JvmField val decoder: Decoder) {
    fun decodeInline(descriptor: DescriptorWrapper) = DecoderWrapper(decoder.decodeInline(descriptor.descriptor))

    fun decodeShort() = decoder.decodeShort()
}

/** A serializer's description. */
interface SerialDescriptor

enum class DescriptorKind { MAP, CLASS }

/** A class's descriptor: its serial name, kind, element count, type parameters and elements. */
class ClassDescriptor(
    @JvmField val serialName: String,
    @JvmField val kind: DescriptorKind,
    @JvmField val elementsCount: Int,
    @JvmField val typeParameters: List<*>,
    @JvmField val builder: ClassDescriptorBuilder,
) : SerialDescriptor

/** The elements of a class descriptor being built, by name. */
class ClassDescriptorBuilder(@JvmField val serialName: String) {
    @JvmField
    val elementNames = ArrayList<String>()
    @JvmField
    val elementDescriptors = ArrayList<SerialDescriptor?>()

    companion object {
        @JvmStatic
        fun element(builder: ClassDescriptorBuilder, name: String, descriptor: SerialDescriptor?) {
            builder.elementNames.add(name)
            builder.elementDescriptors.add(descriptor)
        }
    }
}

/** The descriptor of a collection by kind, over its element's. */
class CollectionDescriptor(@JvmField val element: SerialDescriptor?, @JvmField val kind: Byte) : SerialDescriptor

class MapDescriptor(@JvmField val serialName: String, @JvmField val key: SerialDescriptor?, @JvmField val value: SerialDescriptor?) :
    SerialDescriptor

object Descriptors {
    /** A class descriptor whose elements the action adds. */
    @JvmStatic
    fun build(serialName: String, kind: DescriptorKind, typeParameters: Array<SerialDescriptor>, action: GroupedAction): SerialDescriptor {
        val builder = ClassDescriptorBuilder(serialName)
        action.apply(builder)
        return ClassDescriptor(serialName, kind, builder.elementNames.size, typeParameters.asList(), builder)
    }
}

/** Descriptor-building lambdas by kind: kind 29 adds a map entry's key and value elements. */
class GroupedAction(@JvmField val kind: Byte) {
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null

    fun apply(builder: ClassDescriptorBuilder) {
        if (kind.toInt() != 29) throw UnsupportedOperationException()
        ClassDescriptorBuilder.element(builder, "key", (first as SerializationStrategy).getDescriptor())
        ClassDescriptorBuilder.element(builder, "value", (second as SerializationStrategy).getDescriptor())
    }
}

/** Descriptor-building lambdas by kind: kind 10 adds a triple's three elements. */
class GroupedBuilder(@JvmField val kind: Byte) {
    @JvmField
    var owner: TripleStrategy? = null

    fun apply(builder: ClassDescriptorBuilder) {
        if (kind.toInt() != 10) throw UnsupportedOperationException()
        val triple = owner!!
        ClassDescriptorBuilder.element(builder, "first", triple.first!!.getDescriptor())
        ClassDescriptorBuilder.element(builder, "second", triple.second!!.getDescriptor())
        ClassDescriptorBuilder.element(builder, "third", triple.third!!.getDescriptor())
    }
}

/** Value providers by kind: kind 0 gives the class of the first type argument. */
class GroupedProvider(@JvmField val kind: Byte) : ValueProvider {
    @JvmField
    var arguments: List<*>? = null

    override fun compute(): Any? = if (kind.toInt() == 0) TypeResolution.keyOf(arguments!![0] as TypeRef) else throw UnsupportedOperationException()
}

/** The serializers of collections by kind, maps, map entries and pairs, triples, arrays and interfaces. */
class CollectionStrategy(@JvmField val element: SerializationStrategy, @JvmField val kind: Byte) : SerializationStrategy(null) {
    constructor(element: SerializationStrategy) : this(element, 0)

    @JvmField
    var descriptor: SerialDescriptor? = null

    override fun getDescriptor() = descriptor
}

class MapStrategy(@JvmField val key: SerializationStrategy, @JvmField val value: SerializationStrategy, @JvmField val kind: Byte) :
    SerializationStrategy(null) {
    @JvmField
    var descriptor: SerialDescriptor? = null

    override fun getDescriptor() = descriptor
}

class KeyValueStrategy(@JvmField val key: SerializationStrategy, @JvmField val value: SerializationStrategy, @JvmField val kind: Byte) :
    SerializationStrategy(null) {
    @JvmField
    var descriptor: SerialDescriptor? = null

    override fun getDescriptor() = descriptor
}

class TripleStrategy : SerializationStrategy(null) {
    @JvmField var first: SerializationStrategy? = null
    @JvmField var second: SerializationStrategy? = null
    @JvmField var third: SerializationStrategy? = null
    @JvmField var descriptor: SerialDescriptor? = null

    override fun getDescriptor() = descriptor
}

class ArrayStrategy(@JvmField val element: SerializationStrategy) : SerializationStrategy(null) {
    @JvmField var elementType: TypeKey? = null
    @JvmField var descriptor: SerialDescriptor? = null

    override fun getDescriptor() = descriptor
}

class InterfaceStrategy(@JvmField val type: TypeKey) : SerializationStrategy(null) {
    override fun getDescriptor() = ClassDescriptor(type.kclass.qualifiedName.toString(), DescriptorKind.CLASS, 0, emptyList<Any>(), ClassDescriptorBuilder(""))
}

object Serializers {
    /** The serializer that also takes null. */
    @JvmStatic
    fun nullable(strategy: SerializationStrategy) = object : SerializationStrategy(null) {
        override fun getDescriptor() = strategy.getDescriptor()
    }
}

/** Kotlin's Pair and Triple, as types a serializer is looked up for. */
open class PairValue(@JvmField val first: Any?, @JvmField val second: Any?)

class TripleValue(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?)

/** A type's class, as serializers are keyed. */
data class TypeKey(@JvmField val kclass: KClass<*>)

object TypeKeys {
    @JvmStatic
    fun of(type: Class<*>) = TypeKey(type.kotlin)
}

object Types {
    @JvmStatic
    fun javaClass(type: TypeKey): Class<*> = type.kclass.java
}

/** A type: inner is the type under its wrappers, here itself; whether nullable, and its arguments. */
class TypeRef(@JvmField val type: KType) {
    @JvmField
    val inner: TypeRef = this

    fun isNullable() = type.isMarkedNullable

    fun getArguments(): List<TypeRef> = type.arguments.mapNotNull { it.type?.let(::TypeRef) }
}

object TypeResolution {
    @JvmStatic
    fun keyOf(type: TypeRef) = TypeKey(type.type.classifier as KClass<*>)

    @JvmStatic
    fun failMissingSerializer(type: TypeKey): Nothing =
        throw SerializationException("Serializer for class '${type.kclass.simpleName}' is not found.")
}

object TypeArguments {
    @JvmStatic
    fun reportUnsupported(): Nothing = throw UnsupportedOperationException("type arguments are not supported")
}

/** The serializers known by type, and the builtin ones by type and by type with arguments. */
object KnownSerializers {
    @JvmField
    val BY_TYPE = HashMap<TypeKey, SerializationStrategy>()
}

object BuiltinSerializers {
    @JvmField
    val byType = HashMap<TypeKey, SerializationStrategy>()
    @JvmField
    val factories = HashMap<TypeKey, (Array<SerializationStrategy>) -> SerializationStrategy?>()

    @JvmStatic
    fun find(type: TypeKey) = byType[type]

    @JvmStatic
    fun findWithArguments(type: TypeKey, arguments: Array<SerializationStrategy>) = factories[type]?.invoke(arguments)
}

/** A failed lookup, as a cache keeps it. */
class ResultFailure(@JvmField val error: Throwable?)

/** A cache of serializers, each made on its first lookup. */
class SerializerCache(private val make: (TypeKey, List<*>?) -> Any?) {
    private val entries = ConcurrentHashMap<Any, Optional<Any>>()

    fun get(type: TypeKey) = entries.getOrPut(type) { Optional.ofNullable(make(type, null)) }.orElse(null) as SerializationStrategy?

    fun getWithArguments(type: TypeKey, arguments: List<*>): Any? =
        entries.getOrPut(type to arguments) { Optional.ofNullable(make(type, arguments)) }.orElse(null)
}

object SerializerCaches {
    @JvmField
    val NON_NULL_CACHE = SerializerCache { type, _ -> SerializerHelper.findBuiltinSerializer(type) }
    @JvmField
    val NULLABLE_CACHE = SerializerCache { type, _ -> SerializerHelper.findBuiltinSerializer(type)?.let(Serializers::nullable) }
    @JvmField
    val PARAMETRIZED_CACHE = SerializerCache { type, arguments -> parametrized(type, arguments!!) }
    @JvmField
    val NULLABLE_PARAMETRIZED_CACHE = SerializerCache { type, arguments -> parametrized(type, arguments!!).let { if (it is SerializationStrategy) Serializers.nullable(it) else it } }

    private fun parametrized(type: TypeKey, arguments: List<*>): Any = try {
        val serializers = SerializerHelper.createSerializers(arguments, true)
        val provider = GroupedProvider(0).also { it.arguments = arguments }
        SerializerHelper.createSerializer(type, serializers, provider) ?: ResultFailure(null)
    } catch (error: Throwable) {
        ResultFailure(error)
    }
}

object StringParsing {
    @JvmStatic
    fun toLongOrNull(text: String) = text.toLongOrNull()
}

/** systemProp's constant, read for its class's initialization. */
object PropertyConstants {
    @JvmField
    val INITIAL = 0
}

/** kotlinx.coroutines' Symbol: a named marker, by kind. */
class MarkerSymbol(@JvmField val symbol: String, @JvmField val kind: Byte) {
    override fun toString() = "<$symbol>"
}

/** The real serializer as a ValueSerializer. */
fun KSerializer<*>.asSerializer(): ValueSerializer {
    @Suppress("UNCHECKED_CAST")
    val serializer = this as KSerializer<Any?>
    return object : ValueSerializer {
        override fun encode(encoder: kd0, value: Any?) = serializer.serialize(encoder.encoder, value)

        override fun decode(decoder: DecoderWrapper) = serializer.deserialize(decoder.decoder)

        override fun serialDescriptor() = DescriptorWrapper(serializer.descriptor)
    }
}

package unnamed

import java.lang.reflect.Modifier
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.serializer

/**
 * The serializer of a Java model, as kotlinx.serialization generates one for a Kotlin class: its public fields in
 * declaration order, each under its own name. A field whose element types its Java type doesn't tell (a raw List)
 * takes the child serializer at its position in [children].
 */
open class FieldSerializer<T : Any>(private val type: Class<T>, private val children: Array<out Lazy<*>?> = emptyArray()) : KSerializer<T> {
    private val fields = type.declaredFields.filter { Modifier.isPublic(it.modifiers) && !Modifier.isStatic(it.modifiers) }

    @Suppress("UNCHECKED_CAST")
    private val serializers by lazy {
        fields.mapIndexed { index, field ->
            val serializer = children.getOrNull(index)?.value as KSerializer<Any>? ?: serializer(field.genericType) as KSerializer<Any>
            if (field.type.isPrimitive) serializer else serializer.nullable
        } as List<KSerializer<Any?>>
    }

    override val descriptor: SerialDescriptor by lazy {
        buildClassSerialDescriptor(type.name) {
            fields.forEachIndexed { index, field -> element(field.name, serializers[index].descriptor) }
        }
    }

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeStructure(descriptor) {
        fields.forEachIndexed { index, field -> encodeSerializableElement(descriptor, index, serializers[index], field.get(value)) }
    }

    override fun deserialize(decoder: Decoder): T = type.getDeclaredConstructor().newInstance().also { value ->
        decoder.decodeStructure(descriptor) {
            while (true) {
                val index = decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                fields[index].set(value, decodeSerializableElement(descriptor, index, serializers[index]))
            }
        }
    }
}

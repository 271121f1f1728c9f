/*
 * Holds two separate helpers: a Spacer call on the composer's delegate, and kotlinx.serialization
 * serializer lookups converted by asSerializer.
 */
package unnamed;

import androidx.compose.foundation.layout.SpacerKt;

/** Spacer. */
public final class ff3 {
    public static void a(p91 composer, we2 modifier) {
        SpacerKt.Spacer(modifier, composer.delegate, 0);
        composer.sync();
    }

    /** kotlinx.serialization's serializerOrNull for the type. */
    public static ValueSerializer l(KTypeRef type, boolean failOnMissing) {
        kotlinx.serialization.KSerializer serializer = kotlinx.serialization.SerializersKt.serializerOrNull(type.type);
        // With failOnMissing, the type's classifier is cast to KClass before the failure call. A
        // classifier that is not a KClass throws ClassCastException instead.
        if (serializer == null && failOnMissing) TypeResolution.failMissingSerializer(new TypeKey((kotlin.reflect.KClass) type.type.getClassifier()));
        return serializer == null ? null : SerialPartsKt.asSerializer(serializer);
    }

    /** kotlinx.serialization's serializer for the class. */
    public static ValueSerializer k(kotlin.reflect.KClass type) {
        // serializer(KClass) throws rather than returning null when no serializer is found.
        return SerialPartsKt.asSerializer(kotlinx.serialization.SerializersKt.serializer(type));
    }
}

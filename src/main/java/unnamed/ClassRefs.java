package unnamed;

import kotlin.jvm.JvmClassMappingKt;

public final class ClassRefs {
    /**
     * The Kotlin class reference of a Java class.
     */
    public static KotlinClassRef of(Class type) {
        return new KotlinClassRef(JvmClassMappingKt.getKotlinClass(type));
    }
}

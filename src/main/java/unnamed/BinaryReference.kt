package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A reference to a method of receiver called with two arguments, as Kotlin's `receiver::name`; see
 * callMethod.
 */
class BinaryReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = callMethod(p1, p2)
}

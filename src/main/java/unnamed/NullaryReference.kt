package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A reference to a method of receiver called with no arguments, as Kotlin's `receiver::name`; see
 * callMethod.
 */
class NullaryReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? = callMethod()
}

package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A reference to a method of receiver called with three arguments, as Kotlin's `receiver::name`; see
 * callMethod.
 */
class TernaryReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = callMethod(p1, p2, p3)
}

package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/** A function reference (Kotlin's KFunction) under its short name. */
abstract class g91(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags)

/** A reference to a one-argument method of receiver, as Kotlin's `receiver::name` (kind 19: TokenViewModel::onToken); see callMethod. */
class RequestSender(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte) :
    g91(arity, receiver, owner, name, signature, flags), Lambda1 {
    override fun b(p1: Any?): Any? = callMethod(p1)
}

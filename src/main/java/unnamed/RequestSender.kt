package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/** A reference to a one-argument method of receiver, as Kotlin's `receiver::name` (kind 19: TokenViewModel::onToken); see callMethod. */
class RequestSender(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Lambda1 {
    override fun b(p1: Any?): Any? = callMethod(p1)
}

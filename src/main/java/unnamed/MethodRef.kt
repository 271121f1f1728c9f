package unnamed

import java.lang.invoke.MethodType
import java.lang.reflect.InvocationTargetException
import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A reference to a method of receiver called with one argument, as Kotlin's `receiver::name`; see
 * callMethod. The name and JVM signature pick the method, so kind, the merged lambda class a
 * reference came from, changes nothing.
 */
class MethodRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = callMethod(p1)
}

/**
 * Calls the method that name and signature pick on the bound receiver, with as many of arguments as
 * it takes (a plain method adapted to a suspend type leaves the continuation out). A void method
 * gives Unit.
 */
internal fun CallableReference.callMethod(vararg arguments: Any?): Any? {
    val method = (owner as ClassBasedDeclarationContainer).jClass.declaredMethods.first {
        it.name + MethodType.methodType(it.returnType, it.parameterTypes).toMethodDescriptorString() == signature
    }
    method.isAccessible = true
    val result = try {
        method.invoke(boundReceiver, *arguments.copyOf(method.parameterCount))
    } catch (e: InvocationTargetException) {
        throw e.targetException
    }
    return if (method.returnType == Void.TYPE) Unit else result
}

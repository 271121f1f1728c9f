package unnamed;

import java.lang.reflect.Method;

/** protobuf-lite's GeneratedMessageLite: its fields are read through its public getters. */
public abstract class GeneratedMessageLite implements ProtoMessage {
    public UnknownFieldSetLite unknownFields;

    /** The message's dynamic method by number; 6 gives its default instance. */
    public abstract Object dynamicMethod(int method);

    public static Object invokeOrDie(Method method, Object message) {
        try {
            return method.invoke(message);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Couldn't use Java reflection to implement protocol message reflection.", e);
        }
    }
}

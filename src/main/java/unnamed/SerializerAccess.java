/*
 * Returns the shared ItemSerializer.INSTANCE on every call to serializer().
 */
package unnamed;

public final class SerializerAccess {
    public final ValueSerializer serializer() {
        return ItemSerializer.INSTANCE;
    }
}

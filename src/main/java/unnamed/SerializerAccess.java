package unnamed;

public final class SerializerAccess {
    /**
     * Always returns the shared ItemSerializer instance, never a new serializer.
     */
    public final ss1 serializer() {
        return ItemSerializer.INSTANCE;
    }
}

/*
 * Plain mutable record of public fields with no behaviour of its own; callers read and write them
 * directly.
 */
package unnamed;

public final class ChunkState {
    public Body body;
    public Footer footer;
    public ChunkMetadata metadata;
    public Header header;
    public boolean enabled;
    public boolean active;
    public int count;
    public Listener listener;
}

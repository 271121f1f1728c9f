/*
 * Settings and shared marker symbols for a segment-based semaphore; spin cycles and segment size
 * are read by property name, defaulting to 100 and 16.
 */
package unnamed;

public abstract class SemaphoreConstants {
    public static final int maxSpinCycles = SerializerHelper.getIntProperty(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
    public static final MarkerSymbol permit = new MarkerSymbol("PERMIT", (byte) 6);
    public static final MarkerSymbol taken = new MarkerSymbol("TAKEN", (byte) 6);
    public static final MarkerSymbol broken = new MarkerSymbol("BROKEN", (byte) 6);
    public static final MarkerSymbol cancelled = new MarkerSymbol("CANCELLED", (byte) 6);
    public static final int segmentSize = SerializerHelper.getIntProperty(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
}

package unnamed;

/** Kotlin's KMappedMarker: a Kotlin read-only collection type seen from Java. */
public interface ms1 {
}

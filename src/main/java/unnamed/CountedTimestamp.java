/*
 * Mutable pair of a timestamp in milliseconds and a count, with no behaviour of its own.
 */
package unnamed;

public final class CountedTimestamp {
   public long timestampMillis;
   public int count;
}

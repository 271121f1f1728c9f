/*
 * Merges query results in one of two ways. Kind 0 reports whether three lists are all empty. Kind
 * 1 takes cleanup settings, DownloadCount rows and DownloadedFile entries; it maps each row's
 * feedId to its count and counts files per key. It then returns a MergeResult with the settings
 * limit and both maps. o copies its arguments into a new instance's fields before calling
 * invokeBody, which reads only those fields.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableMap;

/**
 * kind selects the merge. Each call to o builds a fresh continuation holding the arguments and
 * runs it at once with Unit.INSTANCE.
 */
public final class MergeContinuation extends SuspendLambdaBlock implements Lambda4 {
   public List  rows;
   public List  links;
   /**
    * Holds the CleanupSettings in kind 1.
    */
   public Object source;
   public final byte kind;

   public MergeContinuation(int arity, Continuation completion, byte kind) {
      super(arity, completion);
      this.kind = kind;
   }

   @Override
   public final Object o(Object p1, Object p2, Object p3, Object p4) {
      switch (this.kind) {
         case 0: {
            List first = (List)p1;
            List second = (List)p2;
            List third = (List)p3;
            Continuation completion = (Continuation)p4;
            MergeContinuation next = new MergeContinuation(4, completion, (byte)0);
            next.rows = first;
            next.links = second;
            // In kind 0 the third list is kept in source, and invokeBody casts it back to List.
            next.source = third;
            return next.invokeBody(Unit.INSTANCE);
         }
         default: {
            CleanupSettings settings = (CleanupSettings)p1;
            List rowList = (List)p2;
            List linkList = (List)p3;
            Continuation completion = (Continuation)p4;
            MergeContinuation next = new MergeContinuation(4, completion, (byte)1);
            next.source = settings;
            next.rows = rowList;
            next.links = linkList;
            return next.invokeBody(Unit.INSTANCE);
         }
      }
   }

   @Override
   public final Object invokeBody(Object result) {
      switch (this.kind) {
         case 0: {
            CoroutineUtils.checkResult(result);
            List rowList = this.rows;
            List linkList = this.links;
            List extraList = (List)this.source;
            boolean allEmpty;
            // Any nonempty list gives false; only three empty lists give true.
            if (!rowList.isEmpty() || !linkList.isEmpty() || !extraList.isEmpty()) {
               allEmpty = false;
            } else {
               allEmpty = true;
            }

            return allEmpty;
         }
         default: {
            CoroutineUtils.checkResult(result);
            int limit = ((CleanupSettings)this.source).limit;
            Iterable rowList = this.rows;
            Iterable linkList = this.links;
            // The name map is presized from the row count through mapCapacity, with at least 16
            // buckets.
            int capacity = MapsKt.mapCapacity(CollectionSizes.sizeOrDefault(rowList, 10));
            LinkedHashMap countsByName = new LinkedHashMap(capacity < 16 ? 16 : capacity);

            for (Object item : rowList) {
               DownloadCount row = (DownloadCount)item;
               // A later row with the same feedId overwrites the earlier count but keeps the
               // position where that key first appeared.
               countsByName.put(row.feedId, row.count);
            }

            LinkedHashMap countsByKey = new LinkedHashMap();

            for (Object item : linkList) {
               DownloadedFile file = (DownloadedFile)item;
               String fileKey = file.key;
               Object existing = countsByKey.get(fileKey);
               // A key seen for the first time gets a new Counter, and every file increments its
               // key's counter; for example, keys a, b, a give a=2 and b=1.
               if (existing == null && !countsByKey.containsKey(fileKey)) {
                  existing = new Counter();
               }

               Counter counter = (Counter)existing;
               counter.value++;
               countsByKey.put(fileKey, counter);
            }

            // A second pass replaces each Counter in place with its value, so the map ends up
            // mapping keys to plain counts.
            for (Object item : countsByKey.entrySet()) {
               Map.Entry entry = (Map.Entry)item;
               // This guard fails only for a Kotlin read-only entry type; entries of a
               // java.util.LinkedHashMap pass it.
               if (entry instanceof KMappedMarker && !(entry instanceof KMutableMap.Entry)) {
                  Coroutines.failCast(entry, "kotlin.collections.MutableMap.MutableEntry");
                  throw null;
               }

               Counter counter = (Counter)entry.getValue();
               entry.setValue(counter.value);
            }

            Map mergedCounts = Coroutines.asMutable(countsByKey);
            // The result carries the settings limit, the feedId counts and the per-key file
            // counts.
            return new MergeResult(limit, countsByName, mergedCounts);
         }
      }
   }
}

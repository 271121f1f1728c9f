/*
 * Growable int buffer whose first size slots are live; a snapshot copies exactly those slots into
 * a new array.
 */
package unnamed;

import java.util.Arrays;

public final class IntArrayBuffer extends BufferBase {
   public int[] values;
   public int size;

   @Override
   public final Object toSnapshot() {
      int[] array = Arrays.copyOf(this.values, this.size);
      IntSnapshot intSnapshot = new IntSnapshot();
      intSnapshot.array = array;
      return intSnapshot;
   }

   @Override
   public final void ensureCapacity(int requiredCapacity) {
      if (this.values.length >= requiredCapacity) {
         return;
      }
      int[] intArray = this.values;
      int length = intArray.length;
      // Growth at least doubles: with length 4, a request for 5 gives 8 and a request for 20 gives
      // 20; a zero-length array doubles to 0, so the request itself is used.
      int newSize = length * 2;
      if (requiredCapacity < newSize) {
         requiredCapacity = newSize;
      }
      this.values = Arrays.copyOf(intArray, requiredCapacity);
   }

   @Override
   public final int getSize() {
      return this.size;
   }
}

/*
 * Lazy value computed by initializer on the first getValue and then cached. Markers.UNINITIALIZED
 * marks the not-yet-computed state, and the initializer is dropped once it has run.
 */
package unnamed;

import java.io.Serializable;

import kotlin.Lazy;

public final class DeferredValue implements Lazy, Serializable {
   public ValueProvider initializer;
   /**
    * Must hold Markers.UNINITIALIZED until the value is computed; any other content is returned as
    * is, without calling initializer.
    */
   public Object value;

   @Override
   public final Object getValue() {
      Object current = this.value;
      if (current == Markers.UNINITIALIZED) {
         ValueProvider provider = this.initializer;
         current = provider.compute();
         this.value = current;
         this.initializer = null;
      }

      return current;
   }

   @Override
   public final boolean isInitialized() {
      return this.value != Markers.UNINITIALIZED;
   }

   @Override
   public final String toString() {
      return this.value != Markers.UNINITIALIZED ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
   }
}

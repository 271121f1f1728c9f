/*
 * Options holding one boolean that may be left unset, written to a Bundle under a type tag of 0
 * and two short keys built from base-36 numbers.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class BooleanOptions extends BaseOptions {
   public static final String KEY_FIRST = Integer.toString(1, 36);
   public static final String KEY_SECOND = Integer.toString(2, 36);
   public final boolean isSet;
   public final boolean value;

   /**
    * The no-argument form is the unset state; its value reads false, and isSet lets readers tell
    * it apart from an explicit false.
    */
   public BooleanOptions() {
      this.isSet = false;
      this.value = false;
   }

   public BooleanOptions(boolean value) {
      this.isSet = true;
      this.value = value;
   }

   @Override
   public final boolean isSet() {
      return this.isSet;
   }

   @Override
   public final Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putInt(KEY_TYPE, 0);
      bundle.putBoolean(KEY_FIRST, this.isSet);
      bundle.putBoolean(KEY_SECOND, this.value);
      return bundle;
   }

   @Override
   public final boolean equals(Object other) {
      // Both flags must match, so an unset instance never equals one built with false.
      if (other instanceof BooleanOptions options && this.value == options.value && this.isSet == options.isSet) {
         return true;
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return Objects.hash(this.isSet, this.value);
   }
}

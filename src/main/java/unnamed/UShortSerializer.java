/*
 * Writes and reads Kotlin's UShort as a plain short inside an inline encoding; encode, decode and
 * serialDescriptor all share the one "kotlin.UShort" descriptor built once in the static block.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class UShortSerializer implements ValueSerializer {
   public static final UShortSerializer INSTANCE = new UShortSerializer();
   public static final PrimitiveDescriptor descriptor;

   @Override
   public final void encode(kd0 encoder, Object value) {
      short data = ((UShortValue)value).value;
      encoder.A(descriptor).K(data);
   }

   @Override
   public final Object decode(DecoderWrapper decoder) {
      short s = decoder.decodeInline(descriptor).decodeShort();
      UShortValue result = new UShortValue();
      result.value = s;
      // Keeps the store to result.value from being reordered after later stores, such as the one
      // handing result on.
      VarHandle.storeStoreFence();
      return result;
   }

   @Override
   public final DescriptorWrapper serialDescriptor() {
      return descriptor;
   }

   static {
      descriptor = SerialDescriptors.create(ShortKind.INSTANCE, "kotlin.UShort");
   }
}

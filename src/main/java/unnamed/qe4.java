package unnamed;

import java.lang.invoke.VarHandle;

/**
 * Serializes UShortValue through a short-kind descriptor named kotlin.UShort. The 16 bits are
 * written and read unchanged.
 */
public final class qe4 implements ss1 {
   public static final qe4 a = new qe4();
   public static final om1 b;

   @Override
   public final void a(kd0 encoder, Object value) {
      short data = ((UShortValue)value).value;
      encoder.A(b).K(data);
   }

   @Override
   public final Object b(od0 decoder) {
      short s = decoder.x(b).A();
      UShortValue result = new UShortValue();
      result.value = s;
      // The value is stored before the result object is returned.
      VarHandle.storeStoreFence();
      return result;
   }

   @Override
   public final cn3 e() {
      return b;
   }

   static {
      b = SerialDescriptors.create(ShortKind.INSTANCE, "kotlin.UShort");
   }
}

/*
 * Collects static helpers for navigation routes built from serializable classes, plus
 * text-selection and style utilities. findNavType maps a serial descriptor to a NavType. It looks
 * first in a caller-supplied map keyed by KTypeRef, then falls back to fixed choices based on the
 * descriptor's kind. buildRoute encodes an object's fields and turns them into a route string,
 * using a NavType map keyed by field name. The substring helpers cut text around a selection or
 * cursor, with bounds clamped against int overflow, and mergeItems combines TTML styles looked up
 * by name. The methods share no state and work only on their arguments.
 */
package unnamed;

import android.os.Parcelable;
import androidx.compose.ui.text.AnnotatedString;

import java.io.Serializable;
import java.lang.invoke.VarHandle;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.MapsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.modules.SerializersModuleKt;

public abstract class ScheduleUtils {

    public static NavTypeBuilder newNavTypeBuilder() {
        return new NavTypeBuilder(null);
    }

    /**
     * Returns the NavType for a descriptor, or null when none applies. A matching map entry wins
     * over the built-in defaults.
     */
    public static final NavType findNavType(
            DescriptorWrapper descriptor,
            Map typeMap)
    {
        // Look for a type in the map whose serializer describes this descriptor
        Iterator iterator = typeMap.keySet().iterator();
        // Among several matching keys, the first one in the map's iteration order wins.
        Object match = null;
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            KTypeRef kType = (KTypeRef) candidate;
            boolean matches;
            // Keys are compared by nullability first, so the serializer lookup runs only for candidates
            // that pass.
            if (descriptor.isNullable() != kType.isMarkedNullable()) {
                matches = false;
            } else {
                ValueSerializer serializer = ff3.l(kType, false);
                if (serializer == null) {
                    // A candidate whose serializer cannot be found is handed to
                    // Preconditions.failIllegalArgument, and the method returns null after that
                    // call.
                    Preconditions.failIllegalArgument(s23.l("Cannot find KSerializer for [", descriptor.serialName(),
                            "]. If applicable, custom KSerializers for custom and third-party KType is currently not supported when declared directly on a class field via @Serializable(with = ...). Please use @Serializable or @Serializable(with = ...) on the class or object declaration."));
                    return null;
                }
                // A key matches only when its serializer's descriptor equals the given one, so two
                // keys with the same nullability are told apart here.
                matches = descriptor.equals(serializer.serialDescriptor());
            }
            if (matches) {
                match = candidate;
                break;
            }
        }

        NavType navType = match != null ? (NavType) typeMap.get(match) : null;
        // Used as an internal "no result" marker for branches that find no suitable type.
        UnknownNavType unknown = UnknownNavType.INSTANCE;
        if (navType == null) {
            // The fallback depends on the ordinal h60.A0 gives for the descriptor; for example,
            // ordinal 0 yields NavType.IntType and ordinal 11 yields NavType.StringType.
            switch (h60.A0(descriptor).ordinal()) {
                case 0:
                    navType = NavType.IntType;
                    break;
                case 1:
                    navType = hp1.e;
                    break;
                case 2:
                    navType = NavType.BoolType;
                    break;
                case 3:
                    navType = hp1.f;
                    break;
                case 4:
                    navType = hp1.g;
                    break;
                case 5:
                    navType = hp1.h;
                    break;
                case 6:
                    navType = NavType.FloatType;
                    break;
                case 7:
                    navType = hp1.i;
                    break;
                case 8:
                    navType = NavType.LongType;
                    break;
                case 9:
                    navType = hp1.j;
                    break;
                case 10:
                    navType = hp1.k;
                    break;
                case 11:
                    navType = NavType.StringType;
                    break;
                case 12:
                    navType = NavType.IntArrayType;
                    break;
                case 13:
                    navType = NavType.BoolArrayType;
                    break;
                case 14:
                    navType = hp1.n;
                    break;
                case 15:
                    navType = NavType.FloatArrayType;
                    break;
                case 16:
                    navType = NavType.LongArrayType;
                    break;
                case 17: {
                    // Ordinal 17 looks at element 0 and gives an array type only when that
                    // element's ordinal is 10 or 11.
                    switch (h60.A0(descriptor.elementDescriptor(0)).ordinal()) {
                        case 10:
                            navType = NavType.StringArrayType;
                            break;
                        case 11:
                            navType = hp1.l;
                            break;
                        default:
                            navType = unknown;
                            break;
                    }
                    break;
                }
                case 18: {
                    // Ordinal 18 looks at element 0 and gives a list type; element ordinal 19
                    // builds a fresh EnumListNavType that wraps an EnumNavType for the element's
                    // class.
                    switch (h60.A0(descriptor.elementDescriptor(0)).ordinal()) {
                        case 0:
                            navType = NavType.IntListType;
                            break;
                        case 2:
                            navType = NavType.BoolListType;
                            break;
                        case 4:
                            navType = hp1.o;
                            break;
                        case 6:
                            navType = NavType.FloatListType;
                            break;
                        case 8:
                            navType = NavType.LongListType;
                            break;
                        case 19: {
                            Class elementClass = kd0.T(descriptor.elementDescriptor(0));
                            EnumListNavType enumArrayType = new EnumListNavType(true);
                            navType = enumArrayType;
                            enumArrayType.q = new EnumNavType(elementClass);
                            VarHandle.storeStoreFence();
                            break;
                        }
                        case 10:
                            navType = NavType.StringListType;
                            break;
                        case 11:
                            navType = hp1.m;
                            break;
                        default:
                            navType = unknown;
                            break;
                    }
                    break;
                }
                case 19: {
                    Class type = kd0.T(descriptor);
                    // Types are checked in this order: Parcelable, then Enum, then Serializable. A
                    // type that is none of these becomes unknown, so the method returns null.
                    if (Parcelable.class.isAssignableFrom(type)) {
                        ParcelableNavType parcelableType = new ParcelableNavType(true);
                        navType = parcelableType;
                        if (!Parcelable.class.isAssignableFrom(type) && !Serializable.class.isAssignableFrom(type)) {
                            Preconditions.failIllegalArgument(type, " does not implement Parcelable or Serializable.");
                            return null;
                        }
                        parcelableType.q = type;
                        VarHandle.storeStoreFence();
                    } else if (Enum.class.isAssignableFrom(type)) {
                        navType = new EnumNavType(type);
                    } else if (Serializable.class.isAssignableFrom(type)) {
                        SerializableNavType serializableType = new SerializableNavType(true);
                        if (!Serializable.class.isAssignableFrom(type)) {
                            Preconditions.failIllegalArgument(type, " does not implement Serializable.");
                            return null;
                        }
                        // Serializable enums never reach this check, because the Enum branch above
                        // catches them first.
                        if (type.isEnum()) {
                            Preconditions.failIllegalArgument(type, " is an Enum. You should use EnumType instead.");
                            return null;
                        }
                        serializableType.q = type;
                        navType = serializableType;
                    } else {
                        navType = null;
                    }
                    if (navType == null) {
                        navType = unknown;
                    }
                    break;
                }
                case 20: {
                    Class type = kd0.T(descriptor);
                    // Only enum classes get an EnumArrayNavType here; any other class ends as
                    // unknown.
                    if (Enum.class.isAssignableFrom(type)) {
                        EnumArrayNavType enumArrayType = new EnumArrayNavType(true);
                        navType = enumArrayType;
                        enumArrayType.q = type;
                        if (Serializable.class.isAssignableFrom(type) == false) {
                            Preconditions.failIllegalArgument(type, " does not implement Serializable.");
                            return null;
                        } else if (type.isEnum() == false) {
                            Preconditions.failIllegalArgument(type, " is not an Enum type.");
                            return null;
                        } else {
                            enumArrayType.r = type;
                            VarHandle.storeStoreFence();
                        }
                        break;
                    }
                    navType = unknown;
                    break;
                }
                default:
                    navType = unknown;
                    break;
            }
        }

        // unknown works only as a sentinel: callers receive null, never UnknownNavType.INSTANCE.
        if (navType.equals(unknown)) {
            return null;
        }
        return navType;
    }

    /**
     * True only when the layer is visible, getVisible is true, a transform exists on either side,
     * and a composed-only layer is also composed. For example, visible=true, composedOnly=true and
     * isComposed=false gives false.
     */
    public static final boolean isNavigable(
            LayerVisibility this_isVisible,
            boolean isComposed,
            boolean getVisible,
            boolean getRemoteTransform)
    {
        return this_isVisible.visible && getVisible && (getRemoteTransform || this_isVisible.transformed) && (isComposed || !this_isVisible.composedOnly);
    }

    public static final boolean equalLongs(long a, long b) {
        return a == b;
    }

    /**
     * Folds each element hash in with factor 31. With two elements the result is (h*31 + h0)*31 +
     * h1, where h is the serial name's hash.
     */
    public static final int computeHash(ValueSerializer origin) {
        // The name's hash is the starting value; all later multiplications wrap in int arithmetic.
        int result = origin.serialDescriptor().serialName().hashCode();
        int count = origin.serialDescriptor().elementsCount();
        for (int index = 0; index < count; index++) {
            result = result * 31 + origin.serialDescriptor().elementName(index).hashCode();
        }
        return result;
    }

    /**
     * Returns path + pathArgs + query for the object. typeMap must hold a NavType for every field
     * name of the object's serializer, in any order.
     */
    public static final String buildRoute(Object encodable, LinkedHashMap typeMap) {
        ValueSerializer serializer = ff3.k(JvmClassMappingKt.getKotlinClass(encodable.getClass()));
        RouteEncoder encoder = new RouteEncoder();
        encoder.k = serializer;
        encoder.l = typeMap;
        encoder.serializersModule = SerializersModuleKt.getEmptySerializersModule();
        // The encoder fills this map while serializing; it is read only after encode returns.
        LinkedHashMap values = encoder.n = new LinkedHashMap<>();
        encoder.o = -1;
        // The fence orders the encoder's field stores before encode uses it.
        VarHandle.storeStoreFence();
        serializer.encode(encoder, encodable);

        // A copy of the encoded values is what the argument appender reads.
        Map args = MapsKt.toMap(values);
        RoutePatternBuilder arg = new RoutePatternBuilder(serializer);
        RouteArgumentAppender block = new RouteArgumentAppender((byte) 8);
        block.k = args;
        block.l = arg;
        VarHandle.storeStoreFence();

        int count = serializer.serialDescriptor().elementsCount();
        // Fields are appended in descriptor order. The first field name with no NavType aborts the
        // build, and the method returns null.
        for (int index = 0; index < count; index++) {
            String columnName = serializer.serialDescriptor().elementName(index);
            NavType navType = (NavType) typeMap.get(columnName);
            if (navType == null) {
                Preconditions.failIllegalArgument(s23.l("Cannot locate NavType for argument [", columnName, "]"));
                return null;
            }
            block.h(index, columnName, navType);
        }

        return (String) arg.path + (String) arg.pathArgs + (String) arg.query;
    }

    public static final AnnotatedString selectedText(FieldValue value) {
        // Returns the selection's text, using b84.g and b84.f of the selection as start and end.
        return value.text.subSequence(b84.g(value.selection), b84.f(value.selection));
    }

    public static final od substringBeforeSelection(d74 this_selectedText) {
        return this_selectedText.a.subSequence(b84.g(this_selectedText.b), b84.f(this_selectedText.b));
    }

    /**
     * Returns up to numChars characters starting at b84.f of the selection. For example, start 3,
     * numChars 4 and text length 5 give the end min(7, 5) = 5.
     */
    public static final od substringAfterSelection(d74 this_selectedText, int numChars) {
        od text = this_selectedText.a;
        String inputString = this_selectedText.a.k;

        int startPosition = b84.f(this_selectedText.b);

        int sum = startPosition + numChars;
        // Sign bit set when the addition overflowed
        int i = (numChars ^ sum) & (startPosition ^ sum);
        boolean overflow = i < 0;
        // On overflow, for example numChars = Integer.MAX_VALUE, the end becomes the text length
        // rather than a negative sum.
        int endPosition = overflow ? (inputString).length() : sum;

        return (od) text.subSequence(startPosition, Math.min(endPosition, (inputString).length()));
    }

    /**
     * Returns up to numChars characters ending at b84.g of the selection. For example, end 3 with
     * numChars 10 gives start -7, which is clamped to 0.
     */
    public static final od substringBeforeCursor(d74 this_textBeforeCursor, int numChars) {

        int endPosition = b84.g(this_textBeforeCursor.b);
        int startPosition = endPosition - numChars;

        // Sign bit set when the subtraction overflowed
        int i = (endPosition ^ startPosition) & (numChars ^ endPosition);
        // For example, end 5 with numChars = Integer.MIN_VALUE wraps to a negative value; this
        // maps it to 0.
        int k2 = i < 0 ? 0 : startPosition;

        return this_textBeforeCursor.a.subSequence(Math.max(0, k2), b84.g(this_textBeforeCursor.b));
    }

    /**
     * Treats the argument as a code point and is true for the seven punctuation categories. For
     * example, '!' gives true, while '$' (currency) and '+' (math symbol) give false.
     */
    public static boolean isPunctuationType(int type) {
        int punct = Character.getType(type);
        return punct == Character.CONNECTOR_PUNCTUATION ||
                punct == Character.DASH_PUNCTUATION ||
                punct == Character.END_PUNCTUATION ||
                punct == Character.FINAL_QUOTE_PUNCTUATION ||
                punct == Character.INITIAL_QUOTE_PUNCTUATION ||
                punct == Character.OTHER_PUNCTUATION ||
                punct == Character.START_PUNCTUATION;
    }

    /**
     * True only for a descriptor of CLASS kind that is inline and has exactly one element.
     */
    public static final boolean isCollectionNullable(DescriptorWrapper descriptor) {
        return Objects.equals(descriptor.kind(), StructureKind.CLASS.INSTANCE) &&
                descriptor.isInline() &&
                descriptor.elementsCount() == 1;
    }

    public static SequenceBuilderIterator createFromLambda(Lambda2 lambda) {
        SequenceBuilderIterator result = new SequenceBuilderIterator();
        // The same new iterator is passed twice to h60.X, and the result is kept in its field m.
        result.m = h60.X(result, result, lambda);
        return result;
    }

    /**
     * A null style with several names builds a new TtmlStyle, merging lookups in array order. A non-null
     * style is merged in place and returned. Null style with a null or empty array returns null.
     */
    public static TtmlStyle mergeItems(TtmlStyle style, String[] arr, Map map) {
        int index = 0;
        if (style == null) {
            if (arr == null) {
                return null;
            }
            if (arr.length == 1) {
                // A null style with a single name returns the map's own instance, not a copy, so a
                // caller who changes it changes the map entry. A name missing from the map yields
                // null.
                return (TtmlStyle) map.get(arr[0]);
            }
            if (arr.length > 1) {
                TtmlStyle merged = new TtmlStyle();
                for (; index < arr.length; index++) {
                    merged.inherit((TtmlStyle) map.get(arr[index]));
                }
                return merged;
            }
        } else {
            if (arr != null && arr.length == 1) {
                style.inherit((TtmlStyle) map.get(arr[0]));
                return style;
            }
            if (arr != null && arr.length > 1) {
                for (; index < arr.length; index++) {
                    style.inherit((TtmlStyle) map.get(arr[index]));
                }
            }
        }
        // A non-null style with a null or empty array comes back unchanged.
        return style;
    }

    public static BlockBuilder createBuilder(Lambda2 block) {
        // Builds a BlockBuilder in mode 1 that holds the block; the fence orders the store before
        // the builder is returned.
        BlockBuilder builder = new BlockBuilder((byte) 1);
        builder.b = block;
        VarHandle.storeStoreFence();
        return builder;
    }

    public static final String routeTypeError(
            String argName,
            String argType,
            String route,
            String typeMap)
    {
        // s23.r gets route, argName and the fixed text; argType and typeMap are appended
        // afterwards.
        return s23.r("Route ", route, " could not find any NavType for argument ", argName, " of type ").append(argType).append(" - typeMap received was ").append(typeMap).toString();
    }

    /**
     * Always throws, whatever the caller's state.
     */
    public static final void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

}

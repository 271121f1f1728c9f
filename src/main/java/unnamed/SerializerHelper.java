/*
 * Gathers static helpers of several kinds: a semantics-tree walk that collects vertically
 * scrollable nodes, small float math (an extreme over measured items, a dot product and a
 * least-squares fit of degree at most 2 built on it), pointer velocity sample updates, packing and
 * clamping of start/end pairs in one long, emission of a layout node into a composer, reading of
 * bounded numeric system properties, and read-only file mapping. The serializer path runs through
 * serializerOf, which checks a cache chosen by nullability before building a serializer through
 * findBuiltinSerializer, or through createSerializers and createSerializer. Types that
 * createSerializer does not match fall back to BuiltinSerializers.findWithArguments.
 * getIntProperty chooses its bounds and delegates to getLongProperty.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.invoke.VarHandle;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SerializerHelper {
    // Depth-first search for vertically scrollable nodes; the children of a match are searched by the recursive call.
    public static final void collectSemanticsNodes(SemanticsNode root, int depth, SemanticsCollector collector) {
        // Explicit stack of pending nodes; nodes are popped from the end, so the last child pushed
        // is examined first.
        ListStack stack = new ListStack(new SemanticsNode[16]);
        List children = root.getChildren(false, false);
        while (true) {
            // On the first pass this pushes the root's children, and afterwards the children of
            // the last node that was neither skipped nor a scroll candidate.
            stack.addAll(stack.size, children);
            while (true) {
                int size = stack.size;
                if (size == 0) {
                    return;
                }
                size--;
                SemanticsNode node = (SemanticsNode) stack.removeAt(size);
                boolean invisible = NodeChecks.isInvisible(node);
                NodeState state = node.state;
                SemanticsConfig config = state.config;
                // Invisible or disabled nodes are dropped together with their whole subtree, since
                // their children are never pushed.
                if (!invisible && !config.contains(SemanticsKeys.DISABLED)) {
                    Coordinator coordinator = node.findCoordinator();
                    if (coordinator == null) {
                        throw Errors.illegalState("Expected semantics node to have a coordinator.");
                    }
                    // Window bounds are rounded to whole pixels; a node with zero width or height
                    // is likewise dropped along with its subtree.
                    IntBounds bounds = RectMath.roundToIntRect(LayoutBounds.boundsInWindow(coordinator, true));
                    if (bounds.left < bounds.right && bounds.top < bounds.bottom) {
                        ScrollAction scrollAction = (ScrollAction) state.config.getOrNull(SemanticsActions.SCROLL_BY_OFFSET);
                        ScrollRange verticalRange = (ScrollRange) config.getOrNull(SemanticsKeys.VERTICAL_SCROLL_RANGE);
                        // A candidate needs a scroll-by-offset action and a vertical range whose
                        // maximum is above zero; with a maximum of 0 there is nothing to scroll,
                        // so the node is treated as ordinary.
                        if (scrollAction != null && verticalRange != null
                                && ((Number) verticalRange.maxValue.get()).floatValue() > 0.0F) {
                            // Depth counts nested candidates, not tree levels: from a root call
                            // with depth 0 a candidate gets depth 1, and a candidate inside it
                            // gets depth 2, however many plain nodes lie between them.
                            int childDepth = 1 + depth;
                            ScrollCandidate candidate = new ScrollCandidate();
                            candidate.node = node;
                            candidate.depth = childDepth;
                            candidate.bounds = bounds;
                            candidate.coordinator = coordinator;
                            VarHandle.storeStoreFence();
                            collector.add(candidate);
                            // The candidate's descendants are searched in a nested call, so
                            // candidates inside it receive the deeper depth.
                            collectSemanticsNodes(node, childDepth, collector);
                            // Popping continues without pushing this node's children onto this
                            // stack, so no subtree is visited twice.
                            continue;
                        }
                        // An ordinary visible node: the outer loop pushes its children after the
                        // break.
                        children = node.getChildren(false, false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the largest (findMax true) or smallest measured value, or fallback when items is
     * empty. The first value always seeds the result; with findMax false a later value replaces it
     * whenever it is not greater, so values 3, 1, 2 give 1, while findMax true gives 3.
     */
    public static final float findExtreme(ItemMeasure measure, boolean findMax, MeasuredItem[] items, float fallback) {
        float extreme = Float.NaN;
        for (MeasuredItem item : items) {
            float value = measure.valueOf(item);
            // A NaN value is never greater, so with findMax true it is skipped; with findMax false
            // it replaces the result and the next value then replaces the NaN, and a NaN in last
            // place makes the method return fallback.
            if (Float.isNaN(extreme) || findMax == value > extreme) {
                extreme = value;
            }
        }
        if (Float.isNaN(extreme)) {
            return fallback;
        }
        return extreme;
    }

    /**
     * Feeds one pointer sample into the tracker's two per-axis sample buffers. A press start
     * clears both buffers first, so a new gesture never mixes with the previous one. Every sample
     * except a press end adds its historical positions in order, followed by its current position.
     */
    public static final void updateVelocity(VelocityTracker tracker, VelocitySample sample) {
        VelocityState state = (VelocityState) tracker.state;
        AxisState secondAxis = (AxisState) state.secondAxis;
        AxisState firstAxis = (AxisState) state.firstAxis;
        boolean pressStart = PointerEvents.isPressStart(sample);
        long uptime = sample.uptimeMillis;
        if (pressStart) {
            ArrayUtils.fill(firstAxis.samples, null);
            firstAxis.index = 0;
            ArrayUtils.fill(secondAxis.samples, null);
            secondAxis.index = 0;
            state.lastTime = 0L;
        }
        if (!PointerEvents.isPressEnd(sample)) {
            List history = sample.getHistory();
            int size = history.size();
            for (int i = 0; i < size; i++) {
                HistoricalSample historical = (HistoricalSample) history.get(i);
                state.addPosition(historical.uptimeMillis, Offsets.plus(historical.position, 0L));
            }
            state.addPosition(uptime, Offsets.plus(sample.position, 0L));
        }
        // A release after a long pause must not produce a fling from stale samples.
        if (PointerEvents.isPressEnd(sample) && uptime - state.lastTime > 40L) {
            // Example: last event at 1000 ms and release at 1050 ms gives a 50 ms gap, above 40,
            // so both buffers are cleared; a release at 1030 ms keeps them.
            ArrayUtils.fill(firstAxis.samples, null);
            firstAxis.index = 0;
            ArrayUtils.fill(secondAxis.samples, null);
            secondAxis.index = 0;
            state.lastTime = 0L;
        }
        // This runs for every sample, including after a reset, so the 40 ms gap is always measured
        // from the previous sample handled here.
        state.lastTime = uptime;
    }

    /**
     * Clamps both halves of a packed range into 0..max, with start unpacked from the high 32 bits
     * and end from the low 32 bits. Example: max 5 with start 2 and end 9 gives start 2 and end 5,
     * which packRange repacks. A negative half becomes 0, and the halves are not reordered.
     */
    public static final long clampRange(int max, long range) {
        int initial = RangeConstants.INITIAL;
        int start = (int) (range >> 32);
        int clampedEnd = 0;
        int clampedStart;
        if (start < 0) {
            clampedStart = 0;
        } else {
            clampedStart = start;
        }
        if (clampedStart > max) {
            clampedStart = max;
        }
        int end = (int) (0xffffffffL & range);
        if (end >= 0) {
            clampedEnd = end;
        }
        if (clampedEnd > max) {
            clampedEnd = max;
        }
        // When neither half changed, the original long is returned without repacking.
        if (clampedStart == start && clampedEnd == end) {
            return range;
        }
        return packRange(clampedStart, clampedEnd);
    }

    // Start goes into the high 32 bits, end into the low 32 bits.
    public static final long packRange(int start, int end) {
        // Both halves must be non-negative; a negative value is reported through
        // TextRangeChecks.fail.
        if (start < 0 || end < 0) {
            TextRangeChecks.fail("start and end cannot be negative. [start: " + start + ", end: " + end + "]");
        }
        // Masking end to its low 32 bits prevents sign extension from overwriting start; for
        // example, start 1 and end 3 pack to 0x0000000100000003.
        long packed = end & 0xffffffffL | (long) start << 32;
        int initial = RangeConstants.INITIAL;
        return packed;
    }

    /**
     * Sums products over the length of first, so second must be at least as long.
     * solvePolynomialFit uses this for projections, norms and right-hand sides.
     */
    public static final float dotProduct(float[] first, float[] second) {
        int length = first.length;
        float sum = 0.0F;
        for (int i = 0; i < length; i++) {
            sum += first[i] * second[i];
        }
        return sum;
    }

    public static final ValuePair toValuePair(PairHolder holder) {
        return new ValuePair(holder.first, holder.second);
    }

    // Least-squares polynomial fit of degree at most 2, solved by Gram-Schmidt QR decomposition.
    public static final void solvePolynomialFit(float[] x, float[] y, int sampleCount, float[] coefficients) {
        // An empty sample set is reported as an illegal argument.
        if (sampleCount == 0) {
            Preconditions.failIllegalArgument("At least one point must be provided");
        }
        // The degree is capped at 2 and at sampleCount - 1: three or more samples fit a quadratic,
        // two a line, and one a constant. coefficients needs at least degree + 1 slots; slot i
        // receives the coefficient of x to the power i, and slots above degree are left untouched.
        int degree = 2;
        if (2 >= sampleCount) {
            degree = sampleCount - 1;
        }
        int termCount = degree + 1;
        float[][] powers = new float[termCount][];
        for (int row = 0; row < termCount; row++) {
            powers[row] = new float[sampleCount];
        }
        // powers[row][sample] holds x[sample] raised to row, built by multiplying the previous row
        // by x, so row 0 is all ones.
        for (int sample = 0; sample < sampleCount; sample++) {
            powers[0][sample] = 1.0F;
            for (int row = 1; row < termCount; row++) {
                float power = powers[row - 1][sample] * x[sample];
                powers[row][sample] = power;
            }
        }
        float[][] orthonormal = new float[termCount][];
        for (int row = 0; row < termCount; row++) {
            orthonormal[row] = new float[sampleCount];
        }
        float[][] upper = new float[termCount][];
        for (int row = 0; row < termCount; row++) {
            upper[row] = new float[termCount];
        }
        // Each power row is copied, stripped of its projections onto the earlier orthonormal rows,
        // and normalized to form a basis row; upper collects the triangular factor.
        for (int row = 0; row < termCount; row++) {
            float[] basis = orthonormal[row];
            float[] source = powers[row];
            System.arraycopy(source, 0, basis, 0, sampleCount);
            // Projections are taken against the partly reduced row rather than the original power
            // row.
            for (int previous = 0; previous < row; previous++) {
                float[] previousBasis = orthonormal[previous];
                float projection = dotProduct(basis, previousBasis);
                for (int sample = 0; sample < sampleCount; sample++) {
                    basis[sample] -= previousBasis[sample] * projection;
                }
            }
            float norm = (float) Math.sqrt(dotProduct(basis, basis));
            // The norm is floored so that a row that vanishes, for example the linear row when
            // every x is equal, does not cause a division by zero.
            if (norm < 1e-06F) {
                norm = 1e-06F;
            }
            float inverseNorm = 1.0F / norm;
            for (int sample = 0; sample < sampleCount; sample++) {
                basis[sample] *= inverseNorm;
            }
            float[] upperRow = upper[row];
            for (int column = 0; column < termCount; column++) {
                // upper[row][column] is the projection of power row column onto basis row, and
                // zero below the diagonal, so upper times coefficients equals each basis row
                // dotted with y, which can be solved from the bottom row up.
                upperRow[column] = column < row ? 0.0F : dotProduct(basis, powers[column]);
            }
        }
        // Back substitution through the upper triangular matrix.
        for (int row = degree; -1 < row; row--) {
            // Right-hand side for this row; y must have at least sampleCount entries.
            float value = dotProduct(orthonormal[row], y);
            float[] upperRow = upper[row];
            int next = row + 1;
            // Subtracts the already solved higher coefficients, from degree down to row + 1,
            // before dividing by the diagonal entry.
            if (next <= degree) {
                int column = degree;
                while (true) {
                    value -= upperRow[column] * coefficients[column];
                    if (column == next) {
                        break;
                    }
                    column--;
                }
            }
            coefficients[row] = value / upperRow[row];
        }
    }

    /**
     * Emits one layout node into composer. The key hash, the materialized modifier and the current
     * frame are read before startNode. A new node is created only while the composer is inserting;
     * otherwise the existing node is reused. Policy, frame, modifier and key hash are written
     * before endNode closes the node.
     */
    public static final void writeSemanticsState(Composer composer, ModifierChain modifier) {
        LayoutPolicy policy = LayoutPolicy.DEFAULT;
        int keyHash = Long.hashCode(composer.keyHash);
        ModifierChain materialized = Modifiers.materialize(composer, modifier);
        ComposeFrame frame = composer.currentFrame();
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(NodeFactories.DEFAULT);
        } else {
            composer.useNode();
        }
        ComposeNode.set(NodeProperties.POLICY, composer, policy);
        ComposeNode.set(NodeProperties.FRAME, composer, frame);
        ComposeNode.updateKeyHash(composer);
        ComposeNode.set(NodeProperties.MODIFIER, composer, materialized);
        Integer boxedKeyHash = keyHash;
        ComposeNode.set(NodeProperties.KEY_HASH, composer, boxedKeyHash);
        composer.endNode(true);
    }

    /**
     * Builds a serializer for a generic type from the serializers of its type arguments, read by
     * position: index 0 for element, key or first, 1 for value or second, and 2 for third. Types
     * not matched by the branches below, or any branch that leaves result null, fall through to
     * BuiltinSerializers.findWithArguments.
     */
    public static final SerializationStrategy createSerializer(TypeKey type, ArrayList serializers,
            ValueProvider elementTypeProvider) {
        SerializationStrategy result;
        if (!type.equals(TypeKeys.of(Collection.class)) && !type.equals(TypeKeys.of(List.class))
                && !type.equals(TypeKeys.of(List.class)) && !type.equals(TypeKeys.of(ArrayList.class))) {
            CollectionStrategy collection;
            // HashSet gets strategy tag 1 with descriptor tag 2, while Set and LinkedHashSet
            // further down get tags 2 and 3; Collection, List and ArrayList use the tagless
            // constructor and get no descriptor here.
            if (type.equals(TypeKeys.of(HashSet.class))) {
                SerializationStrategy element = (SerializationStrategy) serializers.get(0);
                collection = new CollectionStrategy(element, (byte) 1);
                result = collection;
                SerialDescriptor elementDescriptor = element.getDescriptor();
                collection.descriptor = new CollectionDescriptor(elementDescriptor, (byte) 2);
                VarHandle.storeStoreFence();
            } else if (!type.equals(TypeKeys.of(Set.class)) && !type.equals(TypeKeys.of(Set.class))
                    && !type.equals(TypeKeys.of(LinkedHashSet.class))) {
                // HashMap gets a MapStrategy whose descriptor is named kotlin.collections.HashMap
                // and is built from the key and value descriptors.
                if (type.equals(TypeKeys.of(HashMap.class))) {
                    SerializationStrategy keySerializer = (SerializationStrategy) serializers.get(0);
                    SerializationStrategy valueSerializer = (SerializationStrategy) serializers.get(1);
                    MapStrategy map = new MapStrategy(keySerializer, valueSerializer, (byte) 0);
                    result = map;
                    SerialDescriptor keyDescriptor = keySerializer.getDescriptor();
                    SerialDescriptor valueDescriptor = valueSerializer.getDescriptor();
                    map.descriptor = new MapDescriptor("kotlin.collections.HashMap", keyDescriptor, valueDescriptor);
                    VarHandle.storeStoreFence();
                } else if (!type.equals(TypeKeys.of(Map.class)) && !type.equals(TypeKeys.of(Map.class))
                        && !type.equals(TypeKeys.of(LinkedHashMap.class))) {
                    KeyValueStrategy keyValue;
                    // The Map.Entry descriptor has MAP kind and is built by a builder action that
                    // holds the key and value serializers.
                    if (type.equals(TypeKeys.of(Map.Entry.class))) {
                        SerializationStrategy keySerializer = (SerializationStrategy) serializers.get(0);
                        SerializationStrategy valueSerializer = (SerializationStrategy) serializers.get(1);
                        keyValue = new KeyValueStrategy(keySerializer, valueSerializer, (byte) 0);
                        result = keyValue;
                        DescriptorKind kind = DescriptorKind.MAP;
                        SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                        GroupedAction builderAction = new GroupedAction((byte) 29);
                        builderAction.first = keySerializer;
                        builderAction.second = valueSerializer;
                        VarHandle.storeStoreFence();
                        keyValue.descriptor = Descriptors.build("kotlin.collections.Map.Entry", kind, typeParameters,
                                builderAction);
                        VarHandle.storeStoreFence();
                    } else {
                        boolean isPair = type.equals(TypeKeys.of(PairValue.class));
                        ClassDescriptor tripleDescriptor = null;
                        if (isPair) {
                            SerializationStrategy firstSerializer = (SerializationStrategy) serializers.get(0);
                            SerializationStrategy secondSerializer = (SerializationStrategy) serializers.get(1);
                            keyValue = new KeyValueStrategy(firstSerializer, secondSerializer, (byte) 1);
                            result = keyValue;
                            SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                            if (Strings.isBlank("kotlin.Pair")) {
                                Failures.illegalArgument("Blank serial names are prohibited");
                                return null;
                            }
                            // The Pair descriptor is a class with the elements first and second,
                            // whose descriptors come from the two argument serializers.
                            ClassDescriptorBuilder builder = new ClassDescriptorBuilder("kotlin.Pair");
                            ClassDescriptorBuilder.element(builder, "first", firstSerializer.getDescriptor());
                            ClassDescriptorBuilder.element(builder, "second", secondSerializer.getDescriptor());
                            DescriptorKind kind = DescriptorKind.CLASS;
                            int size = builder.elementNames.size();
                            List parameters = ArrayUtils.asList(typeParameters);
                            keyValue.descriptor = new ClassDescriptor("kotlin.Pair", kind, size, parameters, builder);
                            VarHandle.storeStoreFence();
                        } else if (type.equals(TypeKeys.of(TripleValue.class))) {
                            SerializationStrategy firstSerializer = (SerializationStrategy) serializers.get(0);
                            SerializationStrategy secondSerializer = (SerializationStrategy) serializers.get(1);
                            SerializationStrategy thirdSerializer = (SerializationStrategy) serializers.get(2);
                            TripleStrategy triple = new TripleStrategy();
                            triple.first = firstSerializer;
                            triple.second = secondSerializer;
                            triple.third = thirdSerializer;
                            SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                            // The Triple element builder holds the strategy itself, so the three
                            // serializers are assigned before the builder is applied.
                            GroupedBuilder elements = new GroupedBuilder((byte) 10);
                            elements.owner = triple;
                            VarHandle.storeStoreFence();
                            if (!Strings.isBlank("kotlin.Triple")) {
                                ClassDescriptorBuilder builder = new ClassDescriptorBuilder("kotlin.Triple");
                                elements.apply(builder);
                                DescriptorKind kind = DescriptorKind.CLASS;
                                int size = builder.elementNames.size();
                                List parameters = ArrayUtils.asList(typeParameters);
                                tripleDescriptor = new ClassDescriptor("kotlin.Triple", kind, size, parameters, builder);
                            } else {
                                Failures.illegalArgument("Blank serial names are prohibited");
                            }
                            triple.descriptor = tripleDescriptor;
                            VarHandle.storeStoreFence();
                            result = triple;
                        } else if (Types.javaClass(type).isArray()) {
                            // elementTypeProvider is read only in this array branch.
                            Object provided = elementTypeProvider.get();
                            TypeKey elementType = (TypeKey) provided;
                            SerializationStrategy element = (SerializationStrategy) serializers.get(0);
                            ArrayStrategy array = new ArrayStrategy(element);
                            result = array;
                            array.elementType = elementType;
                            SerialDescriptor elementDescriptor = element.getDescriptor();
                            array.descriptor = new CollectionDescriptor(elementDescriptor, (byte) 0);
                            VarHandle.storeStoreFence();
                        } else {
                            result = null;
                        }
                    }
                } else {
                    // Map and LinkedHashMap get MapStrategy tag 1, and no descriptor is assigned
                    // here.
                    SerializationStrategy keySerializer = (SerializationStrategy) serializers.get(0);
                    SerializationStrategy valueSerializer = (SerializationStrategy) serializers.get(1);
                    result = new MapStrategy(keySerializer, valueSerializer, (byte) 1);
                }
            } else {
                SerializationStrategy element = (SerializationStrategy) serializers.get(0);
                collection = new CollectionStrategy(element, (byte) 2);
                result = collection;
                SerialDescriptor elementDescriptor = element.getDescriptor();
                collection.descriptor = new CollectionDescriptor(elementDescriptor, (byte) 3);
                VarHandle.storeStoreFence();
            }
        } else {
            SerializationStrategy element = (SerializationStrategy) serializers.get(0);
            result = new CollectionStrategy(element);
        }
        // The fallback lookup receives the argument serializers as a fresh array.
        if (result == null) {
            SerializationStrategy[] arguments = (SerializationStrategy[]) serializers.toArray(new SerializationStrategy[0]);
            return BuiltinSerializers.findWithArguments(type, Arrays.copyOf(arguments, arguments.length));
        }
        return result;
    }

    /**
     * Tries BuiltinSerializers.find first and consults KnownSerializers.BY_TYPE only when that
     * returns null, so the former wins when both know a type.
     */
    public static final SerializationStrategy findBuiltinSerializer(TypeKey type) {
        SerializationStrategy serializer = BuiltinSerializers.find(type);
        if (serializer == null) {
            return (SerializationStrategy) KnownSerializers.BY_TYPE.get(type);
        }
        return serializer;
    }

    /**
     * A missing serializer goes to TypeResolution.failMissingSerializer; if that call returns,
     * throw null raises a NullPointerException, so this method never returns null.
     */
    public static final SerializationStrategy getSerializerOrThrow(TypeKey type) {
        SerializationStrategy serializer = findBuiltinSerializer(type);
        if (serializer == null) {
            TypeResolution.failMissingSerializer(type);
            throw null;
        }
        return serializer;
    }

    /**
     * Reads a long system property with inclusive bounds. A missing property, or one whose read
     * throws SecurityException, yields defaultValue without a range check. Text that does not
     * parse, or a value outside minValue..maxValue, throws IllegalStateException; for example,
     * bounds 1..10 with value 0 fail with the range message.
     */
    public static final long getLongProperty(String name, long defaultValue, long minValue, long maxValue) {
        int initial = PropertyConstants.INITIAL;
        String value = null;
        try {
            value = System.getProperty(name);
        } catch (SecurityException e) {
            // Reading the property is not permitted; the default applies.
        }
        if (value == null) {
            return defaultValue;
        }
        Long parsed = StringParsing.toLongOrNull(value);
        if (parsed == null) {
            throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + value + "'")
                    .toString());
        }
        long longValue = parsed;
        if (minValue > longValue || longValue > maxValue) {
            throw new IllegalStateException(("System property '" + name + "' should be in range " + minValue + ".."
                    + maxValue + ", but is '" + longValue + "'").toString());
        }
        return longValue;
    }

    /**
     * Resolves a serializer for a type reference, reading nullability and type arguments from
     * type.inner.inner. A type without arguments is looked up in the cache for its nullability; on
     * a miss it is built through findBuiltinSerializer, with an InterfaceStrategy as the fallback
     * for interfaces, and is wrapped by Serializers.nullable when the type is nullable.
     * Serializers created here are not stored in the caches.
     */
    public static final SerializationStrategy serializerOf(TypeRef type, boolean failOnMissing) {
        TypeKey key = TypeResolution.keyOf(type);
        TypeRef inner = type.inner;
        boolean nullable = inner.inner.isNullable();
        Iterable arguments = inner.inner.getArguments();
        ArrayList argumentTypes = new ArrayList<>(CollectionSizes.sizeOrDefault(arguments, 10));
        Iterator iterator = arguments.iterator();
        if (!iterator.hasNext()) {
            SerializationStrategy cached;
            if (argumentTypes.isEmpty()) {
                Types.javaClass(key).isInterface();
                SerializerCache cache = SerializerCaches.NON_NULL_CACHE;
                // Nullable and non-nullable types use separate caches, so a cache hit is returned
                // as is, without further wrapping.
                if (!nullable) {
                    cached = SerializerCaches.NON_NULL_CACHE.get(key);
                } else {
                    cached = SerializerCaches.NULLABLE_CACHE.get(key);
                }
            } else {
                SerializerCache cache = SerializerCaches.NON_NULL_CACHE;
                Object found;
                if (!nullable) {
                    found = SerializerCaches.PARAMETRIZED_CACHE.getWithArguments(key, argumentTypes);
                } else {
                    found = SerializerCaches.NULLABLE_PARAMETRIZED_CACHE.getWithArguments(key, argumentTypes);
                }
                // A cached ResultFailure counts as a miss, so creation is attempted again.
                cached = (SerializationStrategy) (found instanceof ResultFailure ? null : found);
            }
            if (cached != null) {
                return cached;
            }
            SerializationStrategy created;
            if (argumentTypes.isEmpty()) {
                created = findBuiltinSerializer(key);
                if (created == null) {
                    if (Types.javaClass(key).isInterface()) {
                        created = new InterfaceStrategy(key);
                    } else {
                        created = null;
                    }
                }
            } else {
                // With failOnMissing false, a single missing argument serializer makes this method
                // return null.
                ArrayList argumentSerializers = createSerializers(argumentTypes, failOnMissing);
                if (argumentSerializers == null) {
                    return null;
                }
                GroupedProvider elementTypeProvider = new GroupedProvider((byte) 0);
                elementTypeProvider.arguments = argumentTypes;
                VarHandle.storeStoreFence();
                created = createSerializer(key, argumentSerializers, elementTypeProvider);
                if (created == null) {
                    if (Types.javaClass(key).isInterface()) {
                        created = new InterfaceStrategy(key);
                    } else {
                        created = null;
                    }
                }
            }
            if (created != null) {
                return nullable ? Serializers.nullable(created) : created;
            }
            return null;
        }
        // A first type argument leads to reportUnsupported, and to null if that call returns.
        iterator.next();
        TypeArguments.reportUnsupported();
        return null;
    }

    /**
     * Resolves one serializer per type, keeping the order of types. With failOnMissing true, a
     * missing one goes to failMissingSerializer and then to throw null, so null is never returned.
     * With failOnMissing false, the first missing one makes the method return null, so no partial
     * list is returned.
     */
    public static final ArrayList createSerializers(List types, boolean failOnMissing) {
        if (failOnMissing) {
            ArrayList result = new ArrayList<>(CollectionSizes.sizeOrDefault(types, 10));
            for (TypeRef type : (List<TypeRef>) types) {
                SerializationStrategy serializer = serializerOf(type, true);
                if (serializer == null) {
                    TypeResolution.failMissingSerializer(TypeResolution.keyOf(type));
                    throw null;
                }
                result.add(serializer);
            }
            return result;
        }
        ArrayList result = new ArrayList<>(CollectionSizes.sizeOrDefault(types, 10));
        for (TypeRef type : (List<TypeRef>) types) {
            SerializationStrategy serializer = serializerOf(type, false);
            if (serializer == null) {
                return null;
            }
            result.add(serializer);
        }
        return result;
    }

    /**
     * Maps the whole content behind uri into memory read-only through the ContentResolver. Returns
     * null when the resolver gives no descriptor or when any IOException occurs, including a
     * missing file; other exceptions propagate.
     */
    public static MappedByteBuffer mapFileUri(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try (ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r", null)) {
            if (descriptor == null) {
                return null;
            }
            try (FileInputStream stream = new FileInputStream(descriptor.getFileDescriptor())) {
                FileChannel channel = stream.getChannel();
                long size = channel.size();
                // The descriptor and stream are closed on return, but a mapping from
                // FileChannel.map stays valid after its channel is closed.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    // Bit 8 of flags selects an unbounded maximum.
    public static int getIntProperty(int def, int flags, String propName) {
        // The minimum is 1 and the default is not range-checked; flags & 8 lifts the maximum to
        // Integer.MAX_VALUE, otherwise the maximum is 2097150. Example: def 64, flags 0 and
        // property value 100 give 100, while 3000000 throws. The cast to int loses nothing, since
        // every returned value lies within int range.
        long minValue = 1;
        long defaultValue = (long) def;
        long maxValue = (flags & 8) != 0 ? Integer.MAX_VALUE : 2097150;
        return (int) getLongProperty(propName, defaultValue, minValue, maxValue);
    }
}

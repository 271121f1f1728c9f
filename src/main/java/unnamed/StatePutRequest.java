/*
 * Serializable request body of one items list, equal to another request when the lists are equal,
 * with its serializer setup held in Companion and childSerializers.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import kotlinx.serialization.Serializable;

@Serializable
public final class StatePutRequest {

    public static final StatePutRequestCompanion Companion = new StatePutRequestCompanion();

    /**
     * The one child serializer is wrapped in a lazy value made with LazyMode.PUBLICATION and built
     * on first use.
     */
    public static final LazyValue[] childSerializers = {StringUtils.lazy(LazyMode.PUBLICATION, new SerializerLambda((byte) 18))};

    public List items;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StatePutRequest)) return false;
        StatePutRequest request = (StatePutRequest) other;
        if (!Objects.equals(this.items, request.items)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final String toString() {
        return "StatePutRequest(items=" + this.items + ")";
    }

}

/*
 * Accumulated mouse-wheel scroll amount together with the latest event time. value is a packed
 * long that is only read, added and printed through PointerOrigin.
 */
package unnamed;

public final class MouseWheelScrollDelta {
    public final boolean shouldApplyImmediately;
    public final long timeMillis;
    public final long value;

    /**
     * Parameters arrive in the order value, time, flag, unlike the field declarations.
     */
    public MouseWheelScrollDelta(long value, long timeMillis, boolean shouldApplyImmediately) {
        this.value = value;
        this.timeMillis = timeMillis;
        this.shouldApplyImmediately = shouldApplyImmediately;
    }

    /**
     * Merges two deltas: the values are summed through PointerOrigin.add and the later time wins
     * (100 and 250 give 250). The flag is kept from this, and other's flag is ignored.
     */
    public final MouseWheelScrollDelta add(MouseWheelScrollDelta other) {
        return new MouseWheelScrollDelta(
                PointerOrigin.add(this.value, other.value),
                Math.max(this.timeMillis, other.timeMillis),
                this.shouldApplyImmediately
        );
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MouseWheelScrollDelta)) {
            return false;
        }
        MouseWheelScrollDelta delta = (MouseWheelScrollDelta) other;
        // Values are compared with PointerOrigin.isEqual, while time and flag are compared
        // directly.
        return PointerOrigin.isEqual(this.value, delta.value) &&
                this.timeMillis == delta.timeMillis &&
                this.shouldApplyImmediately == delta.shouldApplyImmediately;
    }

    @Override
    public final int hashCode() {
        // Folds value, then time, then flag, with a multiplier of 31 between them.
        int a = StringUtils2.hashLong(Long.hashCode(this.value) * 31, 31, this.timeMillis);
        return Boolean.hashCode(this.shouldApplyImmediately) + a;
    }

    @Override
    public final String toString() {
        return "MouseWheelScrollDelta(value=" + PointerOrigin.format(this.value) + ", timeMillis=" + this.timeMillis + ", shouldApplyImmediately=" + this.shouldApplyImmediately + ")";
    }
}

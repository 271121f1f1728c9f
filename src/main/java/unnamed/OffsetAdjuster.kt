/*
 * Drives a SwipeState from target: a positive target animates it, zero snaps it to secondaryOffset
 * under its lock, and a negative target does nothing.
 */
package unnamed

class OffsetAdjuster(
    private val target: Float,
    private val primaryOffset: SwipeState,
    private val secondaryOffset: SwipePosition
) {
    suspend fun adjust() {
        if (target > 0.0f) {
            primaryOffset.animate(target, primaryOffset.currentValueState.value)
        }

        if (target == 0.0f) {
            // Without anchors there is nothing to snap to.
            val anchors = primaryOffset.anchors ?: return

            // The snap is skipped only when both target and current values already equal
            // secondaryOffset.
            if (primaryOffset.targetValueState.value != secondaryOffset ||
                primaryOffset.currentValueState.value != secondaryOffset
            ) {
                primaryOffset.lock.mutate {
                    primaryOffset.snapTo(secondaryOffset, anchors)
                }
            }
        }
    }
}

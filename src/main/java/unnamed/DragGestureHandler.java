/*
 * Turns drag callbacks into drag updates on a SelectionTracker. onStart records the starting
 * position and where the layout's origin sits. onDrag adds each delta to a pending sum, subtracts
 * any movement of the layout since the last commit, and sets a new base only when the tracker
 * accepts the update. reset and onCancel end a tracked drag and mark both stored positions unset.
 */
package unnamed;

public final class DragGestureHandler implements DragCallback {
    public ValueSource clockProvider;
    public SelectionTracker dragState;
    public ValueSource frameProvider;
    public long lastTime;
    public long pendingDelta;
    public DragAdjustment velocityTracker;
    public long startTime;

    @Override
    public final void onStart(long position, DragAdjustment adjustment) {
        this.velocityTracker = adjustment;
        LayoutCoords coords = (LayoutCoords) this.frameProvider.current();
        if (coords != null) {
            SelectionTracker tracker = this.dragState;
            // A detached layout aborts the start before pendingDelta is touched.
            if (!coords.isAttached()) {
                return;
            }
            tracker.startDrag(coords, position, this.velocityTracker, true);
            this.startTime = position;
            this.lastTime = coords.positionOf(0L);
        }
        if (SelectionChecks.isTracking(this.dragState, ((Number) this.clockProvider.current()).longValue())) {
            this.pendingDelta = 0L;
        }
    }

    @Override
    public final void reset() {
        SelectionTracker tracker = this.dragState;
        if (SelectionChecks.isTracking(tracker, ((Number) this.clockProvider.current()).longValue())) {
            tracker.endDrag();
        }
        // packed pair of NaN coordinates, meaning "unset"
        this.startTime = 9205357640488583168L;
        this.lastTime = 9205357640488583168L;
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onFling() {
    }

    @Override
    public final void onDrag(long delta) {
        LayoutCoords coords = (LayoutCoords) this.frameProvider.current();
        if (coords != null) {
            SelectionTracker tracker = this.dragState;
            if (coords.isAttached() && SelectionChecks.isTracking(tracker, ((Number) this.clockProvider.current()).longValue())) {
                this.pendingDelta = PointerOrigin.plus(this.pendingDelta, delta);
                // How far the layout's origin moved since the last commit; subtracting it keeps
                // the drag tied to the pointer, e.g. start 100, pending 30, origin moved 10 gives
                // 120.
                long layoutShift = PointerOrigin.minus(coords.positionOf(0L), this.lastTime);
                long newPosition = PointerOrigin.minus(PointerOrigin.plus(this.startTime, this.pendingDelta), layoutShift);
                // A rejected update keeps pendingDelta and the old base, so later deltas add up
                // until one is accepted.
                if (tracker.updateDrag(coords, newPosition, this.startTime, this.velocityTracker, true)) {
                    this.startTime = newPosition;
                    this.lastTime = coords.positionOf(0L);
                    this.pendingDelta = 0L;
                }
            }
        }
    }

    @Override
    public final void onCancel() {
        SelectionTracker tracker = this.dragState;
        if (SelectionChecks.isTracking(tracker, ((Number) this.clockProvider.current()).longValue())) {
            tracker.endDrag();
        }
        // Same unset marker as reset.
        this.startTime = 9205357640488583168L;
        this.lastTime = 9205357640488583168L;
    }
}

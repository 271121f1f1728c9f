/*
 * Converts Android MotionEvents into MotionPacket objects holding PointerData. buildPacket is the
 * entry point: it resets tracking when a single-pointer event's tool type or source changes, gives
 * each platform pointer id a stable long id from the increasing nextId counter, converts every
 * pointer (or one synthetic pointer for a touchpad swipe or pinch) through toPointerData, and then
 * prunes ids of lifted or vanished pointers. pointerIds, hoverIds and the hovering, tracking and
 * lastOrigin gesture state persist across calls; a cancel or outside event clears them all.
 */
package unnamed;

import android.util.SparseBooleanArray;
import android.util.SparseLongArray;
import android.view.MotionEvent;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;

public final class PointerTracker {
    /**
     * Only ever increases, including across resets, so a stable id is not handed out twice by one
     * tracker.
     */
    public long nextId;
    /**
     * Maps a live pointer's platform id to its stable id.
     */
    public SparseLongArray pointerIds;
    /**
     * Platform ids of pointers that hovered or came from a mouse tool; their ids survive an up in
     * prunePointers.
     */
    public SparseBooleanArray hoverIds;
    public ArrayList pointers;
    public InputDispatcher dispatcher;
    public int toolType;
    public int source;
    /**
     * Set on a down that starts a touchpad gesture or a button-less mouse or touchpad press;
     * cleared on up, cancel or outside.
     */
    public boolean hovering;
    /**
     * True while events are reported as one synthetic gesture pointer instead of real pointers.
     */
    public boolean tracking;
    /**
     * Screen anchor for gesture pointers, packed with x in the high 32 bits and y in the low 32.
     */
    public PointerOrigin lastOrigin;

    /**
     * Registers the pointer going down on ACTION_DOWN or ACTION_POINTER_DOWN, or pointer 0 on
     * ACTION_HOVER_ENTER; an id already mapped keeps its value.
     */
    public final void trackPointer(MotionEvent event) {
        SparseLongArray pointerIds = this.pointerIds;
        int actionMasked = event.getActionMasked();
        if (actionMasked != 0 && actionMasked != 5) {
            if (actionMasked == 9) {
                int pointerId = event.getPointerId(0);
                if (pointerIds.indexOfKey(pointerId) < 0) {
                    pointerIds.put(pointerId, nextId++);
                    return;
                }
            }
        } else {
            int actionIndex = event.getActionIndex();
            int pointerId = event.getPointerId(actionIndex);
            if (pointerIds.indexOfKey(pointerId) < 0) {
                pointerIds.put(pointerId, nextId++);
                // mouse pointers may hover
                if (event.getToolType(actionIndex) == 3) {
                    hoverIds.put(pointerId, true);
                }
            }
        }
    }

    /**
     * Only single-pointer events can reset; when tool or source differs from the last seen, both
     * id maps are cleared so ids of the old device aren't carried over, while nextId keeps
     * counting.
     */
    public final void resetOnSourceChange(MotionEvent event) {
        if (event.getPointerCount() == 1) {
            int toolType = event.getToolType(0);
            int source = event.getSource();
            if (toolType != this.toolType || source != this.source) {
                this.toolType = toolType;
                this.source = source;
                hoverIds.clear();
                pointerIds.clear();
                return;
            }
        }
    }

    /**
     * Returns null for cancel, outside and one-pointer pinch events, otherwise a packet that holds
     * the shared pointers list; that list is cleared and refilled on every call, so an earlier
     * packet's pointers change when the next event is built.
     */
    public final MotionPacket buildPacket(MotionEvent event, Projection projection) {
        SparseBooleanArray hoverIds = this.hoverIds;
        ArrayList pointers = this.pointers;
        int actionMasked = event.getActionMasked();
        // ACTION_CANCEL and ACTION_OUTSIDE go straight to the end, which clears all tracking and
        // returns null.
        if (actionMasked != 3 && actionMasked != 4) {
            // The reset runs before registration so a device change clears old ids before the new
            // pointer gets one.
            resetOnSourceChange(event);
            trackPointer(event);
            int hover;
            // Hover covers ACTION_HOVER_ENTER, ACTION_HOVER_MOVE and ACTION_HOVER_EXIT; scroll is
            // ACTION_SCROLL.
            if (actionMasked != 9 && actionMasked != 7 && actionMasked != 10) {
                hover = 0;
            } else {
                hover = 1;
            }
            int scroll = actionMasked == 8 ? 1 : 0;
            // Marks the hovering pointer so prunePointers keeps its id.
            if (hover != 0) {
                hoverIds.put(event.getPointerId(event.getActionIndex()), true);
            }
            // Index of the pointer going up: 0 on ACTION_UP, the action index on
            // ACTION_POINTER_UP, otherwise -1 so no index matches.
            int liftIndex = actionMasked != 1 ? actionMasked != 6 ? -1 : event.getActionIndex() : 0;
            pointers.clear();
            if (event.getActionMasked() == 0) {
                // classification 3 is a two-finger swipe, 5 a pinch
                int gesture = event.getClassification() != 3 && event.getClassification() != 5 ? 0 : 1;
                // Sources 8194 and 1048584 are the mouse and touchpad sources, the same pair
                // toPointerData checks.
                int mouseWithoutButtons = event.getButtonState() == 0 && (event.isFromSource(8194) || event.isFromSource(1048584)) ? 1 : 0;
                if (gesture != 0 || mouseWithoutButtons != 0) {
                    hovering = true;
                }
            }
            if (event.getClassification() != 3 && event.getClassification() != 5) {
                this.tracking = false;
                int pointerCount = event.getPointerCount();
                for (int index = 0; index < pointerCount; index++) {
                    // A pointer counts as down unless the event hovers, it is the one lifting, or
                    // it scrolls with no button held; e.g. on ACTION_POINTER_UP lifting index 1 of
                    // three, pointers 0 and 2 are down and 1 is not.
                    pointers.add(toPointerData(projection, event, null, index, hover == 0 && index != liftIndex && (scroll == 0 || event.getButtonState() != 0)));
                }
            } else {
                // A single-pointer pinch event produces no packet; on its up it also ends the
                // gesture state before pruning.
                if (event.getClassification() == 5 && event.getPointerCount() == 1) {
                    if (event.getActionMasked() == 1) {
                        hovering = false;
                        this.tracking = false;
                        lastOrigin = null;
                    }
                    prunePointers(event);
                    return null;
                }
                this.tracking = true;
                if (event.getActionMasked() == 0) {
                    float rawX = event.getRawX(0);
                    float rawY = event.getRawY(0);
                    long packedX = Float.floatToRawIntBits(rawX);
                    // The gesture's first down anchors at pointer 0's raw screen position.
                    lastOrigin = PointerOrigin.of(Float.floatToRawIntBits(rawY) & 0xffffffffL | packedX << 32);
                } else if (event.getActionMasked() == 5 && event.getClassification() == 5 && event.getPointerCount() == 2) {
                    // a pinch is anchored at the centre of both pointers
                    float rawX = event.getRawX(0);
                    float centerX = (event.getRawX(1) + rawX) / 2.0F;
                    float rawY = event.getRawY(0);
                    float centerY = (event.getRawY(1) + rawY) / 2.0F;
                    long packedX = Float.floatToRawIntBits(centerX);
                    lastOrigin = PointerOrigin.of(Float.floatToRawIntBits(centerY) & 0xffffffffL | packedX << 32);
                }
                // The whole gesture becomes one pointer at index 0 placed at lastOrigin and never
                // marked down.
                pointers.add(toPointerData(projection, event, lastOrigin, 0, false));
            }
            // Ending state on up after the pointers are built lets this event's pointers still see
            // hovering and tracking as they were.
            if (event.getActionMasked() == 1) {
                hovering = false;
                this.tracking = false;
                lastOrigin = null;
            }
            prunePointers(event);
            event.getEventTime();
            MotionPacket packet = new MotionPacket((byte) 28, false);
            packet.pointers = pointers;
            packet.event = event;
            VarHandle.storeStoreFence();
            return packet;
        }
        pointerIds.clear();
        hoverIds.clear();
        hovering = false;
        this.tracking = false;
        lastOrigin = null;
        return null;
    }

    /**
     * Builds one PointerData for the pointer at index: finds or assigns its stable id, packs
     * positions, maps the tool type to a pointer type, copies usable historical samples and adds
     * scroll, scale and pan values for scroll events and gestures.
     */
    public final PointerData toPointerData(Projection projection, MotionEvent event, PointerOrigin origin, int index, boolean pressed) {
        int pointerId = event.getPointerId(index);
        SparseLongArray pointerIds = this.pointerIds;
        int indexOfKey = pointerIds.indexOfKey(pointerId);
        long id;
        // A pointer never registered by trackPointer, such as a move from a pointer first seen
        // mid-stream, gets the next id here and is remembered.
        if (indexOfKey >= 0) {
            id = pointerIds.valueAt(indexOfKey);
        } else {
            id = this.nextId;
            this.nextId = 1L + id;
            pointerIds.put(pointerId, id);
        }
        float pressure = event.getPressure(index);
        float x = event.getX(index);
        float y = event.getY(index);
        long packedX = Float.floatToRawIntBits(x);
        // The event-relative position is kept unchanged as originalPosition, apart from the
        // screen-based positions below.
        long originalPosition = Float.floatToRawIntBits(y) & 0xffffffffL | packedX << 32;
        long screenPosition;
        long localPosition;
        // With an origin the screen position is the gesture anchor, not the pointer's own raw
        // position, and the local position is projected from that point.
        if (index == 0) {
            if (origin != null) {
                screenPosition = origin.packed;
            } else {
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                long packedRawX = Float.floatToRawIntBits(rawX);
                screenPosition = Float.floatToRawIntBits(rawY) & 0xffffffffL | packedRawX << 32;
            }
            localPosition = projection.screenToLocal(screenPosition);
        } else {
            if (origin != null) {
                screenPosition = origin.packed;
            } else {
                float rawX = event.getRawX(index);
                float rawY = event.getRawY(index);
                long packedRawX = Float.floatToRawIntBits(rawX);
                screenPosition = Float.floatToRawIntBits(rawY) & 0xffffffffL | packedRawX << 32;
            }
            localPosition = projection.screenToLocal(screenPosition);
        }
        // pointer type: 0 unknown, 1 touch, 2 mouse, 3 stylus, 4 eraser
        int toolType = event.getToolType(index);
        int type;
        if (toolType != 0) {
            type = 2;
            if (toolType == 1) {
                // A finger reported by a mouse or touchpad source stays type 2 (mouse) unless
                // hovering outside a tracked gesture; from any other source it is touch.
                if (!event.isFromSource(8194) && !event.isFromSource(1048584) || hovering && !this.tracking) {
                    type = 1;
                }
            } else if (toolType == 2) {
                type = 3;
            } else if (toolType != 3) {
                type = 4;
                if (toolType != 4) {
                    type = 0;
                }
            }
        } else {
            type = 0;
        }
        int historySize = event.getHistorySize();
        // Holds one PointSample per historical sample; samples with infinite or NaN coordinates
        // are left out, so the list can be shorter than historySize.
        ArrayList history = new ArrayList<>(historySize);
        int historyCount = event.getHistorySize();
        int historyIndex = 0;
        Float positiveScale;
        float scaleFactor;
        long panOffset;
        while (true) {
            // Reset on every pass, so each sample's scale and pan come from that sample alone, and
            // after the loop the current values start again from null, 1 and 0.
            positiveScale = null;
            panOffset = 0L;
            scaleFactor = 1.0F;
            if (historyIndex >= historyCount) {
                break;
            }
            float historicalX = event.getHistoricalX(index, historyIndex);
            float historicalY = event.getHistoricalY(index, historyIndex);
            // skip samples with infinite or NaN coordinates
            if ((Float.floatToRawIntBits(historicalX) & 0x7fffffff) < 2139095040
                    && (Float.floatToRawIntBits(historicalY) & 0x7fffffff) < 2139095040) {
                long historicalPosition = (long) Float.floatToRawIntBits(historicalX) << 32
                        | Float.floatToRawIntBits(historicalY) & 0xffffffffL;
                long historicalEventTime = event.getHistoricalEventTime(historyIndex);
                float historicalScale = event.getHistoricalAxisValue(52, index, historyIndex);
                Float boxedScale = historicalScale;
                // Only a positive scale is used; zero or negative leaves the factor at 1.
                if (historicalScale > 0.0F) {
                    positiveScale = boxedScale;
                }
                if (positiveScale != null) {
                    scaleFactor = positiveScale;
                }
                // Pan values are read only for two-finger swipes, and stay 0 otherwise.
                if (event.getClassification() == 3) {
                    float historicalPanX = event.getHistoricalAxisValue(50, index, historyIndex);
                    float historicalPanY = event.getHistoricalAxisValue(51, index, historyIndex);
                    panOffset = (long) Float.floatToRawIntBits(historicalPanX) << 32
                            | Float.floatToRawIntBits(historicalPanY) & 0xffffffffL;
                }
                history.add(new PointSample(historicalEventTime, historicalPosition, scaleFactor, panOffset, historicalPosition));
            }
            historyIndex++;
        }
        long scrollDelta;
        if (event.getActionMasked() == 8) {
            float horizontal = event.getAxisValue(10);
            // Vertical scroll is negated, and adding 0.0F turns -0.0 into 0.0 so a zero scroll
            // packs as all-zero bits.
            float vertical = -event.getAxisValue(9) + 0.0F;
            scrollDelta = (long) Float.floatToRawIntBits(horizontal) << 32 | Float.floatToRawIntBits(vertical) & 0xffffffffL;
        } else {
            scrollDelta = 0L;
        }
        // Scale is taken only for pinches and pan only for swipes, as in the history loop.
        if (event.getClassification() == 5) {
            float axisValue = event.getAxisValue(52, index);
            Float boxedScale = axisValue;
            if (axisValue > 0.0F) {
                positiveScale = boxedScale;
            }
            if (positiveScale != null) {
                scaleFactor = positiveScale;
            }
        }
        if (event.getClassification() == 3) {
            float panX = event.getAxisValue(50, index);
            float panY = event.getAxisValue(51, index);
            panOffset = (long) Float.floatToRawIntBits(panX) << 32 | Float.floatToRawIntBits(panY) & 0xffffffffL;
        }
        // False for pointers never marked in hoverIds.
        boolean canHover = hoverIds.get(event.getPointerId(index), false);
        long eventTime = event.getEventTime();
        PointerData data = new PointerData();
        data.id = id;
        data.uptime = eventTime;
        data.positionOnScreen = screenPosition;
        data.position = localPosition;
        data.down = pressed;
        data.pressure = pressure;
        data.type = type;
        data.canHover = canHover;
        data.history = history;
        data.scrollDelta = scrollDelta;
        data.scaleFactor = scaleFactor;
        data.panOffset = panOffset;
        data.originalPosition = originalPosition;
        VarHandle.storeStoreFence();
        return data;
    }

    /**
     * On ACTION_UP or ACTION_POINTER_UP the lifted pointer's ids are dropped unless it is in
     * hoverIds, so a hovering mouse keeps its id between presses.
     */
    public final void prunePointers(MotionEvent event) {
        SparseBooleanArray hoverIds = this.hoverIds;
        SparseLongArray pointerIds = this.pointerIds;
        int actionMasked = event.getActionMasked();
        if (actionMasked == 1 || actionMasked == 6) {
            int pointerId = event.getPointerId(event.getActionIndex());
            if (!hoverIds.get(pointerId, false)) {
                pointerIds.delete(pointerId);
                hoverIds.delete(pointerId);
            }
        }
        // drop ids whose pointers are no longer part of the event
        if (pointerIds.size() > event.getPointerCount()) {
            int i = pointerIds.size() - 1;
            // Walks from the last key so removeAt doesn't shift keys not yet visited; the inner
            // loop searches the event's pointers for the key and removes it only when none
            // matches.
            while (-1 < i) {
                int keyAt = pointerIds.keyAt(i);
                int pointerCount = event.getPointerCount();
                int pointerIndex = 0;
                while (true) {
                    if (pointerIndex < pointerCount) {
                        if (event.getPointerId(pointerIndex) != keyAt) {
                            pointerIndex++;
                            continue;
                        }
                    } else {
                        pointerIds.removeAt(i);
                        hoverIds.delete(keyAt);
                    }
                    i--;
                    break;
                }
            }
        }
    }
}

/*
 * Runs two press detectors on top of r. n follows vl1 segments from IndirectPointerEvent passes in
 * activeSegment, and O follows b13 changes from u03 passes in candidate. Each detector arms on a
 * down in a Main pass and labels J "waiting". A later Main pass then either confirms (J
 * "recognized", c1, j1) or resets through resetState. A Final pass drops a track when another
 * pressed item shows up and turns "recognized" back to "idle".
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DetectionStage extends r {

    /**
     * The b13 change armed by O; while it is non-null, O is waiting to confirm or drop it.
     */
    public b13 candidate;

    /**
     * The vl1 segment armed by n, with the same role for the segment track.
     */
    public vl1 activeSegment;

    public DetectionStage(rh2 settingsState, IndicationNodeFactory episodeStore, boolean enabled, boolean allNet, String baseUrl, xd3 settingsRepository, Lambda0 actionDelegate) {
        super(settingsState, episodeStore, enabled, allNet, baseUrl, settingsRepository, actionDelegate);
    }

    /**
     * Only the chosen track is cleared, so resetting one detector leaves the other's pending item
     * alone; b1 gets the same flag and J goes back to "idle".
     */
    public final void resetState(boolean forSegment) {
        if (forSegment) {
            activeSegment = null;
        } else {
            candidate = null;
        }
        b1(forSegment);
        J = "idle";
    }

    @Override
    public final void n(IndirectPointerEvent episode, v03 p) {
        ArrayList segments = (ArrayList) episode.l;
        f1();
        // The ClickPointerInputNode is created and attached through U0 only on the first call with
        // E set; the fence keeps its x write ahead of its publication.
        if (E && I == null) {
            ClickPointerInputNode ia = new ClickPointerInputNode();
            ia.x = this;
            VarHandle.storeStoreFence();
            U0(ia);
            I = ia;
        }
        if (p == v03.Main) {
            if (activeSegment != null) {
                // A segment is skipped only when h is set and both i and d are clear. If all are
                // skipped, the first segment is marked and the match is confirmed. Otherwise the
                // checks below decide and return; an empty list changes nothing.
                for (int i = 0, size1 = segments.size(); i < size1; i++) {
                    vl1 segment = (vl1) segments.get(i);
                    if (!segment.i) {
                        if (segment.h) {
                            if (!segment.d) {
                                continue;
                            }
                        }
                    }
                    // The threshold is the touchSlop of the ViewConfigurationValue found through
                    // hc1.k, read only once a segment is not skipped.
                    float threshold = ((ViewConfigurationValue) hc1.k(this, c50.t)).touchSlop();
                    for (int j = 0, size = segments.size(); j < size; j++) {
                        vl1 other = (vl1) segments.get(j);
                        // A segment with i set, or whose c lies farther than the slop from the
                        // active segment's c as ap2.d measures it, cancels the segment track.
                        long diff = ap2.e(other.c, activeSegment.c);
                        boolean far = Math.abs(ap2.d(diff)) > threshold;
                        if (other.i || far) {
                            resetState(true);
                            return;
                        }
                    }
                    return;
                }
                if (segments.isEmpty()) return;
                ((vl1) segments.get(0)).i = true;
                if (E) {
                    J = "recognized";
                    // c1 reads activeSegment.c, so the field is nulled only after this call.
                    c1(activeSegment.c, true);
                    j1();
                }
                activeSegment = null;
                return;
            }
            // The first segment that changed to down starts waiting. It is segments.get(0) that becomes
            // active, not necessarily the one that matched.
            for (int i = 0, size = segments.size(); i < size; i++) {
                vl1 segment = (vl1) segments.get(i);
                if (PointerChanges.changedToDown(segment)) {
                    vl1 first = (vl1) segments.get(0);
                    first.i = true;
                    activeSegment = first;
                    if (E) {
                        J = "waiting";
                        d1(first);
                    }
                    return;
                }
            }
        } else if (p == v03.Final) {
            if (activeSegment != null) {
                for (int i = 0, size = segments.size(); i < size; i++) {
                    vl1 segment = (vl1) segments.get(i);
                    // Another segment with i set while one is active means a second press, which
                    // drops the segment track.
                    if (segment.i && segment != activeSegment) {
                        resetState(true);
                        break;
                    }
                }
            }
            if (Objects.equals(J, "recognized")) {
                J = "idle";
            }
        }
    }

    @Override
    public final void q0() {
        rh2 z = this.z;
        if (z != null) {
            // The cancel is sent only when both z and M exist; M is cleared either way before the
            // candidate track resets.
            PendingPress pending = M;
            if (pending != null) {
                z.b(new PressCancel(pending));
            }
        }
        M = null;
        resetState(false);
    }

    @Override
    public final void O(u03 verse, v03 lastTime, long totalProgress) {
        super.O(verse, lastTime, totalProgress);
        if (lastTime == v03.Main) {
            if (candidate != null) {
                List transcriptions = verse.a;
                {
                    // The candidate is confirmed only when the list is not empty and every
                    // transcription passes h60.Q.
                    int index = 0, size = transcriptions.size();
                    while (index < size) {
                        b13 change = (b13) transcriptions.get(index);
                        if (!h60.Q(change)) break;
                        index++;
                    }
                    if (size > 0 && index >= size) {
                        ((b13) transcriptions.get(0)).a();
                        if (E) {
                            J = "recognized";
                            b13 active = candidate;
                            c1(active.c, false);
                            j1();
                        }
                        candidate = null;
                        return;
                    }
                }
                // a1 turns totalProgress into a position; a change with c() true or one that
                // h60.o0 flags against it drops the candidate, otherwise waiting goes on.
                long position = a1(totalProgress);
                for (int i = 0, size = transcriptions.size(); i < size; i++) {
                    b13 change = (b13) transcriptions.get(i);
                    if (change.c() || h60.o0(change, totalProgress, position)) {
                        resetState(false);
                        return;
                    }
                }
                return;
            }
            // With no candidate, O arms only when allChangedToDown reports true; the first change
            // gets a() and becomes the candidate.
            boolean found = PointerDowns.allChangedToDown(verse, true, false);
            if (found) {
                b13 first = (b13) verse.a.get(0);
                first.a();
                candidate = first;
                if (E) {
                    J = "waiting";
                    e1(first);
                }
            }
        } else if (lastTime == v03.Final) {
            if (candidate != null) {
                for (int i = 0, size = verse.a.size(); i < size; i++) {
                    b13 change = (b13) verse.a.get(i);
                    if (change.c() && change != candidate) {
                        resetState(false);
                        break;
                    }
                }
            }
            if (Objects.equals(J, "recognized")) {
                J = "idle";
            }
        }
    }

    @Override
    public final void F() {
        // Only the segment track is cleared; the candidate is kept.
        resetState(true);
    }

}

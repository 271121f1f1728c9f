/*
 * Wraps a media3 Timeline, with one shared empty instance, and copies a looked-up period's uid and
 * window index into the caller's q94.
 */
package unnamed;

import androidx.media3.common.Timeline;

/** media3's Timeline. */
public final class t94 {
    public static final t94 a = new t94(Timeline.EMPTY);
    public final Timeline timeline;

    public t94(Timeline timeline) {
        this.timeline = timeline;
    }

    public boolean p() {
        return timeline.isEmpty();
    }

    public int b(Object uid) {
        return timeline.getIndexOfPeriod(uid);
    }

    /**
     * Fills the caller's reused Period in place, then mirrors its uid and windowIndex into b and
     * c, so callers read those fields directly.
     */
    public q94 f(int periodIndex, q94 period, boolean setIds) {
        timeline.getPeriod(periodIndex, period.period, setIds);
        period.b = period.period.uid;
        period.c = period.period.windowIndex;
        return period;
    }
}

package unnamed;

import androidx.media3.common.Timeline;

/** media3's Timeline.Period: its uid b and window index c. */
public final class q94 {
    public final Timeline.Period period = new Timeline.Period();
    public Object b;
    public int c;
}

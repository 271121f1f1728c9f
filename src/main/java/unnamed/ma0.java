package unnamed;

import androidx.media3.common.text.CueGroup;
import java.util.List;

/** media3's CueGroup: its cues a. */
public final class ma0 {
    public final List a;

    public ma0(CueGroup group) {
        this.a = group.cues;
    }
}

package unnamed;

import androidx.media3.common.Tracks;
import java.util.List;

/** media3's Tracks: its groups a. */
public final class db4 {
    public final List a;

    public db4(Tracks tracks) {
        this.a = tracks.getGroups();
    }
}

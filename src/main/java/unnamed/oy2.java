package unnamed;

import androidx.media3.common.Tracks;

/** media3's Player, as PlayerView's listener reads it. */
public interface oy2 {
    boolean H(int command);

    t94 R();

    int s();

    Tracks t();

    int G();

    int x();
}

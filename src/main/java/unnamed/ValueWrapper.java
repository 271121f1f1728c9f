package unnamed;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * Makes one value picked by kind, from first, when it is first asked for.
 */
public final class ValueWrapper implements Lambda0 {
    public Object first;
    public final byte kind;

    public ValueWrapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 12:
                {
                    // The app's one player. It takes audio focus and pauses when the audio output
                    // goes (headphones unplugged); seeking back or forward moves by 10 s, as the
                    // notification's -10 s and +10 s buttons say.
                    PlayerController player = (PlayerController) first;
                    ExoPlayer exoPlayer = new ExoPlayer.Builder(player.context)
                            .setAudioAttributes(AudioAttributes.DEFAULT, true)
                            .setHandleAudioBecomingNoisy(true)
                            .setSeekBackIncrementMs(10000L)
                            .setSeekForwardIncrementMs(10000L)
                            .build();
                    exoPlayer.addListener(player.listener);
                    return exoPlayer;
                }
            default:
                throw new IllegalStateException("no value of kind " + kind);
        }
    }
}

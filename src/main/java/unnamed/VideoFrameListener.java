package unnamed;

import android.media.MediaFormat;

/** media3's VideoFrameMetadataListener: told about each video frame as it is rendered. */
public interface VideoFrameListener {
    void onVideoFrameRendered(long presentationTimeUs, long releaseTimeNs, Listener callback, MediaFormat inputFormat);
}

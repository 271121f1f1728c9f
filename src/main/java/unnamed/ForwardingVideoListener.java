/*
 * Fans each rendered-frame callback out to two receivers, passing the same timestamps, callback
 * and format to the primary listener first and then to the secondary sink.
 */
package unnamed;

import android.media.MediaFormat;

public final class ForwardingVideoListener implements VideoFrameListener
{
    public VideoFrameListener primary;
    public FrameRenderSink secondary;

    @Override
    public final void onVideoFrameRendered(long presentationTimeUs, long releaseTimeNs, Listener callback, MediaFormat inputFormat)
    {
        FrameRenderSink secondary = this.secondary;
        VideoFrameListener primary = this.primary;
        // Both fields must be non-null, and if primary throws, the secondary sink does not see
        // this frame.
        primary.onVideoFrameRendered(presentationTimeUs, releaseTimeNs, callback, inputFormat);
        secondary.onVideoFrameRendered(presentationTimeUs, releaseTimeNs, callback, inputFormat);
    }
}

/*
 * A playback clock that advances from a base position in microseconds, using
 * SystemClock.elapsedRealtime while started and scaling by the playback speed.
 */
package unnamed;

import android.os.SystemClock;

public final class StandardClock implements PlaybackClock
{
    public long positionUs;
    public PlaybackParameters playbackParameters;
    public boolean isStarted;
    public long startTimeMs;

    @Override
    public final PlaybackParameters getPlaybackParameters()
    {
        return this.playbackParameters;
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters playbackParameters)
    {
        // The position so far is folded into the base at the old speed before the new parameters
        // take effect.
        if (this.isStarted) {
            long currentPositionUs = this.getPositionUs();
            this.resetPosition(currentPositionUs);
        }
        this.playbackParameters = playbackParameters;
    }

    @Override
    public final long getPositionUs()
    {
        long basePositionUs = this.positionUs;
        if (this.isStarted) {
            long elapsedSinceStartMs = SystemClock.elapsedRealtime() - this.startTimeMs;
            PlaybackParameters parameters = this.playbackParameters;
            // For example, a base of 2,000,000 us started 500 ms ago at speed 1 gives 500,000 +
            // 2,000,000 = 2,500,000 us.
            return (parameters.speed == 1.0F
                    ? MathUtils.msToUs(elapsedSinceStartMs)
                    : elapsedSinceStartMs * parameters.scaledUsPerMs) + basePositionUs;
        }
        return basePositionUs;
    }

    public final void start()
    {
        // Repeated calls keep the first start time.
        if (this.isStarted == false) {
            this.startTimeMs = SystemClock.elapsedRealtime();
            this.isStarted = true;
        }
    }

    public final void resetPosition(long positionUs)
    {
        this.positionUs = positionUs;
        // Rebasing the start time while running makes the new position count from now.
        if (this.isStarted) {
            this.startTimeMs = SystemClock.elapsedRealtime();
        }
    }
}

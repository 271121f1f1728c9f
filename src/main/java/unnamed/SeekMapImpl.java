/*
 * Constant-bitrate seek map over a byte range: getSeekPoints turns a time into a byte offset by
 * scaling with the bitrate and the range's share of totalBytes, and getDurationUs divides
 * totalBytes by the bitrate. Both read the SeekState in data, which must be set with non-zero
 * bitrate and totalBytes before either call.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.math.BigInteger;

public final class SeekMapImpl implements SeekMap {
    public SeekState data;

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        SeekState data = this.data;
        // Bitrate is in bytes per second here, so this is the byte count for timeUs.
        long target = data.mediaInfo.bitrate * timeUs / 1000000L;
        long start = data.start;
        BigInteger targetValue = BigInteger.valueOf(target);
        long end = data.end;
        // interpolate linearly over the byte range, starting a little early
        long guess = MathUtils.clamp(targetValue.multiply(BigInteger.valueOf(end - start)).divide(BigInteger.valueOf(data.totalBytes)).longValue() + start
                - 30000L, data.start, end - 1L);
        // Both points are the same, so callers get a single candidate.
        SeekPoint point = new SeekPoint(timeUs, guess);
        SeekPoints points = new SeekPoints();
        points.first = point;
        points.second = point;
        VarHandle.storeStoreFence();
        return points;
    }

    @Override
    public final long getDurationUs() {
        SeekState data = this.data;
        MediaInfo mediaInfo = data.mediaInfo;
        // E.g. totalBytes 1000000 at 16000 bytes per second gives 62500000 µs; integer division
        // rounds down.
        return data.totalBytes * 1000000L / mediaInfo.bitrate;
    }
}

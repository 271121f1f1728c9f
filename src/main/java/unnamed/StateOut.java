/*
 * A serializable value record of an episode's playback state: position, optional duration, watched
 * flag, update time and sequence number. It has field-by-field equality, hashing and a readable
 * string form.
 */
package unnamed;

import kotlinx.serialization.Serializable;

@Serializable
public final class StateOut
{
    public static final StateOutCompanion Companion = new StateOutCompanion();

    public String episodeId;
    public String feedId;
    public long positionS;
    /**
     * This is nullable, unlike positionS, so an unknown duration is kept apart from zero.
     */
    public Long durationS;
    public boolean watched;
    public double updatedAt;
    public long seq;

    @Override
    public final int hashCode()
    {
        // Folds the seven fields into the hash with a multiplier of 31 in declaration order.
        // episodeId is dereferenced directly, so it must be non-null here, while a null feedId or
        // durationS counts as 0.
        int result = episodeId.hashCode() * 31;
        result = StringUtils2.hashLong((result + (feedId == null ? 0 : feedId.hashCode())) * 31, 31, positionS);
        result = StringBuilders.hashBoolean((result + (durationS != null ? durationS.hashCode() : 0)) * 31, 31, watched);
        result = (Double.hashCode(updatedAt) + result) * 31;
        return Long.hashCode(seq) + result;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other) {
            return true;
        } else if (!(other instanceof StateOut)) {
            return false;
        } else {
            StateOut that = (StateOut) other;
            // Fields are compared in declaration order, and the first mismatch decides the result.
            if (!StringUtils.areEqual(this.episodeId, that.episodeId)) {
                return false;
            } else if (!StringUtils.areEqual(this.feedId, that.feedId)) {
                return false;
            } else if (this.positionS != that.positionS) {
                return false;
            } else if (!StringUtils.areEqual(this.durationS, that.durationS)) {
                return false;
            } else if (this.watched != that.watched) {
                return false;
            } else {
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // matches the Double.hashCode used in hashCode.
                double ownUpdatedAt = this.updatedAt;
                double otherUpdatedAt = that.updatedAt;
                if (Double.compare(ownUpdatedAt, otherUpdatedAt) != 0) {
                    return false;
                } else {
                    long ownSeq = this.seq;
                    long otherSeq = that.seq;
                    if (ownSeq != otherSeq) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
    }

    @Override
    public final String toString()
    {
        String episodeId = this.episodeId;
        String feedId = this.feedId;
        long positionS = this.positionS;
        Long durationS = this.durationS;
        boolean watched = this.watched;
        double updatedAt = this.updatedAt;
        long seq = this.seq;
        // Builds text like StateOut(episodeId=e1, feedId=null, positionS=30, durationS=null,
        // watched=false, updatedAt=1.5, seq=2).
        StringBuilder builder = StringUtils2.builderOf("StateOut(episodeId=", episodeId, ", feedId=", feedId, ", positionS=");
        builder.append(positionS);
        builder.append(", durationS=");
        builder.append(durationS);
        builder.append(", watched=");
        builder.append(watched);
        builder.append(", updatedAt=");
        builder.append(updatedAt);
        builder.append(", seq=");
        builder.append(seq);
        builder.append(")");
        return builder.toString();
    }
}

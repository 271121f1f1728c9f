/*
 * Holds one episode record as exchanged with an API, made serializable with kotlinx.serialization,
 * with value-based equality, hashing and a readable dump. All seventeen properties are public and
 * mutable. equals, hashCode and toString each walk them in declared order, so a new property must
 * be added to all three and to the child-serializer table at the same position.
 */
package unnamed;

import kotlinx.serialization.Serializable;

@Serializable
public final class ApiEpisode {
    public static final ApiEpisodeCompanion Companion = new ApiEpisodeCompanion();
    /**
     * One slot per property in declaration order. Only slot 3, which matches media, holds a
     * serializer; it is built lazily from SerializerFactory kind 15 in publication mode, and every
     * other slot is null.
     */
    public static final LazyValue[] $childSerializers = {
            null,
            null,
            null,
            StringUtils.lazy(LazyMode.PUBLICATION, new SerializerFactory((byte) 15)),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
    };

    public String episodeId;
    public String feedId;
    public String feedTitle;
    /**
     * Sits at index 3 of $childSerializers, so moving or removing this property means moving that
     * slot too.
     */
    public MediaKind media;
    public String title;
    public String summary;
    public Double publishedAt;
    public Long durationS;
    public Integer season;
    public Integer episode;
    public String mediaUrl;
    public String mediaType;
    public Long mediaSize;
    public String imageUrl;
    public ApiImage image;
    public Double goneAt;
    public ProgressRecord state;

    @Override
    public final boolean equals(Object other) {
        // The identity check comes first, then a type check. The class is final, so instanceof
        // here accepts only ApiEpisode itself.
        if (this == other) return true;
        if (!(other instanceof ApiEpisode)) return false;
        ApiEpisode ep = (ApiEpisode) other;
        // media is compared by reference, and every other property goes through
        // StringUtils.areEqual. Two episodes that differ only in state or goneAt are therefore
        // unequal.
        return StringUtils.areEqual(this.episodeId, ep.episodeId)
                && StringUtils.areEqual(this.feedId, ep.feedId)
                && StringUtils.areEqual(this.feedTitle, ep.feedTitle)
                && this.media == ep.media
                && StringUtils.areEqual(this.title, ep.title)
                && StringUtils.areEqual(this.summary, ep.summary)
                && StringUtils.areEqual(this.publishedAt, ep.publishedAt)
                && StringUtils.areEqual(this.durationS, ep.durationS)
                && StringUtils.areEqual(this.season, ep.season)
                && StringUtils.areEqual(this.episode, ep.episode)
                && StringUtils.areEqual(this.mediaUrl, ep.mediaUrl)
                && StringUtils.areEqual(this.mediaType, ep.mediaType)
                && StringUtils.areEqual(this.mediaSize, ep.mediaSize)
                && StringUtils.areEqual(this.imageUrl, ep.imageUrl)
                && StringUtils.areEqual(this.image, ep.image)
                && StringUtils.areEqual(this.goneAt, ep.goneAt)
                && StringUtils.areEqual(this.state, ep.state);
    }

    @Override
    public final int hashCode() {
        // Folds the properties with a multiplier of 31 in declared order. episodeId and media are
        // dereferenced directly, so hashCode throws NullPointerException if either is null.
        // Properties tested against null below add 0 when null.
        int h = StringBuilders.hashString(
                StringBuilders.hashString(this.episodeId.hashCode() * 31, 31, this.feedId), 31, this.feedTitle);
        h = StringBuilders.hashString((this.media.hashCode() + h) * 31, 31, this.title);
        // With summary null this step only multiplies; for example, h = 2 becomes 62.
        h = (h + (this.summary == null ? 0 : this.summary.hashCode())) * 31;
        h = (h + (this.publishedAt == null ? 0 : this.publishedAt.hashCode())) * 31;
        h = (h + (this.durationS == null ? 0 : this.durationS.hashCode())) * 31;
        h = (h + (this.season == null ? 0 : this.season.hashCode())) * 31;
        h = StringBuilders.hashString((h + (this.episode == null ? 0 : this.episode.hashCode())) * 31, 31, this.mediaUrl);
        h = (h + (this.mediaType == null ? 0 : this.mediaType.hashCode())) * 31;
        h = (h + (this.mediaSize == null ? 0 : this.mediaSize.hashCode())) * 31;
        h = (h + (this.imageUrl == null ? 0 : this.imageUrl.hashCode())) * 31;
        // image contributes the hash of its value field, not ApiImage.hashCode.
        h = (h + (this.image == null ? 0 : this.image.value.hashCode())) * 31;
        h = (h + (this.goneAt == null ? 0 : this.goneAt.hashCode())) * 31;
        int stateH = (this.state == null) ? 0 : this.state.hashCode();
        // state is added last without a trailing multiplication by 31.
        return h + stateH;
    }

    @Override
    public final String toString() {
        // Each field is read once into a local before building, so every property appears exactly
        // as read at that moment.
        String ep = this.episodeId;
        String feed = this.feedId;
        String ft = this.feedTitle;
        MediaKind m = this.media;
        String t = this.title;
        String s = this.summary;
        Double pub = this.publishedAt;
        Long dur = this.durationS;
        Integer se = this.season;
        Integer e = this.episode;
        String mu = this.mediaUrl;
        String mt = this.mediaType;
        Long ms = this.mediaSize;
        String iu = this.imageUrl;
        ApiImage img = this.image;
        Double ga = this.goneAt;
        ProgressRecord st = this.state;
        // The label strings interleave with the values in output order, giving text such as
        // ApiEpisode(episodeId=e1, feedId=f1, feedTitle=...).
        StringBuilder sb = StringUtils2.newBuilder("ApiEpisode(episodeId=", ep, ", feedId=", feed, ", feedTitle=");
        sb.append(ft);
        sb.append(", media=");
        sb.append(m);
        sb.append(", title=");
        StringUtils2.appendPairs(sb, t, ", summary=", s, ", publishedAt=");
        sb.append(pub);
        sb.append(", durationS=");
        sb.append(dur);
        sb.append(", season=");
        sb.append(se);
        sb.append(", episode=");
        sb.append(e);
        sb.append(", mediaUrl=");
        StringUtils2.appendPairs(sb, mu, ", mediaType=", mt, ", mediaSize=");
        sb.append(ms);
        sb.append(", imageUrl=");
        sb.append(iu);
        sb.append(", image=");
        sb.append(img);
        sb.append(", goneAt=");
        sb.append(ga);
        sb.append(", state=");
        sb.append(st);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Pairs a feed with a description that may be null, as a value object whose equality, hash and
 * text form all use both fields.
 */
package unnamed;

public final class ApiFeedDetail {
    public Feed feed;
    public String description;

    public ApiFeedDetail(Feed feed, String description) {
        this.feed = feed;
        this.description = description;
    }

    @Override
    public final String toString() {
        return "ApiFeedDetail(feed=" + this.feed + ", description=" + this.description + ")";
    }

    @Override
    public final int hashCode() {
        // The feed must be non-null here and in equals, or they throw NullPointerException; a null
        // description hashes as 0, so a feed hashing to 7 with no description gives 7 * 31 + 0 =
        // 217.
        return (this.feed.hashCode() * 31) + (this.description == null ? 0 : this.description.hashCode());
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApiFeedDetail)) {
            return false;
        }
        ApiFeedDetail other2 = (ApiFeedDetail) other;
        return this.feed.equals(other2.feed) && Equality.areEqual(this.description, other2.description);
    }
}

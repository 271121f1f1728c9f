package unnamed;

/** A piece of a description: a the text shown, b the link it opens (null for plain text). */
public final class DescriptionSegment {
    public String a;
    public String b;
}

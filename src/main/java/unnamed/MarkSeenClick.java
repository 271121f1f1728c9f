package unnamed;

/** The top bar's mark-seen click (kind 2): onMarkSeen (k) with the episode (l). */
public final class MarkSeenClick implements Lambda0 {
    public final byte kind;
    public Object onMarkSeen;
    public Object feedItem;

    public MarkSeenClick(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object a() {
        return ((Lambda1) onMarkSeen).b(feedItem);
    }
}

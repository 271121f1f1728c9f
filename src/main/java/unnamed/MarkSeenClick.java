package unnamed;

/** The top bar's mark-seen click (kind 2): onMarkSeen (k) with the episode (l). */
public final class MarkSeenClick implements Lambda0 {
    public final byte kind;
    public Object k;
    public Object l;

    public MarkSeenClick(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object a() {
        return ((Lambda1) k).b(l);
    }
}

package unnamed;

/** The old and the new holder of a changed item. */
public final class ChangePair {
    public m93 oldHolder;
    public m93 newHolder;
}

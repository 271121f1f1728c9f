package unnamed;

/** A state with an active flag and a level. */
public final class StateOwner {
    public boolean active;
    public int level;
}

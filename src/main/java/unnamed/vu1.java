package unnamed;

/** The layout node's constructor. */
public final class vu1 {
    public static final pt1 b0 = new pt1((byte) 0);
}

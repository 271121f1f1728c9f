package unnamed;

/** An update applied to a state or a listener. */
public interface Applier {
    void applyTo(Object state);
}

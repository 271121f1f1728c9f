package unnamed;

/** media3's TrackSelectionOverride, under the key of the group it overrides. */
public final class Entry {
    public Object key;
}

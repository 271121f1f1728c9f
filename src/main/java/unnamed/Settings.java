/*
 * Holds a snapshot of a Builder's values. The constructor copies its entries map and filter set,
 * so later changes to the builder don't reach them, but the names array is the builder's own
 * array.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** media3's DefaultTrackSelector.Parameters, as its Builder builds it. */
public final class Settings {
    public final Map entries;
    public final Set filter;
    public final int state;
    public final String[] names;
    public final int flags;
    /**
     * The constructor never sets these, so the flags start false and mappings and flagStates start
     * null until a caller assigns them.
     */
    public boolean includeHidden;
    public boolean includeSystem;
    public boolean includeUpdated;
    public boolean includeDisabled;
    public boolean includeSharedUid;
    public boolean includeSignatures;
    public boolean includeMetadata;
    public SparseArray mappings;
    public SparseBooleanArray flagStates;

    public Settings(Builder builder) {
        entries = new HashMap(builder.entries);
        filter = new HashSet(builder.filter);
        state = builder.state;
        // The same array as the builder's, not a copy: a later change to builder.names shows here
        // too.
        names = builder.names;
        flags = builder.flags;
    }
}

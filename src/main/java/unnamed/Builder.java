/*
 * Holds editable selection state: entries keyed by each entry's key, a set of flagged indices, a
 * state code, names and flags. copyFrom resets everything from a Settings, the setters change one
 * part and return this so calls chain, and subclasses supply putEntry and build.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * media3's TrackSelectionParameters.Builder: overrides by key, the disabled set, the state, the
 * names and the flags.
 */
public abstract class Builder {
    public final Map entries = new HashMap();
    public final Set filter = new HashSet();
    public int state;
    public String[] names = new String[0];
    public int flags;

    public Builder() {
    }

    public Builder(int state) {
        this.state = state;
    }

    /**
     * Clears before copying so nothing from earlier edits survives; names takes the same array
     * reference as settings.
     */
    public void copyFrom(Settings settings) {
        entries.clear();
        entries.putAll(settings.entries);
        filter.clear();
        filter.addAll(settings.filter);
        state = settings.state;
        names = settings.names;
        flags = settings.flags;
    }

    public abstract void putEntry(Entry entry);

    public abstract Settings build();

    public Builder addEntryChecked(Entry entry) {
        // A later entry with the same key replaces the earlier one.
        entries.put(entry.key, entry);
        return this;
    }

    public Builder setFlag(int index, boolean on) {
        // Adding or removing an index already in that state changes nothing.
        if (on) filter.add(index);
        else filter.remove(index);
        return this;
    }

    public Builder setNames(String[] names) {
        this.names = names;
        return this;
    }

    public Builder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public Builder setEmpty() {
        entries.clear();
        return this;
    }

    public Builder setStateDone() {
        state = -3;
        return this;
    }

    public Builder setCompleted() {
        throw new UnsupportedOperationException();
    }

    public Builder setReady() {
        throw new UnsupportedOperationException();
    }
}

/*
 * Builder for Settings that starts from an existing Settings and writes its inclusion flags,
 * per-key mappings and flag states back out in build. The constructor copies the base fields
 * through copyFrom, copies each inner map and clones flagStates so edits here don't reach the
 * source. Most overrides call the base method and return this for chaining, while putEntry and
 * setStateDone write base fields directly. build hands over the builder's own mappings and
 * flagStates objects, so edits through this builder after build show in the built Settings.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.lang.invoke.VarHandle;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SettingsBuilder extends Builder {
    public boolean includeHidden;
    public boolean includeSystem;
    public boolean includeUpdated;
    public boolean includeDisabled;
    public boolean includeSharedUid;
    public boolean includeSignatures;
    public boolean includeMetadata;
    public SparseArray mappings;
    public SparseBooleanArray flagStates;

    public SettingsBuilder(Settings settings) {
        super(0);
        copyFrom(settings);
        includeHidden = settings.includeHidden;
        includeSystem = settings.includeSystem;
        includeUpdated = settings.includeUpdated;
        includeDisabled = settings.includeDisabled;
        includeSharedUid = settings.includeSharedUid;
        includeSignatures = settings.includeSignatures;
        includeMetadata = settings.includeMetadata;
        SparseArray source = settings.mappings;
        SparseArray mapping = new SparseArray<>();
        // deep copy, one map per key
        for (int i = 0; i < source.size(); i++) {
            // Copies one level deep: each map is new, but the keys and values inside are shared
            // with the source.
            mapping.put(source.keyAt(i), new HashMap<>((Map) source.valueAt(i)));
        }
        mappings = mapping;
        flagStates = settings.flagStates.clone();
    }

    @Override
    public final void putEntry(Entry entry) {
        // Writes straight into entries by key, replacing any earlier entry with that key, without
        // what addEntryChecked adds.
        entries.put(entry.key, entry);
    }

    @Override
    public final Builder setCompleted() {
        super.setCompleted();
        return this;
    }

    @Override
    public final Builder setFlags(int flags) {
        super.setFlags(flags);
        return this;
    }

    @Override
    public final Builder setStateDone() {
        // Sets -3 directly instead of calling the base method.
        state = -3;
        return this;
    }

    @Override
    public final Builder addEntryChecked(Entry entry) {
        super.addEntryChecked(entry);
        return this;
    }

    @Override
    public final Builder setReady() {
        super.setReady();
        return this;
    }

    @Override
    public final Builder setNames(String[] names) {
        super.setNames(names);
        return this;
    }

    @Override
    public final Builder setEmpty() {
        super.setEmpty();
        return this;
    }

    @Override
    public final Builder setFlag(int idx, boolean on) {
        super.setFlag(idx, on);
        return this;
    }

    @Override
    public final Settings build() {
        // The base fields come from the builder through the Settings constructor; the fields below
        // are set afterwards.
        Settings result = new Settings(this);
        result.includeHidden = includeHidden;
        result.includeSystem = includeSystem;
        result.includeUpdated = includeUpdated;
        result.includeDisabled = includeDisabled;
        result.includeSharedUid = includeSharedUid;
        result.includeSignatures = includeSignatures;
        result.includeMetadata = includeMetadata;
        result.mappings = mappings;
        result.flagStates = flagStates;
        VarHandle.storeStoreFence();
        return result;
    }

    /**
     * Clears and then adds, so passing the filter's own set leaves it empty.
     */
    public final void replaceFilter(Set newFilter) {
        filter.clear();
        filter.addAll(newFilter);
    }

    /**
     * Leaves mappings and flagStates null, so build then yields Settings with null ones unless
     * they are set first.
     */
    public SettingsBuilder() {}
}

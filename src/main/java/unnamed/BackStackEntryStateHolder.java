/*
 * Gives each back-stack entry a key that survives recreation by storing it in the entry's saved
 * values. On clearing, it drops that key's saved state from the holder reached through holderRef,
 * unless a registry is still registered under the key. holderRef must be set before onCleared
 * runs.
 */
package unnamed;

import java.util.UUID;

public final class BackStackEntryStateHolder extends ClearableModel {
    public final String entryKey;
    public WeakRefHolder holderRef;

    public BackStackEntryStateHolder(ViewModelHolder viewModelHolder) {
        String str = (String) viewModelHolder.get("SaveableStateHolder_BackStackEntryKey");
        if (str == null) {
            str = UUID.randomUUID().toString();
            viewModelHolder.set(str, "SaveableStateHolder_BackStackEntryKey");
        }
        this.entryKey = str;
    }

    @Override
    public final void onCleared() {
        WeakRefHolder holder = this.holderRef;
        if (holder == null) {
            StringUtils.throwUninitialized("saveableStateHolderRef");
            throw null;
        }
        SaveableStates stateHolder = (SaveableStates) holder.ref.get();
        if (stateHolder != null) {
            KeyedMap registries = stateHolder.registries;
            String str = this.entryKey;
            // Saved state is dropped only when no registry is registered under this key.
            if (registries.lookup(str) == null) {
                stateHolder.savedStates.remove(str);
            }
        }
        WeakRefHolder currentHolder = this.holderRef;
        if (currentHolder == null) {
            StringUtils.throwUninitialized("saveableStateHolderRef");
            throw null;
        }
        currentHolder.ref.clear();
    }
}

/*
 * Pairs a key with a JSON string and gives value-based equality, hashing and a readable text form.
 */
package unnamed;

import java.util.Objects;

public final class ListingRow {
    public final String key;
    public final String json;

    public ListingRow(String key, String json) {
        // Throws NullPointerException on a null key; json is not checked here.
        key.getClass();
        this.key = key;
        this.json = json;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ListingRow)) return false;
        ListingRow that = (ListingRow) other;
        return Objects.equals(this.key, that.key) && this.json.equals(that.json);
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as key.hashCode() * 31 + json.hashCode(), over the same fields
        // equals compares.
        int result = key.hashCode();
        result = result * 31 + json.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return StringUtils2.join("ListingRow(key=", key, ", json=", json, ")");
    }
}

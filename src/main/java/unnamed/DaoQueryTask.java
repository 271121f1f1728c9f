/*
 * Runs one of many small database or state operations, chosen by kind, against the target passed
 * to execute, with the key field as its only argument. The caller must set key and pass a target
 * of the type the kind expects: a SqlDatabase for query kinds and the default, a WriteTransaction
 * for write kinds, an EpisodeStateBuilder for kinds 17 and 18, and CleanupSettings for kind 25;
 * any other type fails with ClassCastException. Each SQL kind prepares a statement, binds key as
 * parameter 1 (kinds 27 and 28 use key as the SQL text instead), reads rows and closes the
 * statement in a finally block. Write kinds return Unit.INSTANCE, while read kinds return a list,
 * a Boolean, a Long, a String or null.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;

import kotlin.Unit;

public final class DaoQueryTask implements QueryRunner {
    /**
     * The single input for every kind: a bound SQL parameter, a lookup id, a value to write, or,
     * for kinds 27 and 28, the whole SQL text. It must be set before execute is called.
     */
    public String key;
    /**
     * Selects the branch in execute; any value outside 0 through 28 runs the default listings
     * lookup.
     */
    public final byte kind;

    public DaoQueryTask(byte kind) {
        this.kind = kind;
    }

    /**
     * Dispatches on kind. Every SQL branch closes its statement in finally, so the statement is
     * released even when binding or reading throws.
     */
    @Override
    public final Object execute(Object target) {
        switch (kind) {
            case 0: {
                String key = this.key;
                WriteTransaction txn = (WriteTransaction) target;
                // Stores key into the transaction under Templates.current.
                txn.set(Templates.current, key);
                return Unit.INSTANCE;
            }
            case 1: {
                String key = this.key;
                SqlDatabase db = (SqlDatabase) target;
                // Collects every work_spec_id whose dependency row names key as prerequisite; the
                // list is empty when there are none.
                SqlStatement stmt = db.prepare("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
                try {
                    // bindString takes the value first and the 1-based parameter index second.
                    stmt.bindString(key, 1);
                    ArrayList ids = new ArrayList();
                    while (stmt.step()) {
                        String item = stmt.getString(0);
                        ids.add(item);
                    }
                    return ids;
                } finally {
                    stmt.close();
                }
            }
            case 2: {
                String key = this.key;
                SqlDatabase db = (SqlDatabase) target;
                // The query yields 1 when no prerequisite of work spec key is in a state other
                // than 2. The result is therefore true when all prerequisites are in state 2 or
                // when there are none.
                SqlStatement stmt = db.prepare("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
                try {
                    stmt.bindString(key, 1);
                    boolean satisfied;
                    if (stmt.step()) {
                        long raw = stmt.getLong(0);
                        // The 0/1 column is turned into a boolean; if step finds no row, false is
                        // returned.
                        satisfied = ((int) raw != 0);
                    } else {
                        satisfied = false;
                    }
                    return satisfied;
                } finally {
                    stmt.close();
                }
            }
            case 3: {
                String key = this.key;
                SqlDatabase db = (SqlDatabase) target;
                // Kinds 3, 4 and 5 each delete every row matching key from one table; step runs
                // the statement once and its return value is ignored.
                SqlStatement stmt = db.prepare("DELETE FROM download_failures WHERE episode_id = ?");
                try {
                    stmt.bindString(key, 1);
                    stmt.step();
                    return Unit.INSTANCE;
                } finally {
                    stmt.close();
                }
            }
            case 4: {
                String key = this.key;
                SqlDatabase db = (SqlDatabase) target;
                SqlStatement stmt = db.prepare("DELETE FROM show_overrides WHERE feed_id = ?");
                try {
                    stmt.bindString(key, 1);
                    stmt.step();
                    return Unit.INSTANCE;
                } finally {
                    stmt.close();
                }
            }
            case 5: {
                String key = this.key;
                SqlDatabase db = (SqlDatabase) target;
                SqlStatement stmt = db.prepare("DELETE FROM downloads WHERE episode_id = ?");
                try {
                    stmt.bindString(key, 1);
                    stmt.step();
                    return Unit.INSTANCE;
                } finally {
                    stmt.close();
                }
            }
            // Kinds 6 to 9, 11 to 15, 19 to 22 and 24 all make the same single writeKey call with
            // key.
            case 6: {
                String key = this.key;
                WriteTransaction txn = (WriteTransaction) target;
                // getClass() here only makes a null target throw NullPointerException before
                // anything is written.
                txn.getClass();
                WriteQueries.writeKey(txn, key);
                return Unit.INSTANCE;
            }
            case 7: {
                String key = this.key;
                WriteTransaction txn = (WriteTransaction) target;
                txn.getClass();
                WriteQueries.writeKey(txn, key);
                return Unit.INSTANCE;
            }
            case 8: {
                String key = this.key;
                WriteTransaction txn = (WriteTransaction) target;
                txn.getClass();
                WriteQueries.writeKey(txn, key);
                return Unit.INSTANCE;
            }
            case 9: {
                String key = this.key;
                WriteTransaction txn = (WriteTransaction) target;
                txn.getClass();
                WriteQueries.writeKey(txn, key);
                return Unit.INSTANCE;
            }
            case 10: {
                String key = this.key;
                WriteTransaction txn = (WriteTransaction) target;
                txn.getClass();
                WriteQueries.writeKey(txn, key);
                // After the key, kind 10 also writes a count of 0.
                WriteQueries.writeCount(txn, 0);
                return Unit.INSTANCE;
            }
            case 11: {
                String key = this.key;
                WriteTransaction txn = (WriteTransaction) target;
                txn.getClass();
                WriteQueries.writeKey(txn, key);
                return Unit.INSTANCE;
            }
            case 12: {
                String key = this.key;
                WriteTransaction txn = (WriteTransaction) target;
                txn.getClass();
                WriteQueries.writeKey(txn, key);
                return Unit.INSTANCE;
            }
            case 13: {
                String key = this.key;
                WriteTransaction txn = (WriteTransaction) target;
                txn.getClass();
                WriteQueries.writeKey(txn, key);
                return Unit.INSTANCE;
            }
            case 14: {
                String key = this.key;
                WriteTransaction txn = (WriteTransaction) target;
                txn.getClass();
                WriteQueries.writeKey(txn, key);
                return Unit.INSTANCE;
            }
            case 15: {
                String key = this.key;
                WriteTransaction txn = (WriteTransaction) target;
                txn.getClass();
                WriteQueries.writeKey(txn, key);
                return Unit.INSTANCE;
            }
            case 16: {
                String key = this.key;
                WriteTransaction txn = (WriteTransaction) target;
                WriteQueries.writeKey(txn, key);
                // After the key, kind 16 writes level 5.
                WriteQueries.writeLevel(txn, 5);
                return Unit.INSTANCE;
            }
            case 17: {
                String key = this.key;
                EpisodeStateBuilder builder = (EpisodeStateBuilder) target;
                builder.getClass();
                // Builds the full record list and returns the first FeedSummary whose id matches
                // key, or null if none matches.
                ArrayList records = builder.buildRecords();
                FeedSummary match = null;
                for (Object r : records) {
                    if (StringUtils.isEqual(((FeedSummary) r).id, key)) {
                        match = (FeedSummary) r;
                        break;
                    }
                }
                return match;
            }
            case 18: {
                String key = this.key;
                EpisodeStateBuilder builder = (EpisodeStateBuilder) target;
                builder.getClass();
                String feedId = key;
                Iterable episodes;
                // The stored episode list for feed key is used when the source map holds one;
                // otherwise the list is rebuilt below.
                ItemMeta meta = (ItemMeta) builder.source.itemsByKey.get(feedId);
                if (meta == null || (episodes = meta.episodes) == null) {
                    // Fallback: every id in metadataById is resolved through lookupMap and ids
                    // with no entry are skipped. The episodes whose feedId matches key are kept
                    // and sorted with comparator kind 14.
                    Iterable ids = (Iterable) builder.metadataById.keySet();
                    ArrayList episodes0 = new ArrayList();
                    for (Object id : ids) {
                        DownloadItem ep = builder.lookupMap().get((String) id);
                        if (ep != null) {
                            episodes0.add(ep);
                        }
                    }
                    ArrayList filtered = new ArrayList();
                    for (Object e : episodes0) {
                        DownloadItem ep = (DownloadItem) e;
                        if (StringUtils.isEqual(ep.feedId, feedId)) {
                            filtered.add(e);
                        }
                    }
                    episodes = CollectionUtils.sorted(filtered, new PairComparator((byte) 14));
                }
                // The capacity hint comes from sizeOrDefault on the episodes, with 10 passed as
                // the default.
                ArrayList states = new ArrayList(CollectionSizes.sizeOrDefault(episodes, 10));
                for (Object ep : episodes) {
                    DownloadItem episode = (DownloadItem) ep;
                    // When lookupMap has an entry for the episode's id, that entry replaces the
                    // listed episode, so the state is built from it; otherwise the listed episode
                    // is used.
                    DownloadItem merged = builder.lookupMap().get((String) episode.id);
                    DownloadItem source = (merged != null) ? merged : episode;
                    states.add(builder.buildState(source));
                }
                return states;
            }
            case 19: {
                String key = this.key;
                WriteTransaction txn = (WriteTransaction) target;
                txn.getClass();
                WriteQueries.writeKey(txn, key);
                return Unit.INSTANCE;
            }
            case 20: {
                String key = this.key;
                WriteTransaction txn = (WriteTransaction) target;
                txn.getClass();
                WriteQueries.writeKey(txn, key);
                return Unit.INSTANCE;
            }
            case 21: {
                String key = this.key;
                WriteTransaction txn = (WriteTransaction) target;
                txn.getClass();
                WriteQueries.writeKey(txn, key);
                return Unit.INSTANCE;
            }
            case 22: {
                String key = this.key;
                WriteTransaction txn = (WriteTransaction) target;
                txn.getClass();
                WriteQueries.writeKey(txn, key);
                return Unit.INSTANCE;
            }
            case 23: {
                String key = this.key;
                SqlDatabase db = (SqlDatabase) target;
                // Returns null both when no preference row matches and when long_value is NULL, so
                // callers cannot tell the two cases apart.
                SqlStatement stmt = db.prepare("SELECT long_value FROM Preference where `key`=?");
                try {
                    stmt.bindString(key, 1);
                    Long value;
                    if (stmt.step()) {
                        if (stmt.isNull(0)) {
                            value = null;
                        } else {
                            long raw = stmt.getLong(0);
                            value = Long.valueOf(raw);
                        }
                    } else {
                        value = null;
                    }
                    return value;
                } finally {
                    stmt.close();
                }
            }
            case 24: {
                String key = this.key;
                WriteTransaction txn = (WriteTransaction) target;
                WriteQueries.writeKey(txn, key);
                return Unit.INSTANCE;
            }
            case 25: {
                String key = this.key;
                CleanupSettings settings = (CleanupSettings) target;
                // Returns the result of CleanupSettings.copy on the target with key as the last
                // field argument; the other constant arguments, including 2047, are the same on
                // every call.
                return CleanupSettings.copy(settings, false, null, false, false, false, 0, false, false, null, null, false, key, 2047);
            }
            case 26: {
                String key = this.key;
                SqlDatabase db = (SqlDatabase) target;
                // Returns the meta value for key, or null when the row is absent or its value is
                // NULL.
                SqlStatement stmt = db.prepare("SELECT value FROM meta WHERE `key` = ?");
                try {
                    stmt.bindString(key, 1);
                    String value = null;
                    if (stmt.step()) {
                        if (!stmt.isNull(0)) {
                            String raw = stmt.getString(0);
                            value = raw;
                        }
                    }
                    return value;
                } finally {
                    stmt.close();
                }
            }
            case 27: {
                String key = this.key;
                SqlDatabase db = (SqlDatabase) target;
                // Here key is the complete SQL text, not a bound parameter. The five columns are
                // looked up by name, so their order in the query does not matter.
                SqlStatement stmt = db.prepare(key);
                try {
                    int epi = CursorUtils.columnIndex(stmt, "episode_id");
                    int pos = CursorUtils.columnIndex(stmt, "position_s");
                    int dur = CursorUtils.columnIndex(stmt, "duration_s");
                    int watched = CursorUtils.columnIndex(stmt, "watched");
                    int at = CursorUtils.columnIndex(stmt, "updated_at");
                    ArrayList holders = new ArrayList();
                    while (stmt.step()) {
                        String episode = stmt.getString(epi);
                        long position = stmt.getLong(pos);
                        // duration_s may be NULL and becomes a null Long. watched is read as an
                        // integer, and any nonzero value means true.
                        Long duration = null;
                        if (!stmt.isNull(dur)) {
                            long raw = stmt.getLong(dur);
                            duration = Long.valueOf(raw);
                        }
                        boolean watchedFlag = ((int) stmt.getLong(watched) != 0);
                        double updatedAt = stmt.getDouble(at);
                        EpisodeEntry entry = new EpisodeEntry(episode, position, duration, watchedFlag, updatedAt);
                        OutboxHolder holder = new OutboxHolder();
                        holder.entry = entry;
                        // The store-store fence keeps the write of entry ordered before the later
                        // store that publishes the holder into the list.
                        VarHandle.storeStoreFence();
                        holders.add(holder);
                    }
                    return holders;
                } finally {
                    stmt.close();
                }
            }
            // Same read as kind 27, but each entry is wrapped in an OutboxRecord instead of an
            // OutboxHolder.
            case 28: {
                String key = this.key;
                SqlDatabase db = (SqlDatabase) target;
                SqlStatement stmt = db.prepare(key);
                try {
                    int epi = CursorUtils.columnIndex(stmt, "episode_id");
                    int pos = CursorUtils.columnIndex(stmt, "position_s");
                    int dur = CursorUtils.columnIndex(stmt, "duration_s");
                    int watched = CursorUtils.columnIndex(stmt, "watched");
                    int at = CursorUtils.columnIndex(stmt, "updated_at");
                    ArrayList records = new ArrayList();
                    while (stmt.step()) {
                        String episode = stmt.getString(epi);
                        long position = stmt.getLong(pos);
                        Long duration = null;
                        if (!stmt.isNull(dur)) {
                            long raw = stmt.getLong(dur);
                            duration = Long.valueOf(raw);
                        }
                        boolean watchedFlag = ((int) stmt.getLong(watched) != 0);
                        double updatedAt = stmt.getDouble(at);
                        EpisodeEntry entry = new EpisodeEntry(episode, position, duration, watchedFlag, updatedAt);
                        OutboxRecord record = new OutboxRecord();
                        record.entry = entry;
                        VarHandle.storeStoreFence();
                        records.add(record);
                    }
                    return records;
                } finally {
                    stmt.close();
                }
            }
            // Returns the json of the listings row for key, or null when the row is missing or the
            // column is NULL.
            default: {
                String key = this.key;
                SqlDatabase db = (SqlDatabase) target;
                SqlStatement stmt = db.prepare("SELECT json FROM listings WHERE `key` = ?");
                try {
                    stmt.bindString(key, 1);
                    String value = null;
                    if (stmt.step()) {
                        if (!stmt.isNull(0)) {
                            String raw = stmt.getString(0);
                            value = raw;
                        }
                    }
                    return value;
                } finally {
                    stmt.close();
                }
            }
        }
    }
}

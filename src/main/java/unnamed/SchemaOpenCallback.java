/*
 * Builds, drops and validates the version 2 schema from the single TABLES list, so creation,
 * dropping and validation always read the same definitions. Room calls createAllTables and
 * dropAllTables on the connection it is setting up or migrating. onOpen starts invalidation
 * tracking through the database. onValidateSchema compares each table on disk with the list.
 * onCreate, onPreMigrate and onPostMigrate do nothing.
 */
package unnamed;

import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens kpodder.db at schema version 2: creates, drops and checks the eight tables the DAOs use.
 */
public final class SchemaOpenCallback extends OpenCallback {
    // Each row is a table name followed by pairs of column name and column type. The first column
    // is the primary key.
    static final String[][] TABLES = {
        {"mirror", "episode_id", "TEXT NOT NULL", "position_s", "INTEGER NOT NULL", "duration_s", "INTEGER",
            "watched", "INTEGER NOT NULL", "updated_at", "REAL NOT NULL"},
        {"outbox", "episode_id", "TEXT NOT NULL", "position_s", "INTEGER NOT NULL", "duration_s", "INTEGER",
            "watched", "INTEGER NOT NULL", "updated_at", "REAL NOT NULL"},
        {"listings", "key", "TEXT NOT NULL", "json", "TEXT NOT NULL"},
        {"meta", "key", "TEXT NOT NULL", "value", "TEXT NOT NULL"},
        {"downloads", "episode_id", "TEXT NOT NULL", "feed_id", "TEXT NOT NULL", "audio", "INTEGER NOT NULL",
            "path", "TEXT NOT NULL", "size", "INTEGER NOT NULL", "downloaded_at", "REAL NOT NULL",
            "json", "TEXT NOT NULL", "description", "TEXT"},
        {"show_windows", "feed_id", "TEXT NOT NULL", "episode_ids", "TEXT NOT NULL"},
        {"show_overrides", "feed_id", "TEXT NOT NULL", "count", "INTEGER NOT NULL"},
        {"download_failures", "episode_id", "TEXT NOT NULL", "attempts", "INTEGER NOT NULL", "key", "TEXT NOT NULL",
            "error", "TEXT NOT NULL"},
    };

    /**
     * Kept so that onOpen can start the invalidation tracker on the connection Room opens.
     */
    public final QueryExecutor database;

    public SchemaOpenCallback(QueryExecutor database) {
        // The identity hash is the MD5 of the CREATE statements, as Room derives it from the schema.
        super(2, "6dd1c02d57bbab0a14b0b933700d4b66", "6dd1c02d57bbab0a14b0b933700d4b66");
        this.database = database;
    }

    /**
     * Takes the columns in pairs from index 1 and makes the first one the primary key:
     * {"meta","key","TEXT NOT NULL","value","TEXT NOT NULL"} gives CREATE TABLE IF NOT EXISTS
     * `meta` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`)).
     */
    static String createStatement(String[] table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table[0]).append("` (");
        for (int i = 1; i < table.length; i += 2) {
            // Every column, the last included, ends with ", ", so the PRIMARY KEY clause can
            // follow directly.
            sql.append('`').append(table[i]).append("` ").append(table[i + 1]).append(", ");
        }
        return sql.append("PRIMARY KEY(`").append(table[1]).append("`))").toString();
    }

    @Override
    public void createAllTables(SQLiteConnection connection) {
        // IF NOT EXISTS leaves tables that are already present untouched.
        for (String[] table : TABLES) {
            SQLite.execSQL(connection, createStatement(table));
        }
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        for (String[] table : TABLES) {
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `" + table[0] + "`");
        }
    }

    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        database.initInvalidationTracker(connection);
    }

    @Override
    public void onPreMigrate(SQLiteConnection connection) {
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
    }

    // Each table must hold exactly the columns above, with their types, NOT NULL and primary key.
    @Override
    public ValidationResult onValidateSchema(SQLiteConnection connection) {
        for (String[] table : TABLES) {
            Map<String, TableInfo.Column> columns = new LinkedHashMap<>();
            for (int i = 1; i < table.length; i += 2) {
                // Splits only at the first space: "TEXT NOT NULL" gives type TEXT and a remainder,
                // which is read as NOT NULL; "INTEGER" has no remainder, so the column is
                // nullable.
                String[] type = table[i + 1].split(" ", 2);
                // The primary-key position is 1 only for the first column (i == 1), which matches
                // createStatement.
                columns.put(table[i], new TableInfo.Column(table[i], type[0], type.length > 1, i == 1 ? 1 : 0,
                        null, TableInfo.CREATED_FROM_ENTITY));
            }
            TableInfo expected = new TableInfo(table[0], columns, Collections.emptySet(), Collections.emptySet());
            TableInfo found = TableInfo.read(connection, table[0]);
            // Stops at the first table that differs and reports both descriptions; tables after it
            // are not checked.
            if (!expected.equals(found)) {
                return new ValidationResult(false, table[0] + "\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }
        return new ValidationResult(true, null);
    }
}

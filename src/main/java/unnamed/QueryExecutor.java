package unnamed;

import androidx.sqlite.SQLiteConnection;

/**
 * Room's RoomDatabase as KpodderDatabase extends it.
 */
public abstract class QueryExecutor extends DatabaseHandle {
    // Lets the open delegate, which is not a RoomDatabase, start change tracking on open.
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}

package unnamed;

import androidx.sqlite.SQLiteConnection;

/**
 * Room's RoomDatabase as KpodderDatabase extends it.
 */
public abstract class QueryExecutor extends DatabaseHandle {
    // Whether the database was closed, as Room's checks read it.
    public final DatabaseLifecycle lifecycle = new DatabaseLifecycle();

    @Override
    public void close() {
        lifecycle.closed.set(true);
        super.close();
    }

    // Lets the open delegate, which is not a RoomDatabase, start change tracking on open.
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}

package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

/**
 * Room's automatic migration between two schema versions: it adds the tables the older schema
 * lacks, leaving the rows of the others in place.
 */
public final class MigrationStep extends Migration {
    public final byte kind;

    public MigrationStep(int startVersion, int endVersion, byte kind) {
        super(startVersion, endVersion);
        this.kind = kind;
    }

    @Override
    public void migrate(SQLiteConnection connection) {
        for (String[] table : SchemaOpenCallback.TABLES) {
            SQLite.execSQL(connection, SchemaOpenCallback.createStatement(table));
        }
    }
}

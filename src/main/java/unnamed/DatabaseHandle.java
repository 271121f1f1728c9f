package unnamed;

import androidx.room.RoomDatabase;

/**
 * Room's RoomDatabase as the DAOs hold it and KpodderApp hands it to a table flow.
 */
public abstract class DatabaseHandle extends RoomDatabase {
}

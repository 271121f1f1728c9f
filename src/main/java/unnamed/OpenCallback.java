package unnamed;

import androidx.room.RoomOpenDelegate;

/**
 * Room's RoomOpenDelegate: the schema version and identity hash a database opens with.
 */
public abstract class OpenCallback extends RoomOpenDelegate {
    public OpenCallback(int version, String identityHash, String legacyIdentityHash) {
        super(version, identityHash, legacyIdentityHash);
    }
}

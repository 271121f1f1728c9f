package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;

/**
 * A block run on its receiver. Kind 22: the semantics node is described by the label in k. Kind 4
 * deletes the download count of show k on the connection it is given.
 */
public final class ReceiverLambda implements Lambda1 {
    public final byte kind;
    public Object k;

    public ReceiverLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object b(Object receiver) {
        if (kind == 4) {
            Database.Companion.execute((SQLiteConnection) receiver, "DELETE FROM show_overrides WHERE feed_id = ?", (String) k);
            return Unit.INSTANCE;
        }
        SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) receiver, (String) k);
        return Unit.INSTANCE;
    }
}

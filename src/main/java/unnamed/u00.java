package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.ui.Modifier;

/** ColumnScope, as column content receives it; a is the scope of a column emitted in place. */
public class u00 {
    public static final u00 a = new ContentScope(ColumnScopeInstance.INSTANCE);
    public final ColumnScope scope;

    public u00(ColumnScope scope) {
        this.scope = scope;
    }

    /** weight(1f) in this column. */
    public static we2 a(u00 scope) {
        return new we2(scope.scope.weight(Modifier.Companion, 1.0f, true));
    }
}

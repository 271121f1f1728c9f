package unnamed;

import androidx.compose.foundation.layout.ColumnScope;

/** The column scope: what a card's content is emitted into. */
public final class ContentScope extends u00 {
    public ContentScope(ColumnScope scope) {
        super(scope);
    }
}

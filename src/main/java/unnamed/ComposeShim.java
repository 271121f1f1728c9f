package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** The restart lambdas' changed flags. */
public final class ComposeShim {
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}

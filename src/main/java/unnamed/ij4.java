package unnamed;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;

/** a is a view model's own scope, cancelled when it is cleared. */
public final class ij4 {
    public static CoroutineScope a(fj4 viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}

package unnamed;

import androidx.lifecycle.ViewModel;

/** lifecycle's ViewModel. */
public abstract class ClearableModel extends ViewModel {
}

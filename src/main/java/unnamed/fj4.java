package unnamed;

import androidx.lifecycle.ViewModel;

/** The view model under its short name. */
public abstract class fj4 extends ViewModel {
}

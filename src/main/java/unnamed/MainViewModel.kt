package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The activity's own state: the target of the last "open" extra, which the home screen shows. It
 * outlives the activity's recreation, where the extra is not read again.
 */
class MainViewModel : ViewModel() {
    val openTarget = MutableStateFlow<OpenTarget?>(null)
}

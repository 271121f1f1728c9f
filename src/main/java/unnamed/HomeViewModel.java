/*
 * Exposes two home-screen actions. refresh writes a debug log line and launches a background task
 * in the view model's scope. selectTab saves a newly chosen tab.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.time.format.DateTimeFormatter;

public final class HomeViewModel extends ViewModel {

    public SyncRepository repository;
    public HomeNavigator navigator;
    public TabSource tabs;
    public TabStore tabStore;
    /**
     * Its state value holds the currently selected tab, which selectTab compares against.
     */
    public StateHolder uiState;
    public StateHolder refreshState;
    public StateHolder isRefreshing;

    public final void refresh() {
        LogTag tag = LogTag.Ui;
        AppLogger logger = Logging.logger;
        // Logging is skipped while no logger is installed.
        if (logger != null) {
            LogLevel level = LogLevel.DEBUG;
            DateTimeFormatter formatter = AppLogger.TIME_FORMATTER;
            logger.log(level, tag, "refresh button on home", null);
        }
        // The task runs in viewModelScope, so it is cancelled along with this view model; it is
        // built with mode byte 2.
        Coroutines.launch(ViewModelKt.getViewModelScope(this), null, null, new HomeViewModelTask(
                this, null, (byte) 2), 3);
    }

    public final void selectTab(HomeTab tab) {
        // Picking the tab that is already shown does nothing, with no log and no save; the check
        // compares references.
        if (tab == (this.uiState.state.getValue())) return;
        LogTag tag = LogTag.Ui;
        String message = "home tab " + tab.name();
        AppLogger logger = Logging.logger;
        if (logger != null) {
            LogLevel level = LogLevel.DEBUG;
            DateTimeFormatter formatter = AppLogger.TIME_FORMATTER;
            logger.log(level, tag, message, null);
        }
        // Stores the tab's key under the name "tab"; uiState is not changed by this method.
        this.tabStore.save(tab.key, "tab");
    }
}
